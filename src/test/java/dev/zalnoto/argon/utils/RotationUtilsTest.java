package dev.zalnoto.argon.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zalnoto.argon.TestWorld;
import dev.zalnoto.argon.utils.rotation.Rotation;

import net.minecraft.class_243;
import net.minecraft.class_2596;
import net.minecraft.class_2828;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class RotationUtilsTest {
    @Test
    void directionToAPointAndSilentRotation() {
        class_310 mc = TestWorld.reset();
        class_243 eyes = mc.field_1724.method_33571();
        assertRotation(0, 0, RotationUtils.getDirection(mc.field_1724, eyes.method_1031(0, 0, 5)));
        assertRotation(90, 0, RotationUtils.getDirection(mc.field_1724, eyes.method_1031(-5, 0, 0)));
        assertRotation(-90, 0, RotationUtils.getDirection(mc.field_1724, eyes.method_1031(5, 0, 0)));
        assertRotation(-180, 0, RotationUtils.getDirection(mc.field_1724, eyes.method_1031(0, 0, -5)));
        assertRotation(-45, 45, RotationUtils.getDirection(mc.field_1724, eyes.method_1031(3, -Math.sqrt(18), 3)));

        RotationUtils.setRotation(new Rotation(-45, 30));
        class_2596<?> last = mc.method_1562().method_48296().sent.get(mc.method_1562().method_48296().sent.size() - 1);
        assertTrue(last instanceof class_2828.class_2831 p && p.yaw == -45f && p.pitch == 30f, "look packet: " + last);
        assertEquals(0f, mc.field_1724.method_36454(), "the player's own view stays");
    }

    private static void assertRotation(double yaw, double pitch, Rotation rotation) {
        assertEquals(yaw, rotation.yaw(), 1e-6, "yaw");
        assertEquals(pitch, rotation.pitch(), 1e-6, "pitch");
    }
}
