/*
 * Tests the visual modules by ticking or rendering the shared client and checking recorded draws,
 * HUD fills and texts, labels drawn in the world, and the world time. Geometry is read through
 * draws, which filters by vertex mode and passes each draw through TestWorld.unturned, and
 * compared with world positions minus the camera position from cam. The perspective is reset after
 * every test because the NickHider test changes it. Modules are enabled through TestWorld.enable,
 * and any setting a test changes away from its default is set back at the end of that test.
 */
package dev.zalnoto.argon.module.modules.visuals;

import static dev.zalnoto.argon.TestWorld.enable;
import static dev.zalnoto.argon.TestWorld.other;
import static dev.zalnoto.argon.TestWorld.setting;
import static dev.zalnoto.argon.TestWorld.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.zalnoto.argon.TestWorld;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.module.setting.StringSetting;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_286;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5498;
import net.minecraft.class_640;
import net.minecraft.class_7439;
import net.minecraft.class_745;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class VisualsModulesTest {
    private final class_310 mc = TestWorld.client();

    /**
     * The NickHider test switches the perspective to field_26665; resetting it here keeps later
     * tests from rendering in that view.
     */
    @AfterEach
    void firstPerson() {
        mc.field_1690.method_31043(class_5498.field_26664);
    }

    private class_243 cam() {
        return mc.field_1773.method_19418().method_19326();
    }

    /**
     * The draws are filtered by vertex mode and then passed through unturned before any coordinate
     * is compared with cam-relative positions.
     */
    private List<class_9801> draws(class_293.class_5596 mode) {
        return class_286.draws.stream().filter(d -> d.mode == mode).map(TestWorld::unturned).toList();
    }

    @Test
    void blockEspOutlinesStorageBlocksInRange() {
        world();
        class_2338 chest = new class_2338(2, 64, -2);
        mc.field_1687.method_8501(chest, class_2246.field_10034.method_9564());
        // The block needs a block entity as well as its state, and chunk (0, -1) must be loaded
        // because z = -2 lies in chunk -1 (-2 >> 4).
        mc.field_1687.addBlockEntity(new class_2586(chest, class_2246.field_10034.method_9564()));
        mc.field_1687.method_2935().load(0, -1);
        // Alpha is read from the setting instead of hard-coded, and the expected colour below is
        // built from it.
        int alpha = ((NumberSetting) setting(enable(BlockESP.class), "Alpha")).getValueInt();
        mc.render(0.5f);
        List<class_9801> lines = draws(class_293.class_5596.field_29344);
        assertEquals(1, lines.size());
        class_9801.Vertex first = lines.get(0).vertices.get(0);
        // Mode field_29344 draws separate lines, two vertices per edge, so a box's twelve edges
        // give 24.
        assertEquals(24, lines.get(0).vertices.size(), "twelve edges");
        Vector3f corner = new Vector3f((float) (2 - cam().field_1352), (float) (64 - cam().field_1351), (float) (-2 - cam().field_1350));
        assertTrue(corner.equals(new Vector3f(first.x(), first.y(), first.z()), 1e-4f), "corner " + corner + ": " + first);
        // The full colour is the setting's alpha in the top byte over pure red.
        assertEquals(alpha << 24 | 0xFF0000, first.color());
    }

    @Test
    void breadcrumbsDrawTheTrailBehindTheMovingPlayer() {
        world();
        Breadcrumbs crumbs = enable(Breadcrumbs.class);
        // The player moves one block per tick from x 0.5 to 5.5; a point is kept every second
        // tick, giving three.
        for (int i = 0; i < 6; i++) {
            mc.field_1724.method_5814(0.5 + i, 64, 0.5);
            mc.method_1574();
        }
        assertEquals("3", crumbs.getSuffix(), "a point every second tick");
        mc.render(0.5f);
        List<class_9801> strips = draws(class_293.class_5596.field_29345);
        assertEquals(1, strips.size());
        List<class_9801.Vertex> v = strips.get(0).vertices;
        // The first point is at x 1.5, and the last vertex is the player's current x of 5.5.
        // Points sit 0.1 above the feet, at y 64.1.
        assertEquals(4, v.size(), "the points and the player's position");
        assertEquals(1.5 - cam().field_1352, v.get(0).x(), 1e-4);
        assertEquals(64.1 - cam().field_1351, v.get(0).y(), 1e-4);
        assertEquals(5.5 - cam().field_1352, v.get(3).x(), 1e-4);

        // With Clear On Disable off, a switch off and on keeps the three points. The setting is
        // set back to true at the end so the shared module returns to its default.
        BooleanSetting clearOnDisable = setting(crumbs, "Clear On Disable");
        clearOnDisable.setValue(false);
        crumbs.toggle();
        crumbs.toggle();
        mc.method_1574();
        assertEquals("3", crumbs.getSuffix(), "the trail is kept over a switch off and on");
        clearOnDisable.setValue(true);
    }

    @Test
    void hitCircleRingsTheAttackedPlayer() throws InterruptedException {
        world();
        class_745 other = other();
        HitCircle module = enable(HitCircle.class);
        mc.render(0.5f);
        assertTrue(draws(class_293.class_5596.field_29345).isEmpty(), "nothing before a hit");
        mc.field_1761.method_2918(mc.field_1724, other);
        mc.render(0.5f);
        List<class_9801> strips = draws(class_293.class_5596.field_29345);
        assertEquals(1, strips.size());
        // The closing vertex repeats the first, so 32 segments give 33 vertices, all at radius 1
        // from the target in x and z.
        assertEquals(33, strips.get(0).vertices.size(), "32 segments, closed");
        for (class_9801.Vertex v : strips.get(0).vertices) {
            assertEquals(1.0, Math.hypot(v.x() - (other.method_23317() - cam().field_1352), v.z() - (other.method_23321() - cam().field_1350)), 1e-3);
        }

        // over one swing (0.4 s at Speed 5) the ring runs from the feet (64) to the head (65.8), never under the floor
        NumberSetting speed = setting(module, "Speed");
        // Thirty frames 15 ms apart cover about 450 ms, a little more than one 0.4 s swing. The
        // lowest and highest ring heights seen are recorded.
        speed.setValue(5);
        double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
        for (int i = 0; i < 30; i++) {
            mc.render(0.5f);
            double y = draws(class_293.class_5596.field_29345).get(0).vertices.get(0).y() + cam().field_1351;
            low = Math.min(low, y);
            high = Math.max(high, y);
            Thread.sleep(15);
        }
        // Speed goes back to 1.5 before the assertion, so a failure cannot leave the faster
        // setting behind.
        speed.setValue(1.5);
        assertTrue(low >= 64 - 1e-3 && low < 64.3 && high > 65.5 && high <= 65.8 + 1e-3, low + " to " + high);
    }

    @Test
    void hitMarkersMarkTheCrosshairAfterAHitWithAGoldSetForCrits() {
        world();
        enable(HitMarkers.class);
        mc.render(0.5f);
        assertTrue(mc.field_1773.lastContext.fills.isEmpty(), "nothing before a hit");
        mc.field_1761.method_2918(mc.field_1724, other());
        mc.render(0.5f);
        List<class_332.Fill> fills = mc.field_1773.lastContext.fills;
        // Four strokes, each stamped Size + 1 times, give 36 fills; nine stamps per stroke means
        // Size is 8.
        assertEquals(4 * 9, fills.size(), "four strokes of Size + 1 stamps");
        int cx = mc.method_22683().method_4486() / 2, cy = mc.method_22683().method_4502() / 2;
        // One stamp starts 4 pixels up and left of the screen centre in the accent colour,
        // compared on the low 24 bits.
        assertTrue(fills.stream().anyMatch(f -> f.x1() == cx - 4 && f.y1() == cy - 4 && (f.color() & 0xFFFFFF) == (ClickGUI.getAccentColor().getRGB() & 0xFFFFFF)));

        // Being off the ground with a fall distance of 1 makes the next hit a crit. That frame
        // shows 72 fills, with the 36 new ones in gold and the first set still drawn.
        mc.field_1724.method_24830(false);
        mc.field_1724.field_6017 = 1;
        mc.field_1761.method_2918(mc.field_1724, other());
        mc.render(0.5f);
        fills = mc.field_1773.lastContext.fills;
        assertEquals(8 * 9, fills.size());
        assertEquals(36, fills.stream().filter(f -> (f.color() & 0xFFFFFF) == 0xFFD700).count(), "the crit set in gold");
    }

    @Test
    void nickHiderReplacesNamesInChatTabListAndNametags() {
        world();
        NickHider nick = enable(NickHider.class);
        ((StringSetting) setting(nick, "Custom Name")).setValue("Ghost");
        // Only the user's own name is replaced in chat, and "Other" stays as it was while Hide
        // Others is off.
        mc.method_1562().method_48296().receive(new class_7439(class_2561.method_43470("<Player> hi Other"), false));
        List<class_2561> chat = mc.field_1705.method_1743().messages;
        assertEquals("<Ghost> hi Other", chat.get(chat.size() - 1).getString());

        mc.method_1562().playerList.put(mc.field_1724.method_5667(), new class_640(mc.field_1724.method_7334()));
        mc.method_1562().playerList.put(other().method_5667(), new class_640(other().method_7334()));
        // Both players are put in the player list, and field_26665 is set so the user's own label
        // is drawn in the world alongside the other player's.
        mc.field_1690.method_31043(class_5498.field_26665);
        assertEquals(List.of("Ghost", "Other", "Ghost", "Ghost", "Other", "Other"), tabAndLabels(), "tab list, then two label passes each");

        ((BooleanSetting) setting(nick, "Hide Others")).setValue(true);
        // With Hide Others on, the other player's name becomes "Enemy" in the tab list and in both
        // label passes.
        assertEquals(List.of("Ghost", "Enemy", "Ghost", "Ghost", "Enemy", "Enemy"), tabAndLabels());
    }

    /** The tab list's names (Tab held), then the name labels drawn in the world, of one frame. */
    private List<String> tabAndLabels() {
        // Tab is pressed and released through field_1774 on the window handle around a single
        // render. The world texts are cleared first, so the result holds only this frame's tab
        // list names followed by its world labels.
        long window = mc.method_22683().method_4490();
        mc.field_1772.worldTexts.clear();
        mc.field_1774.method_1466(window, GLFW.GLFW_KEY_TAB, 0, GLFW.GLFW_PRESS, 0);
        mc.render(0.5f);
        mc.field_1774.method_1466(window, GLFW.GLFW_KEY_TAB, 0, GLFW.GLFW_RELEASE, 0);
        List<String> out = new java.util.ArrayList<>(mc.field_1773.lastContext.texts.stream().map(t -> t.text()).toList());
        out.addAll(mc.field_1772.worldTexts);
        return out;
    }

    @Test
    void timeChangerSetsTheWorldTime() {
        world();
        TimeChanger changer = enable(TimeChanger.class);
        mc.method_1574();
        mc.method_1574();
        // Each tick writes the setting's value (12000 here), and the world's clock then adds one,
        // so two ticks still read 12001.
        assertEquals(12001, mc.field_1687.method_8532(), "written each tick, then the world's clock moves it on by one");
        ((NumberSetting) setting(changer, "Time")).setValue(6000);
        mc.method_1574();
        assertEquals(6001, mc.field_1687.method_8532());
    }

    @Test
    void trajectoriesDrawTheDrawnBowsPathToThePlayerItHits() {
        world();
        // A bow in slot 0 and a yaw of -90 aim along +x toward where the other player is moved.
        mc.field_1724.method_31548().method_5447(0, new class_1799(class_1802.field_8102));
        mc.field_1724.method_36456(-90);
        enable(Trajectories.class);
        mc.render(0.5f);
        assertTrue(class_286.draws.isEmpty(), "nothing before the bow is drawn");
        mc.field_1724.setUsingItem(true);
        other().method_5814(12.5, 64, 0.5);
        // Holding use for 20 ticks draws the bow before the frame is rendered.
        for (int i = 0; i < 20; i++) mc.method_1574();
        mc.render(0.5f);
        List<class_9801> strips = draws(class_293.class_5596.field_29345);
        assertEquals(1, strips.size());
        List<class_9801.Vertex> path = strips.get(0).vertices;
        // the first step is the launch speed alone (3.0 flat), drag and gravity come after the move
        assertEquals(3.5 - cam().field_1352, path.get(1).x(), 1e-3);
        assertEquals(path.get(0).y(), path.get(1).y(), 1e-3);
        class_9801.Vertex end = path.get(path.size() - 1);
        // 12.2 lies short of the player's centre at 12.5, so the path ends on the near face of its
        // box and switches to the hit colour.
        assertEquals(12.2 - cam().field_1352, end.x(), 1e-3, "ends on the other player's box 12 blocks away");
        assertEquals(0xC800FF00, end.color(), "hit colour");
        assertEquals(1, draws(class_293.class_5596.field_27382).size(), "landing box");

        // a wall in the same step, before the player, ends the path on the wall
        mc.field_1687.method_8501(new class_2338(10, 65, 0), class_2246.field_10340.method_9564());
        // A stone block placed at x 10 in the arrow's path ends the path at the wall, to within
        // the 0.05 step, and the hit colour is dropped.
        mc.render(0.5f);
        path = draws(class_293.class_5596.field_29345).get(0).vertices;
        end = path.get(path.size() - 1);
        assertEquals(10.0 - cam().field_1352, end.x(), 0.05, "ends on the wall (the block raycast steps by 0.05)");
        assertTrue(end.color() != 0xC800FF00, "no hit colour");
    }

    @Test
    void viewModelScalesAndMovesTheHeldItem() {
        world();
        mc.field_1724.method_31548().method_5447(0, new class_1799(class_1802.field_8102));
        mc.render(0.5f);
        // The baseline is copied from the first held-item draw before ViewModel is enabled.
        Matrix4f plain = new Matrix4f(mc.field_1773.getHeldItemRenderer().drawn.get(0).matrix());
        ViewModel vm = enable(ViewModel.class);
        vm.scaleX.setValue(2);
        vm.scaleY.setValue(1);
        vm.scaleZ.setValue(1);
        vm.posX.setValue(0);
        vm.posY.setValue(0.5);
        vm.posZ.setValue(0);
        mc.render(0.5f);
        Matrix4f moved = mc.field_1773.getHeldItemRenderer().drawn.get(0).matrix();
        // The expected matrix translates first and then scales, so the 0.5 shift is not doubled by
        // the x scale of 2.
        assertTrue(new Matrix4f(plain).translate(0, 0.5f, 0).scale(2, 1, 1).equals(moved, 1e-5f));
    }
}
