package dev.zalnoto.argon.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import dev.zalnoto.argon.TestWorld;

import net.minecraft.class_286;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_9801;

import org.junit.jupiter.api.Test;

class RenderUtilsTest {
    @Test
    void cornerRadiiRunClockwiseFromTopLeft() {
        TestWorld.reset();
        // only the bottom-left corner is rounded: the other three corners are sharp
        RenderUtils.renderRoundedQuad(new class_4587(), Color.RED, 0, 0, 40, 20, 0, 0, 0, 10, 4);
        class_9801 quad = class_286.draws.getLast();
        assertEquals(class_293.class_5596.field_27381, quad.mode);
        assertTrue(has(quad, 0, 0) && has(quad, 40, 0) && has(quad, 40, 20), "sharp corners");
        assertFalse(has(quad, 0, 20), "bottom-left corner is cut");
        assertTrue(has(quad, 0, 10) && has(quad, 10, 20), "bottom-left arc ends");
    }

    private static boolean has(class_9801 draw, float x, float y) {
        return draw.vertices.stream().anyMatch(v -> Math.abs(v.x() - x) < 1e-4 && Math.abs(v.y() - y) < 1e-4);
    }
}
