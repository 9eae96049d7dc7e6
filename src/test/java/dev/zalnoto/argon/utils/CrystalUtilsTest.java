package dev.zalnoto.argon.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zalnoto.argon.TestWorld;

import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_745;

import org.junit.jupiter.api.Test;

class CrystalUtilsTest {
    @Test
    void needsAirAboveAndNoEntityInTheTwoBlocksAbove() {
        class_310 mc = TestWorld.reset();
        class_2338 obsidian = new class_2338(0, 64, 3);
        class_745 other = null;
        for (class_1297 e : mc.field_1687.method_18112()) {
            if (e instanceof class_745 o) {
                other = o;
            }
        }
        assertTrue(CrystalUtils.canPlaceCrystalClientAssumeObsidian(obsidian));

        mc.field_1687.method_8501(obsidian.method_10084(), class_2246.field_10340.method_9564());
        assertFalse(CrystalUtils.canPlaceCrystalClientAssumeObsidian(obsidian), "block above");
        mc.field_1687.method_8501(obsidian.method_10084(), class_2246.field_10124.method_9564());

        other.method_5814(0.9, 66.5, 3.5);
        assertFalse(CrystalUtils.canPlaceCrystalClientAssumeObsidian(obsidian), "player in the second block up");
        other.method_5814(0.9, 67, 3.5);
        assertTrue(CrystalUtils.canPlaceCrystalClientAssumeObsidian(obsidian), "player standing just above the space");
    }
}
