package dev.zalnoto.argon.utils;

import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_638;

public final class CrystalUtils {

    /**
     * Whether an end crystal may be placed on the block at {@code pos}, taking that block to be obsidian: the
     * block above is air and no entity stands in the two blocks above it.
     */
    public static boolean canPlaceCrystalClientAssumeObsidian(class_2338 pos) {
        class_638 world = class_310.method_1551().field_1687;
        class_2338 up = pos.method_10084();
        if (!world.method_22347(up)) {
            return false;
        }
        double x = up.method_10263();
        double y = up.method_10264();
        double z = up.method_10260();
        return world.method_8335(null, new class_238(x, y, z, x + 1, y + 2, z + 1)).isEmpty();
    }

    private CrystalUtils() {
    }
}
