package dev.zalnoto.argon.utils;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;

public final class LookUtils {
    private static final class_310 mc = class_310.method_1551();

    public static float[] getRotations(class_243 pos) {
        class_243 eyesPos = mc.field_1724.method_33571();
        double x = pos.field_1352 - eyesPos.field_1352;
        double y = pos.field_1351 - eyesPos.field_1351;
        double z = pos.field_1350 - eyesPos.field_1350;

        double dist = class_3532.method_15355((float) (x * x + z * z));
        float yaw = (float) (class_3532.method_15349(z, x) * 180 / Math.PI) - 90f;
        float pitch = (float) -(class_3532.method_15349(y, dist) * 180 / Math.PI);

        return new float[]{yaw, pitch};
    }
}
