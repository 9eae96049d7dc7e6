package dev.zalnoto.argon.utils;

import dev.zalnoto.argon.mixin.ClientPlayerInteractionManagerAccessor;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1829;
import net.minecraft.class_310;

/**
 * The local player's hotbar (inventory slots 0 to 8).
 */
public final class InventoryUtils {

    /** Selects a hotbar slot and tells the server at once. */
    public static void setInvSlot(int slot) {
        class_310 mc = class_310.method_1551();
        mc.field_1724.method_31548().field_7545 = slot;
        ((ClientPlayerInteractionManagerAccessor) mc.field_1761).syncSlot();
    }

    /** The first hotbar slot holding the item, or -1. */
    public static int findItemInHotbar(class_1792 item) {
        class_1661 inventory = class_310.method_1551().field_1724.method_31548();
        for (int slot = 0; slot < 9; slot++) {
            if (inventory.method_5438(slot).method_31574(item)) {
                return slot;
            }
        }
        return -1;
    }

    public static boolean hasItemInHotbar(class_1792 item) {
        return findItemInHotbar(item) != -1;
    }

    /** Selects the first hotbar slot holding the item; false if there is none. */
    public static boolean selectItemFromHotbar(class_1792 item) {
        int slot = findItemInHotbar(item);
        if (slot == -1) {
            return false;
        }
        setInvSlot(slot);
        return true;
    }

    /** The first hotbar slot holding a sword, or -1. */
    public static int getSwordSlot() {
        class_1661 inventory = class_310.method_1551().field_1724.method_31548();
        for (int slot = 0; slot < 9; slot++) {
            if (inventory.method_5438(slot).method_7909() instanceof class_1829) {
                return slot;
            }
        }
        return -1;
    }

    private InventoryUtils() {
    }
}
