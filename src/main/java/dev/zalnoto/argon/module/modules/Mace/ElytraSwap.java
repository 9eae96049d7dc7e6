/*
 * Binds a key that switches the chest slot between an elytra and a chestplate found in the
 * player's inventory, doing the exchange as three simulated container clicks. Each tick it polls
 * the key through GLFW, debounces it, and picks the direction from the armor currently worn. After
 * its own swap to the elytra, it may select a hotbar rocket and use it once, and may send a packet
 * to begin gliding while falling. The isElytraEquipped and hasRocketSwapped flags link the swap
 * step to the later rocket and glide steps.
 */
package dev.zalnoto.argon.module.modules.Mace;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.KeybindSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1713;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2848;

import org.lwjgl.glfw.GLFW;

public final class ElytraSwap extends dev.zalnoto.argon.module.Module implements TickListener {
    private final KeybindSetting elytraSwapKey = new KeybindSetting(
            EncryptedString.of("Elytra Swap Key"),
            GLFW.GLFW_KEY_UNKNOWN,
            false
    ).setDescription(EncryptedString.of("Bind to swap to elytra"));

    private final BooleanSetting rocketSwap = new BooleanSetting(
            EncryptedString.of("Rocket Swap"),
            true
    ).setDescription(EncryptedString.of("Swaps to rocket when elytra is on"));

    private final BooleanSetting autoStartGlide = new BooleanSetting(
            EncryptedString.of("Auto Start Glide"),
            true
    ).setDescription(EncryptedString.of("Automatically start gliding after equipping elytra"));

    /**
     * Timestamps in milliseconds. Zero lets the first press or rocket use pass its cooldown at
     * once.
     */
    private long lastSwapTime = 0;
    private long lastRocketSwapTime = 0;
    /**
     * Set only by this module's own swaps, so an elytra put on by hand never triggers the rocket
     * or glide steps.
     */
    private boolean isElytraEquipped = false;
    private boolean hasRocketSwapped = false;
    private int previousSlot = -1;

    public ElytraSwap() {
        super(
                EncryptedString.of("Elytra Swap"),
                EncryptedString.of("Swaps to your elytra and flies"),
                GLFW.GLFW_KEY_UNKNOWN,
                Category.Mace
        );

        addSettings(elytraSwapKey, rocketSwap, autoStartGlide);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        // Resets all state so a new session never inherits a stale cooldown or a rocket already
        // used.
        lastSwapTime = 0;
        lastRocketSwapTime = 0;
        isElytraEquipped = false;
        hasRocketSwapped = false;
        previousSlot = -1;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1761 == null) return;

        // The key is read as held rather than as a new press, so without the 500 ms gap one press
        // would swap back and forth on consecutive ticks. The timer advances even when no matching
        // item is found.
        if (isKeyPressed(elytraSwapKey.getKey()) && System.currentTimeMillis() - lastSwapTime > 500) {
            if (isWearingElytra()) {
                int chestplateSlot = findChestplate();
                if (chestplateSlot != -1) {
                    swapArmorSlot(chestplateSlot);
                    isElytraEquipped = false;
                    hasRocketSwapped = false;
                }
            } else {
                int elytraSlot = findElytra();
                if (elytraSlot != -1) {
                    swapArmorSlot(elytraSlot);
                    isElytraEquipped = true;
                }
            }
            lastSwapTime = System.currentTimeMillis();
        }

        // hasRocketSwapped is cleared only when swapping back to a chestplate, so at most one
        // rocket is used per elytra equip, and never within a second of the last one.
        if (mc.field_1724.method_6128() && rocketSwap.getValue() && !hasRocketSwapped && isElytraEquipped &&
                System.currentTimeMillis() - lastRocketSwapTime > 1000) {
            int rocketSlot = findRocket();
            if (rocketSlot != -1) {
                // The selected hotbar index is changed directly before the use call, so that call
                // acts on the rocket's slot.
                previousSlot = mc.field_1724.method_31548().field_7545;
                mc.field_1724.method_31548().field_7545 = rocketSlot;
                mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
                hasRocketSwapped = true;
                lastRocketSwapTime = System.currentTimeMillis();
            }
        }

