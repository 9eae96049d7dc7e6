package dev.zalnoto.argon.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zalnoto.argon.TestWorld;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2596;
import net.minecraft.class_2868;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class InventoryUtilsTest {
    @Test
    void choosesTheFirstHotbarSlotAndTellsTheServer() {
        class_310 mc = TestWorld.reset();
        class_1661 inventory = mc.field_1724.method_31548();
        inventory.method_5447(9, new class_1799(class_1802.field_8301));
        assertEquals(-1, InventoryUtils.findItemInHotbar(class_1802.field_8301), "slot 9 is not in the hotbar");
        assertFalse(InventoryUtils.selectItemFromHotbar(class_1802.field_8301));
        assertEquals(-1, InventoryUtils.getSwordSlot());

        inventory.method_5447(6, new class_1799(class_1802.field_8301));
        inventory.method_5447(3, new class_1799(class_1802.field_8301));
        inventory.method_5447(8, new class_1799(class_1802.field_22022));
        assertEquals(3, InventoryUtils.findItemInHotbar(class_1802.field_8301));
        assertEquals(8, InventoryUtils.getSwordSlot());

        assertTrue(InventoryUtils.selectItemFromHotbar(class_1802.field_8301));
        assertEquals(3, inventory.field_7545);
        class_2596<?> last = mc.method_1562().method_48296().sent.get(mc.method_1562().method_48296().sent.size() - 1);
        assertTrue(last instanceof class_2868 p && p.method_12442() == 3, "the server is told of slot 3: " + last);
    }
}
