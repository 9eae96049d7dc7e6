/*
 * Tests the render modules by drawing one frame of the shared client and inspecting what the test
 * doubles recorded. Texts come from the frame's last context, geometry comes from class_286.draws,
 * entity draws come from the list in method_1561, and the view comes from RenderSystem's
 * projection matrix. Every test first calls world() and then enables modules through
 * TestWorld.enable, without switching them off afterwards. World positions in draws are
 * camera-relative, so expected corners subtract the camera position.
 */
package dev.zalnoto.argon.module.modules.render;

import static dev.zalnoto.argon.TestWorld.enable;
import static dev.zalnoto.argon.TestWorld.other;
import static dev.zalnoto.argon.TestWorld.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.zalnoto.argon.TestWorld;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2663;
import net.minecraft.class_286;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_745;
import net.minecraft.class_898;
import net.minecraft.class_9801;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class RenderModulesTest {
    /**
     * A single client instance is shared by every test, so state left by one test stays visible to
     * the next unless world() resets it.
     */
    private final class_310 mc = TestWorld.client();

    /**
     * Matches the exact text of any draw in that frame; a prefix or a partial match does not
     * count.
     */
    private static boolean hasText(class_332 frame, String text) {
        return frame.texts.stream().anyMatch(t -> t.text().equals(text));
    }

    @Test
    void arrayListListsTheOtherEnabledModulesRightAligned() {
        world();
        enable(ArrayList.class);
        enable(NoRender.class);
        mc.render(0.5f);
        class_332 frame = mc.field_1773.lastContext;
        int screenW = mc.method_22683().method_4486();
        class_332.Text row = frame.texts.stream().filter(t -> t.text().equals("NoRender")).findFirst().orElseThrow();
        // The row is right-aligned: screen width minus the text width minus 5 minus 4. With a
        // width of 854 and a text 48 wide, x is 797.
        assertEquals(screenW - mc.field_1772.method_1727("NoRender") - 5 - 4, row.x());
        assertTrue(hasText(frame, "Module List"));
        // ArrayList is enabled too, yet its own name must not appear in the list.
        assertFalse(hasText(frame, "ArrayList"), "it leaves itself out");
    }

    @Test
    void hudDrawsWatermarkInfoLinesAndModuleList() {
        world();
        class_640 entry = new class_640(mc.field_1724.method_7334());
        entry.setLatency(42);
        mc.method_1562().playerList.put(mc.field_1724.method_5667(), entry);
        mc.setCurrentServerEntry(new class_642("Example", "play.example.net"));
        HUD hud = enable(HUD.class);
        ((BooleanSetting) hud.getSettings().stream().filter(s -> s.getName().toString().equals("Speed")).findFirst().orElseThrow()).setValue(true);
        // A velocity of 0.2 per tick shows as "Speed: 4.0", that is 0.2 times 20 ticks per second.
        mc.field_1724.method_18800(0.2, 0, 0);
        mc.render(0.5f);
        class_332 frame = mc.field_1773.lastContext;
        // The ping 42 comes from the player list entry added above, the server line from the
        // entry's address, and XYZ from the player's default position.
        for (String line : List.of("Alycone", "FPS: " + mc.method_47599(), "Ping: 42ms", "XYZ: 0.5 / 64.0 / 0.5", "Facing: S",
                "Speed: 4.0", "Server: play.example.net", "HUD")) {
            assertTrue(hasText(frame, line), line);
        }
        float fpsY = frame.texts.stream().filter(t -> t.text().startsWith("FPS")).findFirst().orElseThrow().y();
        float serverY = frame.texts.stream().filter(t -> t.text().startsWith("Server")).findFirst().orElseThrow().y();
        // Rows are 12 apart and the last one ends 12 above the bottom edge. FPS sits five rows
        // above Server because Ping, XYZ, Facing and Speed lie between them, giving serverY - 60.
        assertEquals(mc.method_22683().method_4502() - 12, serverY, 1, "the last line sits at the bottom");
        assertEquals(serverY - 5 * 12, fpsY, 1, "FPS on top");
    }

    @Test
    void holeEspBoxesBedrockHolesGreenAndObsidianHolesRed() {
        world();
        // The three holes differ only in their east wall. The third hole's wall block makes it
        // unsafe, so only two boxes are expected.
        hole(new class_2338(5, 64, 5), class_2246.field_9987, class_2246.field_9987);
        hole(new class_2338(-5, 64, -5), class_2246.field_9987, class_2246.field_10540);
        hole(new class_2338(5, 64, -5), class_2246.field_9987, class_2246.field_10340);
        enable(HoleESP.class);
        mc.render(0.5f);
        class_243 cam = mc.field_1773.method_19418().method_19326();
        // Boxes are taken to be the draws in mode field_27382.
        List<class_9801> boxes = class_286.draws.stream().filter(d -> d.mode == class_293.class_5596.field_27382).toList();
        assertEquals(2, boxes.size(), "a stone-walled hole is not safe");
        // The expected corner is the hole position minus the camera position, because box vertices
        // are camera-relative.
        assertCorner(boxes, 5 - cam.field_1352, 64 - cam.field_1351, 5 - cam.field_1350, 0x00FF00);
        assertCorner(boxes, -5 - cam.field_1352, 64 - cam.field_1351, -5 - cam.field_1350, 0xFF0000);
    }

    /**
     * The floor goes at method_10074 of pos and field_9987 fills three sides. Only method_10078
     * gets eastWall, and pos itself is left unchanged.
     */
    private void hole(class_2338 pos, class_2248 floor, class_2248 eastWall) {
        mc.field_1687.method_8501(pos.method_10074(), floor.method_9564());
        mc.field_1687.method_8501(pos.method_10095(), class_2246.field_9987.method_9564());
        mc.field_1687.method_8501(pos.method_10072(), class_2246.field_9987.method_9564());
        mc.field_1687.method_8501(pos.method_10067(), class_2246.field_9987.method_9564());
        mc.field_1687.method_8501(pos.method_10078(), eastWall.method_9564());
    }

    /**
     * Each draw is passed through TestWorld.unturned first. Coordinates match within 1e-4, and
     * only the low 24 colour bits are compared, so alpha is ignored.
     */
    private static void assertCorner(List<class_9801> draws, double x, double y, double z, int rgb) {
        assertTrue(draws.stream().map(TestWorld::unturned).anyMatch(d -> d.vertices.stream().anyMatch(v -> Math.abs(v.x() - x) < 1e-4
                && Math.abs(v.y() - y) < 1e-4 && Math.abs(v.z() - z) < 1e-4 && (v.color() & 0xFFFFFF) == rgb)),
                "box at " + x + ", " + y + ", " + z);
    }

    @Test
    void nametagsDrawNameDistanceAndHealthOverAPlayerInView() {
        world();
        // A yaw of -90 faces the other player, who is three blocks away, hence "3.0m".
        mc.field_1724.method_36456(-90);
        enable(Nametags.class);
        mc.render(0.5f);
        class_332 frame = mc.field_1773.lastContext;
        class_332.Text name = frame.texts.stream().filter(t -> t.text().equals("Other")).findFirst().orElseThrow();
        assertTrue(hasText(frame, "3.0m"));
        assertTrue(hasText(frame, "20.0\u2764"));
        // A 60-pixel margin allows the tag to be centred on its full width instead of the name
        // alone.
        assertEquals(mc.method_22683().method_4486() / 2.0, name.x(), 60, "centred over the player straight ahead");
        assertTrue(name.y() < mc.method_22683().method_4502() / 2.0, "above the middle of the screen");

        // Turning to yaw 90 puts the player behind the camera, where no tag may be drawn.
        mc.field_1724.method_36456(90);
        mc.render(0.5f);
        assertFalse(hasText(mc.field_1773.lastContext, "Other"), "no tag for a player behind the camera");
    }

    @Test
    void noRenderSkipsHurtTiltViewBobbingAndTheFireOverlay() {
        world();
        // Copying keeps the baseline fixed, whatever later frames do to the matrix object that was
        // returned.
        Matrix4f plain = new Matrix4f(frame(0, 0, false));
        assertFalse(plain.equals(frame(5, 0, false), 1e-6f), "the hurt tilt turns the view");
        assertFalse(plain.equals(frame(0, 0.3, false), 1e-6f), "walking bobs the view");
        frame(0, 0, true);
        assertTrue(fireDrawn(), "the fire overlay is drawn while burning");

        enable(NoRender.class);
        // With NoRender on, the hurt tilt, the walking speed and the burning all apply at once,
        // yet the view must equal the plain frame and no fire may be drawn.
        assertTrue(plain.equals(frame(5, 0.3, true), 1e-6f));
        assertFalse(fireDrawn());
    }

    /**
     * Sets the hurt time, the horizontal velocity and the fire ticks (100 or none), then clears
     * the recorded draws before rendering. That way fireDrawn sees only this frame.
     */
    private Matrix4f frame(int hurtTime, double speed, boolean burning) {
        mc.field_1724.field_6235 = hurtTime;
        mc.field_1724.method_18800(speed, 0, 0);
        mc.field_1724.method_20803(burning ? 100 : 0);
        class_286.draws.clear();
        mc.render(0.5f);
        return RenderSystem.getProjectionMatrix();
    }

    private static boolean fireDrawn() {
        // The fire overlay is recognised solely by the exact colour 0xE6FF8000 of a draw's first
        // vertex.
        return class_286.draws.stream().anyMatch(d -> d.vertices.get(0).color() == 0xE6FF8000);
    }

    @Test
    void popChamsDrawsAGhostWhereAPlayerPoppedATotemUntilItFades() {
        world();
        class_745 other = other();
        enable(PopChams.class);
        // A class_2663 with status 35 for the other player is what creates the ghost.
        mc.method_1562().method_48296().receive(new class_2663(other, (byte) 35));
        mc.method_1561().drawn.clear();
        mc.render(0.5f);
        List<class_898.Drawn> drawn = mc.method_1561().drawn;
        class_898.Drawn real = drawn.stream().filter(d -> d.entity() == other).findFirst().orElseThrow();
        // The ghost is any other class_745 that gets drawn. It must share the real player's
        // position and use the fixed light value 15728880.
        class_898.Drawn ghost = drawn.stream().filter(d -> d.entity() != other && d.entity() instanceof class_745).findFirst().orElseThrow();
        assertEquals(real.at(), ghost.at());
        assertEquals(15728880, ghost.light());

        // A status 35 for the user's own player and a status 3 for the other player are both
        // ignored. Exactly one such entity is drawn, so neither packet added a ghost.
        mc.method_1562().method_48296().receive(new class_2663(mc.field_1724, (byte) 35));
        mc.method_1562().method_48296().receive(new class_2663(other, (byte) 3));
        mc.method_1561().drawn.clear();
        mc.render(0.5f);
        assertEquals(1, mc.method_1561().drawn.stream().filter(d -> d.entity() instanceof class_745 && d.entity() != other).count(),
                "no ghost for the own player's pop or for other statuses");
    }
}