        // Runs every tick while the player is off the ground, not yet gliding and moving downward,
        // so the packet repeats until the glide state takes effect.
        if (autoStartGlide.getValue() && isElytraEquipped && isWearingElytra() &&
                !mc.field_1724.method_24828() && !mc.field_1724.method_6128() && mc.field_1724.method_18798().field_1351 < 0) {
            if (mc.method_1562() != null) {
                mc.method_1562().method_52787(new class_2848(mc.field_1724, class_2848.class_2849.field_12982));
            }
        }

        if (isWearingElytra()) {
            setSuffix("Elytra");
        } else {
            setSuffix("Chestplate");
        }
    }

    private boolean isWearingElytra() {
        if (mc.field_1724 == null) return false;
        // Scans every equipped stack, not just the chest, for the elytra item.
        for (class_1799 stack : mc.field_1724.method_5661()) {
            if (stack.method_7909() == class_1802.field_8833) {
                return true;
            }
        }
        return false;
    }

    private int findElytra() {
        if (mc.field_1724 == null) return -1;
        // Returns the first match in index order, so lower indices, the 0–8 range included, win
        // over later ones.
        for (int i = 0; i < mc.field_1724.method_31548().method_5439(); i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_7909() == class_1802.field_8833) {
                return i;
            }
        }
        return -1;
    }

    private int findChestplate() {
        if (mc.field_1724 == null) return -1;
        for (int i = 0; i < mc.field_1724.method_31548().method_5439(); i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            // Matches any armor item whose slot is field_6174, whatever its material.
            if (stack.method_7909() instanceof class_1738 armorItem) {
                if (armorItem.method_7685() == class_1304.field_6174) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int findRocket() {
        if (mc.field_1724 == null) return -1;
        // Limited to indices 0–8 because the result is written straight into the selected hotbar
        // index.
        for (int i = 0; i < 9; i++) { // Hotbar only
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_7909() == class_1802.field_8639) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps a player inventory index to a screen slot id, then exchanges it with screen slot 6
     * through the cursor: pick up the source, click slot 6 to trade stacks, then put what is held
     * back into the source.
     */
    private void swapArmorSlot(int inventorySlot) {
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        
        int screenSlot;
        // Example: index 3 becomes 39, index 20 stays 20, index 37 becomes 7, and index 40 or
        // above becomes 45.
        if (inventorySlot < 9) {
            screenSlot = inventorySlot + 36;
        } else if (inventorySlot < 36) {
            screenSlot = inventorySlot;
        } else {
            screenSlot = inventorySlot < 40 ? 44 - inventorySlot : 45;
        }

        int chestArmorSlot = 6;
        
        mc.field_1761.method_2906(
                mc.field_1724.field_7498.field_7763,
                screenSlot,
                0,
                class_1713.field_7790,
                mc.field_1724
        );

        mc.field_1761.method_2906(
                mc.field_1724.field_7498.field_7763,
                chestArmorSlot,
                0,
                class_1713.field_7790,
                mc.field_1724
        );

        mc.field_1761.method_2906(
                mc.field_1724.field_7498.field_7763,
                screenSlot,
                0,
                class_1713.field_7790,
                mc.field_1724
        );
    }

    /**
     * Returns false for an unbound key or when no window exists, so an unset binding never fires.
     */
    private boolean isKeyPressed(int key) {
        if (key == GLFW.GLFW_KEY_UNKNOWN || mc.method_22683() == null) return false;
        return GLFW.glfwGetKey(mc.method_22683().method_4490(), key) == GLFW.GLFW_PRESS;
    }
}
