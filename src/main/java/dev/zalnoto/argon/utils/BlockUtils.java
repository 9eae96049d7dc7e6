package dev.zalnoto.argon.utils;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_310;

public final class BlockUtils {

    public static boolean isBlock(class_2338 pos, class_2248 block) {
        return class_310.method_1551().field_1687.method_8320(pos).method_26204() == block;
    }

    private BlockUtils() {
    }
}
