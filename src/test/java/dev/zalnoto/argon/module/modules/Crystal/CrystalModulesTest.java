package dev.zalnoto.argon.module.modules.Crystal;

import static dev.zalnoto.argon.TestWorld.enable;
import static dev.zalnoto.argon.TestWorld.other;
import static dev.zalnoto.argon.TestWorld.setting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.zalnoto.argon.GlfwInput;
import dev.zalnoto.argon.TestWorld;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;

import net.minecraft.class_1268;
import net.minecraft.class_1511;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2596;
import net.minecraft.class_2824;
import net.minecraft.class_2879;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_636;
import net.minecraft.class_745;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CrystalModulesTest {
    private static final class_1792 SWORD = class_1802.field_22022;

    private static class_310 world(class_1792... hotbar) {
        class_310 mc = TestWorld.reset();
        for (int i = 0; i < hotbar.length; i++) {
            mc.field_1724.method_31548().method_5447(i, new class_1799(hotbar[i], 64));
        }
        mc.field_1724.method_31548().method_5447(40, new class_1799(class_1802.field_8288));
        return mc;
    }

    private static class_3965 top(class_2338 pos) {
        return new class_3965(class_243.method_24953(pos).method_1031(0, 0.5, 0), class_2350.field_11036, pos, false);
    }

    @Test
    void autoCrystalPlacesOnObsidianAndBreaksTheAimedCrystalWhileRightMouseIsHeld() {
        class_310 mc = world(class_1802.field_8301);
        class_2338 obsidian = new class_2338(0, 64, 3);
        Module module = enable(AutoCrystal.class);
        GlfwInput.mouseDown(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        try {
            mc.field_1765 = top(obsidian);
            mc.method_1574();
            // the module's place comes first (tick HEAD), then the game's own right click; only the module sends a swing packet
            class_636.Use use = mc.field_1761.uses.get(0);
            assertEquals(class_1802.field_8301, use.item());
            assertEquals(obsidian, use.hit().method_17777());
            assertTrue(mc.method_1562().method_48296().sent.contains(new class_2879(class_1268.field_5808)));

            class_1511 crystal = new class_1511(mc.field_1687, 0.5, 65, 3.5);
            mc.field_1687.method_53875(crystal);
            mc.field_1765 = new class_3966(crystal);
            mc.method_1574();
            List<class_2596<?>> sent = mc.method_1562().method_48296().sent;
            class_2596<?> last = sent.get(sent.size() - 1);
            class_2596<?> attack = sent.get(sent.size() - 2);
            assertTrue(attack instanceof class_2824 a && a.getEntityId() == crystal.method_5628(), "attack packet on the crystal: " + sent);
            assertEquals(new class_2879(class_1268.field_5808), last);
        } finally {
            GlfwInput.mouseUp(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
            module.toggle();
        }
    }

    @Test
    void safeAnchorPlacesShieldsChargesAndExplodesTheAnchorOnR() throws InterruptedException {
        class_310 mc = world(class_1802.field_23141, class_1802.field_8801, class_1802.field_8288, SWORD);
        mc.field_1724.method_31548().field_7545 = 3;
        class_2338 floor = new class_2338(-2, 63, 0);
        class_2338 anchor = new class_2338(-2, 64, 0);
        mc.field_1765 = top(floor);
        Module module = enable(SafeAnchor.class);
        BooleanSetting autoSwapTotem = setting(module, "Auto Swap Totem");
        GlfwInput.keyDown("r", GLFW.GLFW_KEY_R);
        try {
            List<class_636.Use> uses = mc.field_1761.uses;
            for (int i = 0; i < 400 && uses.size() < 4; i++) {
                mc.method_1574();
                Thread.sleep(5);
            }
            assertEquals(4, uses.size(), "uses: " + uses);
            assertEquals(class_1802.field_23141, uses.get(0).item());
            assertEquals(floor, uses.get(0).hit().method_17777());
            assertEquals(class_1802.field_8801, uses.get(1).item(), "glowstone shield");
            assertEquals(anchor.method_10093(class_2350.field_11034), uses.get(1).hit().method_17777().method_10093(uses.get(1).hit().method_17780()));
            assertEquals(class_1802.field_8801, uses.get(2).item(), "charge");
            assertEquals(anchor, uses.get(2).hit().method_17777());
            assertEquals(class_1802.field_8288, uses.get(3).item(), "explode holding the totem");
            assertEquals(anchor, uses.get(3).hit().method_17777());
            assertEquals(3, mc.field_1724.method_31548().field_7545, "slot restored");

            // without Auto Swap Totem the explode takes a safe item, not the glowstone that only charges
            autoSwapTotem.setValue(false);
            GlfwInput.keyUp("r", GLFW.GLFW_KEY_R);
            mc.method_1574();
            mc.method_1574();
            mc.field_1765 = top(new class_2338(-2, 63, 2));
            GlfwInput.keyDown("r", GLFW.GLFW_KEY_R);
            for (int i = 0; i < 400 && uses.size() < 8; i++) {
                mc.method_1574();
                Thread.sleep(5);
            }
            assertEquals(8, uses.size(), "uses: " + uses);
            assertEquals(new class_2338(-2, 64, 2), uses.get(7).hit().method_17777());
            assertNotEquals(class_1802.field_8801, uses.get(7).item(), "explode");
        } finally {
            GlfwInput.keyUp("r", GLFW.GLFW_KEY_R);
            autoSwapTotem.setValue(true);
            module.toggle();
        }
    }

    @Test
    void totemHitSwapsToTheSwordAndHitsTheAimedPlayerOnLeftClick() {
        class_310 mc = world(class_1802.field_8288, SWORD);
        class_745 other = other();
        mc.field_1765 = new class_3966(other);
        Module module = enable(TotemHit.class);
        GlfwInput.mouseDown(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        try {
            mc.method_1574();
            mc.method_1574();
            assertEquals(List.of(other, other), mc.field_1761.attacks, "the click's own hit, then the sword's");
            assertEquals(SWORD, mc.field_1724.method_6047().method_7909());
        } finally {
            GlfwInput.mouseUp(GLFW.GLFW_MOUSE_BUTTON_LEFT);
            module.toggle();
        }
    }
}
