package dev.zalnoto.argon.module.modules.Sword;

import static dev.zalnoto.argon.TestWorld.enable;
import static dev.zalnoto.argon.TestWorld.other;
import static dev.zalnoto.argon.TestWorld.setting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.zalnoto.argon.GlfwInput;
import dev.zalnoto.argon.TestWorld;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2596;
import net.minecraft.class_2824;
import net.minecraft.class_2828;
import net.minecraft.class_2848;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4050;
import net.minecraft.class_4587;
import net.minecraft.class_636;
import net.minecraft.class_745;
import net.minecraft.class_898;
import net.minecraft.class_9801;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SwordModulesTest {
    private static final class_1792 SWORD = class_1802.field_22022;

    private static class_310 world(class_1792... hotbar) {
        class_310 mc = TestWorld.reset();
        for (int i = 0; i < hotbar.length; i++) {
            mc.field_1724.method_31548().method_5447(i, new class_1799(hotbar[i]));
        }
        return mc;
    }

    private static List<class_2596<?>> sent(class_310 mc) {
        return mc.method_1562().method_48296().sent;
    }

    @Test
    void autoDrainFillsTheHotbarBucketFromAimedWaterWhileVIsHeldAndSilentlyFromWaterAside() {
        class_310 mc = world(SWORD, class_1802.field_8162, class_1802.field_8550, class_1802.field_8550);
        class_2338 water = new class_2338(0, 64, 1);
        mc.field_1687.method_8501(water, class_2246.field_10382.method_9564());
        mc.field_1724.method_36457(60);
        mc.render(1.0f);
        Module module = enable(AutoDrain.class);
        BooleanSetting autoSwap = setting(module, "Auto Swap");
        GlfwInput.keyDown("v", GLFW.GLFW_KEY_V);
        try {
            autoSwap.setValue(false);
            mc.method_1574();
            assertTrue(mc.field_1761.uses.isEmpty(), "Auto Swap off, sword in hand: nothing used " + mc.field_1761.uses);
            autoSwap.setValue(true);
            mc.method_1574();
            assertTrue(mc.field_1687.method_22347(water), "the crosshair passes through the water to the floor: water taken");
            assertEquals(class_1802.field_8705, mc.field_1724.method_31548().method_5438(2).method_7909());
            assertEquals(0, mc.field_1724.method_31548().field_7545, "swapped back");

            TestWorld.<ModeSetting<AutoDrain.RotationMode>>setting(module, "Rotations").setMode(AutoDrain.RotationMode.SILENT);
            class_2338 aside = new class_2338(-1, 64, 0);
            mc.field_1687.method_8501(aside, class_2246.field_10382.method_9564());
            mc.method_1574();
            mc.method_1574();
            assertTrue(mc.field_1687.method_22347(aside), "turned to the water for the use");
            assertEquals(class_1802.field_8705, mc.field_1724.method_31548().method_5438(3).method_7909());
            assertEquals(0, mc.field_1724.method_36454(), 1e-6, "look restored");
            assertEquals(60, mc.field_1724.method_36455(), 1e-6);
        } finally {
            GlfwInput.keyUp("v", GLFW.GLFW_KEY_V);
            autoSwap.setValue(true);
            module.toggle();
        }
    }

    @Test
    void wTapSendsStopAndStartSprintingAfterAnAttackOnAPlayer() throws InterruptedException {
        class_310 mc = world(SWORD);
        mc.field_1724.method_5728(true);
        Module module = enable(AutoWTap.class);
        try {
            mc.field_1761.method_2918(mc.field_1724, other());
            for (int i = 0; i < 100 && !(sent(mc).get(sent(mc).size() - 1) instanceof class_2848); i++) {
                mc.method_1574();
                Thread.sleep(5);
            }
            int id = mc.field_1724.method_5628();
            List<class_2596<?>> sent = sent(mc);
            assertEquals(List.of(new class_2848(id, class_2848.class_2849.field_12985), new class_2848(id, class_2848.class_2849.field_12981)),
                    sent.subList(sent.size() - 2, sent.size()));
        } finally {
            module.toggle();
        }
    }

    @Test
    void criticalsSendsAnOffsetPositionBeforeTheAttackPacket() {
        class_310 mc = world(SWORD);
        class_745 other = other();
        mc.field_1765 = new class_3966(other);
        for (int i = 0; i < 5; i++) {
            mc.method_1574();
        }
        Module module = enable(Criticals.class);
        ModeSetting<Criticals.CriticalMode> mode = setting(module, "Mode");
        NumberSetting cooldown = setting(module, "Cooldown");
        BooleanSetting waitCooldown = setting(module, "Wait Cooldown");
        try {
            mc.field_1761.method_2918(mc.field_1724, other);
            List<class_2596<?>> sent = sent(mc);
            assertTrue(sent.get(sent.size() - 1) instanceof class_2824, "attack last: " + sent);
            class_2828 up = (class_2828) sent.get(sent.size() - 3);
            class_2828 down = (class_2828) sent.get(sent.size() - 2);
            assertEquals(64.0625, up.y, 1e-9);
            assertEquals(64.0, down.y, 1e-9);
            assertTrue(!up.onGround && !down.onGround);

            // CHANCE at 70 %: one roll per attack, and only a crit that was sent is counted
            mode.setMode(Criticals.CriticalMode.CHANCE);
            cooldown.setValue(0);
            waitCooldown.setValue(false);
            mc.method_1574();
            int counted = Integer.parseInt(module.getSuffix().split(" ")[0]);
            int from = sent.size();
            for (int i = 0; i < 200; i++) {
                mc.field_1761.method_2918(mc.field_1724, other);
            }
            long crits = sent.subList(from, sent.size()).stream().filter(p -> p instanceof class_2828 m && m.y > 64).count();
            mc.method_1574();
            assertEquals(counted + crits + " crits", module.getSuffix());
            assertTrue(crits > 110 && crits < 170, "about 140 crits in 200 attacks: " + crits);
        } finally {
            mode.setMode(Criticals.CriticalMode.SMART);
            cooldown.setValue(100);
            waitCooldown.setValue(true);
            module.toggle();
        }
    }

    @Test
    void hitboxesGrowsThePlayerUnderTheCrosshairFromItsSettingsAfterALandedHit() {
        class_310 mc = world(SWORD, class_1802.field_8162);
        class_745 other = other();
        assertEquals(0.0f, other.method_5871());
        Module module = enable(Hitboxes.class);
        try {
            NumberSetting expand = setting(module, "Expand");
            expand.setValue(0.3);
            assertEquals(0.0f, other.method_5871(), "Combat Only, no hit landed yet");
            mc.field_1761.method_2918(mc.field_1724, other);
            // Distance Scaling: 3 blocks away, between Min 1 and Max 3.5, gives 0.3 + 0.8 * 0.7 of Expand.
            assertEquals(0.3f * 0.86f, other.method_5871(), 1e-6f);
            ((BooleanSetting) setting(module, "Distance Scaling")).setValue(false);
            other.method_5814(3.5, 64, 1.0);
            mc.field_1724.method_36456(-90);
            mc.render(1.0f);
            assertTrue(mc.field_1765 instanceof class_3966 hit && hit.method_17782() == other,
                    "the look passes 0.2 beside the box, grown by 0.3");
            mc.field_1724.method_31548().field_7545 = 1;
            mc.render(1.0f);
            assertTrue(mc.field_1765 instanceof class_3965, "Weapon Only, empty hand: the look passes beside");
        } finally {
            module.toggle();
        }
    }

    @Test
    void lookAssistTurnsTowardTheNearestPlayerWhileAttackIsHeld() {
        class_310 mc = world(SWORD);
        Module module = enable(LookAssist.class);
        NumberSetting lockRange = setting(module, "Lock Range");
        GlfwInput.mouseDown(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        try {
            lockRange.setValue(2);
            mc.method_1574();
            mc.method_1574();
            assertEquals(0.0f, mc.field_1724.method_36454(), 0.01f, "the other player, 3 away, is beyond Lock Range 2");
            lockRange.setValue(4);
            mc.method_1574();
            mc.method_1574();
            // the other player stands at +x (yaw -90); Lock Strength 50 turns half way per tick
            assertEquals(-45.0f, mc.field_1724.method_36454(), 0.01f);
            mc.method_1574();
            assertEquals(-67.5f, mc.field_1724.method_36454(), 0.01f);
        } finally {
            GlfwInput.mouseUp(GLFW.GLFW_MOUSE_BUTTON_LEFT);
            lockRange.setValue(4);
            module.toggle();
        }
    }

    @Test
    void reachLetsTheCrosshairPickAPlayerBeyondTheEntityInteractionRange() {
        class_310 mc = world();
        class_745 other = other();
        other.method_5814(4.5, 64, 0.5);
        mc.field_1724.method_36456(-90);
        Module module = enable(Reach.class);
        try {
            NumberSetting reach = setting(module, "Reach");
            reach.setValue(4.5);
            mc.render(1.0f);
            assertTrue(mc.field_1765 instanceof class_3966 hit && hit.method_17782() == other, "3.7 away, within 4.5");
        } finally {
            module.toggle();
        }
        mc.render(1.0f);
        assertTrue(mc.field_1765 instanceof class_3965, "out of the range of 3 again");
    }

    @Test
    void staticHitboxKeepsStandingDimensionsAndHideModeDrawsTheUnchangedBox() {
        class_310 mc = world();
        class_745 other = other();
        other.method_18380(class_4050.field_18077);
        assertEquals(0.6f, other.method_17682(), 1e-6f);
        Module module = enable(StaticHitbox.class);
        try {
            mc.method_1574();
            assertEquals(1.8f, other.method_17682(), 1e-6f);
            other.method_18380(class_4050.field_18079);
            assertEquals(1.8f, other.method_17682(), 1e-6f, "a pose change keeps standing");

            BooleanSetting hide = setting(module, "Hide Mode");
            hide.setValue(true);
            class_287 lines = new class_287(class_293.class_5596.field_29344, class_290.field_1576);
            class_898.method_3956(new class_4587(), lines, other, 0, 1, 1, 1);
            List<class_9801.Vertex> drawn = lines.method_60800().vertices;
            assertEquals(0.6f, drawn.get(1).y() - drawn.get(0).y(), 1e-4f, "hitbox render shows the swimming box");
        } finally {
            module.toggle();
        }
        assertEquals(0.6f, other.method_17682(), 1e-6f, "own dimensions again after disabling");
    }

    @Test
    void stunWebPlacesACobwebAtTheFeetOfThePlayerHitFourTimes() {
        class_310 mc = world(SWORD, class_1802.field_8162, class_1802.field_8786);
        class_745 other = other();
        Module module = enable(StunWeb.class);
        try {
            for (int i = 0; i < 4; i++) {
                mc.field_1761.method_2918(mc.field_1724, other);
            }
            mc.method_1574();
            mc.method_1574();
            List<class_636.Use> uses = mc.field_1761.uses;
            assertEquals(1, uses.size(), "uses: " + uses);
            assertEquals(class_1802.field_8786, uses.get(0).item());
            class_3965 hit = uses.get(0).hit();
            assertEquals(other.method_24515(), hit.method_17777().method_10093(hit.method_17780()));
            assertEquals(0, mc.field_1724.method_31548().field_7545, "swapped back");

            // the fourth hit kills: no web, the slot comes back, and no stale web follows a later hit
            mc.field_1687.method_8501(other.method_24515(), class_2246.field_10124.method_9564());
            mc.field_1724.method_31548().method_5447(2, new class_1799(class_1802.field_8786));
            for (int i = 0; i < 4; i++) {
                mc.field_1761.method_2918(mc.field_1724, other);
            }
            other.method_6033(0);
            mc.method_1574();
            mc.method_1574();
            assertEquals(0, mc.field_1724.method_31548().field_7545, "swapped back after the kill");
            other.method_6033(20);
            mc.field_1761.method_2918(mc.field_1724, other);
            mc.method_1574();
            mc.method_1574();
            assertEquals(1, uses.size(), "uses: " + uses);
        } finally {
            module.toggle();
        }
    }
}
