package dev.zalnoto.argon.module.modules.Mace;

import static dev.zalnoto.argon.TestWorld.enable;
import static dev.zalnoto.argon.TestWorld.other;
import static dev.zalnoto.argon.TestWorld.setting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.GlfwInput;
import dev.zalnoto.argon.TestWorld;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.KeybindSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1684;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2848;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_636;
import net.minecraft.class_7924;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MaceModulesTest {
    private static final class_1792 SWORD = class_1802.field_22022;
    private static final class_1792 MACE = class_1802.field_49814;
    private static final class_1792 WIND_CHARGE = class_1802.field_49098;

    private class_310 mc;

    /** A fresh world whose local player holds the given hotbar, slot 0 selected. */
    private class_310 world(class_1792... hotbar) {
        mc = TestWorld.reset();
        for (int i = 0; i < hotbar.length; i++) {
            if (hotbar[i] != null) inv().method_5447(i, new class_1799(hotbar[i]));
        }
        return mc;
    }

    private class_1661 inv() {
        return mc.field_1724.method_31548();
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) mc.method_1574();
    }

    private List<class_1792> usedItems() {
        return mc.field_1761.uses.stream().map(class_636.Use::item).toList();
    }

    @AfterEach
    void disableMaceModules() {
        Argon.INSTANCE.getModuleManager().getModulesInCategory(Category.Mace).forEach(m -> m.setEnabled(false));
    }

    @Test
    void elytraSwapSwapsChestplateAndOffhandElytraOnItsKeyThenStartsGliding() throws Exception {
        world();
        class_1799 chestplate = new class_1799(new class_1738("diamond_chestplate", class_1304.field_6174));
        inv().method_5447(38, chestplate);
        inv().method_5447(40, new class_1799(class_1802.field_8833));
        ElytraSwap module = enable(ElytraSwap.class);
        TestWorld.<KeybindSetting>setting(module, "Elytra Swap Key").setKey(GLFW.GLFW_KEY_J);

        mc.method_1574();
        assertSame(chestplate, inv().method_5438(38), "nothing happens without the key");
        GlfwInput.keyDown("j", GLFW.GLFW_KEY_J);
        try {
            mc.method_1574();
        } finally {
            GlfwInput.keyUp("j", GLFW.GLFW_KEY_J);
        }
        // offhand (inventory 40) is screen slot 45 and the chest armor slot is screen slot 6
        assertEquals(List.of(45, 6, 45), mc.field_1761.clicks.stream().map(class_636.Click::slotId).toList());
        assertSame(class_1802.field_8833, inv().method_5438(38).method_7909());
        assertSame(chestplate, inv().method_5438(40));

        mc.field_1724.method_24830(false);
        mc.field_1724.method_18800(0, -0.5, 0);
        mc.method_1574();
        assertTrue(mc.method_1562().method_48296().sent.stream().anyMatch(p ->
                p instanceof class_2848 c && c.mode() == class_2848.class_2849.field_12982), "asks to start gliding");

        Thread.sleep(520);
        GlfwInput.keyDown("j", GLFW.GLFW_KEY_J);
        try {
            mc.method_1574();
        } finally {
            GlfwInput.keyUp("j", GLFW.GLFW_KEY_J);
        }
        assertSame(chestplate, inv().method_5438(38), "the next press puts the chestplate back on");
        assertSame(class_1802.field_8833, inv().method_5438(40).method_7909());
    }

    @Test
    void maceAimTurnsTheViewTowardAPlayerBelowWhileGliding() {
        world(MACE);
        mc.field_1724.method_5814(0.5, 70, 0.5);
        mc.field_1724.setFallFlying(true);
        enable(MaceAim.class);

        mc.method_1574();
        assertTrue(mc.field_1724.method_36454() < 0 && mc.field_1724.method_36455() > 0, "starts turning toward +x and down");
        // the other player stands 3 blocks toward +x (yaw -90), about 6.5 blocks below the eyes (pitch 65.4);
        // Legit mode keeps a minimum speed yet never steps past the target, so the view settles on it
        ticks(60);
        for (int i = 0; i < 20; i++) {
            mc.method_1574();
            assertEquals(-90, mc.field_1724.method_36454(), 0.1);
            assertEquals(65.4, mc.field_1724.method_36455(), 0.1);
        }
    }

    @Test
    void maceAuraAttacksAPlayerInRangeOnlyWithTheMaceInHand() {
        world(SWORD, MACE);
        mc.field_1724.field_6017 = 1.0f;
        enable(MaceAura.class);

        ticks(8);
        assertTrue(mc.field_1761.attacks.isEmpty(), "no attack with a sword in hand");
        inv().field_7545 = 1;
        ticks(8);
        assertEquals(other(), mc.field_1761.attacks.get(0));
        assertEquals(-90, mc.field_1724.method_36454(), 1, "turned toward the target");
    }

    @Test
    void maceHitPullsTheMaceAndHitsATargetBelowWhileFalling() {
        world(SWORD, null, null, MACE);
        mc.field_1724.method_5814(0.5, 66, 0.5);
        mc.field_1724.method_24830(false);
        mc.field_1724.method_18800(0, -0.5, 0);
        enable(MaceHit.class);

        mc.method_1574();
        assertEquals(3, inv().field_7545);
        assertEquals(List.of(other()), mc.field_1761.attacks);
    }

    @Test
    void maceStunFlipsToTheMaceAndBackAfterASwordSwing() {
        world(SWORD, MACE);
        enable(MaceStun.class);
        mc.field_1765 = new class_3966(other());

        for (int swing = 0; swing < 2; swing++) {
            mc.field_1761.method_2918(mc.field_1724, other());
            mc.field_1724.method_6104(class_1268.field_5808);
            mc.method_1574();
            assertEquals(1, inv().field_7545, "mace after the swing");
            mc.method_1574();
            assertEquals(0, inv().field_7545, "sword again after the default 1-tick delay");
            ticks(6);
        }
    }

    @Test
    void maceSwapHoldsTheSharpestMaceWhileItsKeyIsDownAndSwapsBackAfterRelease() {
        world(SWORD, null, MACE, null, null, MACE);
        var sharpness = mc.field_1687.method_30349().method_30530(class_7924.field_41265).method_40264(class_1893.field_9118).orElseThrow();
        inv().method_5438(5).addEnchantment(sharpness, 5);
        MaceSwap module = enable(MaceSwap.class);
        TestWorld.<KeybindSetting>setting(module, "Activate Key").setKey(GLFW.GLFW_KEY_K);

        GlfwInput.keyDown("k", GLFW.GLFW_KEY_K);
        try {
            ticks(2);
            assertEquals(5, inv().field_7545, "the Sharpness V mace");
            assertTrue(mc.method_1562().method_48296().sent.stream().anyMatch(p -> p instanceof class_2868 u && u.method_12442() == 5),
                    "the interaction manager's tick sends the slot");
        } finally {
            GlfwInput.keyUp("k", GLFW.GLFW_KEY_K);
        }
        ticks(2);
        assertEquals(5, inv().field_7545, "waits the 2-tick delay");
        mc.method_1574();
        assertEquals(0, inv().field_7545);

        // Best Breach with no Breach mace in the hotbar still swaps to a mace
        TestWorld.<ModeSetting<MaceSwap.SwapMode>>setting(module, "Mode").setMode(MaceSwap.SwapMode.BEST_BREACH);
        GlfwInput.keyDown("k", GLFW.GLFW_KEY_K);
        try {
            mc.method_1574();
        } finally {
            GlfwInput.keyUp("k", GLFW.GLFW_KEY_K);
            TestWorld.<ModeSetting<MaceSwap.SwapMode>>setting(module, "Mode").setMode(MaceSwap.SwapMode.BEST_DAMAGE);
        }
        assertEquals(2, inv().field_7545);
    }

    @Test
    void pearlBlockerThrowsAWindChargeTowardAnEnemyPearl() {
        PearlBlocker module = null;
        // held wind charge; then Require Hold off with a silent, then a normal switch from the sword
        for (int run = 0; run < 3; run++) {
            world(run == 0 ? WIND_CHARGE : SWORD, WIND_CHARGE);
            class_1684 pearl = new class_1684(mc.field_1687);
            pearl.setOwner(other());
            pearl.method_5814(9.5, 66, 0.5);
            pearl.method_18800(-1, 0, 0);
            mc.field_1687.method_53875(pearl);
            module = enable(PearlBlocker.class);
            TestWorld.<NumberSetting>setting(module, "Throw Delay").setValue(0);
            TestWorld.<BooleanSetting>setting(module, "Require Hold").setValue(run == 0);
            TestWorld.<BooleanSetting>setting(module, "Silent Switch").setValue(run < 2);

            mc.method_1574();
            assertEquals(List.of(WIND_CHARGE), usedItems(), "one use of the wind charge alone");
            assertEquals(run == 2 ? 1 : 0, inv().field_7545);
            assertEquals(-90, mc.field_1724.method_36454(), 1, "faces the pearl at +x");
        }
        TestWorld.<BooleanSetting>setting(module, "Require Hold").setValue(true);
        TestWorld.<BooleanSetting>setting(module, "Silent Switch").setValue(true);
    }

    @Test
    void windStopperThrowsAWindChargeTowardAPlayerOnItsKey() throws Exception {
        world(SWORD, null, null, null, WIND_CHARGE);
        other().method_5814(0.5, 64, 6.5);
        enable(WindStopper.class);

        GlfwInput.keyDown("v", GLFW.GLFW_KEY_V);
        try {
            mc.method_1574();
        } finally {
            GlfwInput.keyUp("v", GLFW.GLFW_KEY_V);
        }
        assertEquals(4, inv().field_7545, "wind charge in hand");
        assertEquals(0, mc.field_1724.method_36454(), 1, "faces the player at +z");
        for (int i = 0; i < 100 && mc.field_1761.uses.isEmpty(); i++) {
            Thread.sleep(10);
            mc.method_1574();
        }
        assertEquals(List.of(WIND_CHARGE), usedItems(), "thrown after the throw delay");
        Thread.sleep(150);
        mc.method_1574();
        assertEquals(0, inv().field_7545, "slot restored after the throw");
    }
}
