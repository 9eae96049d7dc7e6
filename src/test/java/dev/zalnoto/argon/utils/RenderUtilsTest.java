package dev.zalnoto.argon.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.List;

import dev.zalnoto.argon.TestWorld;

import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_286;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_9801;

import org.junit.jupiter.api.Test;

class RenderUtilsTest {
    @Test
    void cornerRadiiRunClockwiseFromTopLeftAndBoxesSitAroundTheCamera() {
        class_310 mc = TestWorld.reset();
        // only the bottom-left corner is rounded: the other three corners are sharp
        RenderUtils.renderRoundedQuad(new class_4587(), Color.RED, 0, 0, 40, 20, 0, 0, 0, 10, 4);
        class_9801 quad = class_286.draws.getLast();
        assertEquals(class_293.class_5596.field_27381, quad.mode);
        assertTrue(has(quad, 0, 0) && has(quad, 40, 0) && has(quad, 40, 20), "sharp corners");
        assertFalse(has(quad, 0, 20), "bottom-left corner is cut");
        assertTrue(has(quad, 0, 10) && has(quad, 10, 20), "bottom-left arc ends");

        mc.render(0);
        RenderUtils.drawBoxFancy(new class_4587(), new class_238(new class_2338(0, 64, 3)), Color.GREEN, 100);
        List<class_9801> last = List.copyOf(class_286.draws).subList(class_286.draws.size() - 2, class_286.draws.size());
        class_9801 faces = last.get(0);
        assertEquals(class_293.class_5596.field_27382, faces.mode);
        assertEquals(24, faces.vertices.size());
        // the camera is at the player's eyes, above (0.5, 64, 0.5)
        float eyeY = (float) mc.field_1724.method_33571().field_1351;
        assertTrue(faces.vertices.stream().allMatch(v -> (v.x() == -0.5f || v.x() == 0.5f)
                && (Math.abs(v.y() - (64 - eyeY)) < 1e-4 || Math.abs(v.y() - (65 - eyeY)) < 1e-4)
                && (v.z() == 2.5f || v.z() == 3.5f)), "box relative to the eyes");
        assertEquals(100, faces.vertices.get(0).color() >>> 24);
        assertEquals(class_293.class_5596.field_29344, last.get(1).mode);
        assertEquals(Color.GREEN.getRGB(), last.get(1).vertices.get(0).color());
    }

    private static boolean has(class_9801 draw, float x, float y) {
        return draw.vertices.stream().anyMatch(v -> Math.abs(v.x() - x) < 1e-4 && Math.abs(v.y() - y) < 1e-4);
    }
}
