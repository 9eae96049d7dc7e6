package dev.zalnoto.argon.utils;

import dev.zalnoto.argon.utils.rotation.Rotation;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2828;
import net.minecraft.class_310;
import net.minecraft.class_3532;

public final class RotationUtils {

    /** The rotation that points the entity's eyes at the target; yaw in [-180, 180). */
    public static Rotation getDirection(class_1297 entity, class_243 target) {
        class_243 eyes = entity.method_33571();
        double dx = target.field_1352 - eyes.field_1352;
        double dy = target.field_1351 - eyes.field_1351;
        double dz = target.field_1350 - eyes.field_1350;
        double yaw = Math.toDegrees(Math.atan2(dz, dx)) - 90.0;
        double pitch = -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        return new Rotation(class_3532.method_15338(yaw), pitch);
    }

    /** Tells the server the player looks this way, leaving the player's own view as it is. */
    public static void setRotation(Rotation rotation) {
        class_310 mc = class_310.method_1551();
        mc.method_1562().method_52787(new class_2828.class_2831((float) rotation.yaw(), (float) rotation.pitch(),
                mc.field_1724.method_24828()));
    }

    private RotationUtils() {
    }
}
