package dev.zalnoto.argon.utils;

import java.awt.Color;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

/**
 * Shapes drawn through the tessellator with the position-colour shader. Screen shapes take screen coordinates;
 * world shapes take world coordinates and are drawn relative to the camera.
 */
public final class RenderUtils {

    /**
     * A filled rectangle from (x1, y1) to (x2, y2) with rounded corners; radii clockwise from the top left
     * (top left, top right, bottom right, bottom left), {@code samples} segments per rounded corner.
     */
    public static void renderRoundedQuad(class_4587 matrices, Color color, double x1, double y1, double x2, double y2,
                                         double r1, double r2, double r3, double r4, double samples) {
        double left = Math.min(x1, x2);
        double top = Math.min(y1, y2);
        double right = Math.max(x1, x2);
        double bottom = Math.max(y1, y2);
        double maxRadius = Math.min(right - left, bottom - top) / 2;
        int segments = Math.max(1, (int) samples);
        Matrix4f matrix = matrices.method_23760().method_23761();

        beginScreen();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27381, class_290.field_1576);
        corner(buffer, matrix, color, left, top, Math.min(r1, maxRadius), 180, segments);
        corner(buffer, matrix, color, right, top, Math.min(r2, maxRadius), 270, segments);
        corner(buffer, matrix, color, right, bottom, Math.min(r3, maxRadius), 0, segments);
        corner(buffer, matrix, color, left, bottom, Math.min(r4, maxRadius), 90, segments);
        class_286.method_43433(buffer.method_60800());
        endScreen();
    }

    public static void renderRoundedQuad(class_4587 matrices, Color color, double x1, double y1, double x2, double y2,
                                         double radius, double samples) {
        renderRoundedQuad(matrices, color, x1, y1, x2, y2, radius, radius, radius, radius, samples);
    }

    /** A filled circle around (x, y). */
    public static void renderCircle(class_4587 matrices, Color color, double x, double y, double radius, int samples) {
        renderRoundedQuad(matrices, color, x - radius, y - radius, x + radius, y + radius, radius, samples);
    }

    // One corner of the rectangle (cornerX, cornerY); the arc turns 90 degrees clockwise on screen from
    // startAngle (0 = right, 90 = down), so the corners follow each other round the outline.
    private static void corner(class_287 buffer, Matrix4f matrix, Color color, double cornerX, double cornerY,
                               double radius, int startAngle, int segments) {
        double r = Math.max(0, radius);
        double centerX = cornerX + (startAngle == 180 || startAngle == 90 ? r : -r);
        double centerY = cornerY + (startAngle == 180 || startAngle == 270 ? r : -r);
        int points = r > 0 ? segments : 0;
        for (int i = 0; i <= points; i++) {
            double angle = Math.toRadians(startAngle + 90.0 * i / Math.max(1, points));
            vertex(buffer, matrix, centerX + Math.cos(angle) * r, centerY + Math.sin(angle) * r, 0, color,
                    color.getAlpha());
        }
    }

    /** A box in world coordinates: its faces filled at {@code alpha}, its edges in the colour's own alpha. */
    public static void drawBoxFancy(class_4587 matrices, class_238 box, Color color, int alpha) {
        class_243 cam = camera().method_19326();
        Matrix4f matrix = matrices.method_23760().method_23761();
        float x1 = (float) (box.field_1323 - cam.field_1352);
        float y1 = (float) (box.field_1322 - cam.field_1351);
        float z1 = (float) (box.field_1321 - cam.field_1350);
        float x2 = (float) (box.field_1320 - cam.field_1352);
        float y2 = (float) (box.field_1325 - cam.field_1351);
        float z2 = (float) (box.field_1324 - cam.field_1350);

        beginWorld();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        float[][] faces = {
                {x1, y1, z1, x2, y1, z1, x2, y1, z2, x1, y1, z2},
                {x1, y2, z1, x1, y2, z2, x2, y2, z2, x2, y2, z1},
                {x1, y1, z1, x1, y2, z1, x2, y2, z1, x2, y1, z1},
                {x1, y1, z2, x2, y1, z2, x2, y2, z2, x1, y2, z2},
                {x1, y1, z1, x1, y1, z2, x1, y2, z2, x1, y2, z1},
                {x2, y1, z1, x2, y2, z1, x2, y2, z2, x2, y1, z2}
        };
        for (float[] face : faces) {
            for (int i = 0; i < 12; i += 3) {
                vertex(buffer, matrix, face[i], face[i + 1], face[i + 2], color, alpha);
            }
        }
        class_286.method_43433(buffer.method_60800());
        edges(matrix, x1, y1, z1, x2, y2, z2, color);
        endWorld();
    }

    /** The twelve edges of a box in world coordinates. */
    public static void renderOutlineBox(class_4587 matrices, class_238 box, Color color) {
        class_243 cam = camera().method_19326();
        beginWorld();
        edges(matrices.method_23760().method_23761(),
                (float) (box.field_1323 - cam.field_1352), (float) (box.field_1322 - cam.field_1351),
                (float) (box.field_1321 - cam.field_1350), (float) (box.field_1320 - cam.field_1352),
                (float) (box.field_1325 - cam.field_1351), (float) (box.field_1324 - cam.field_1350), color);
        endWorld();
    }

    /** A line from just in front of the camera, along its view, to a point in world coordinates. */
    public static void renderTracer(class_4587 matrices, class_243 target, Color color) {
        class_4184 camera = camera();
        class_243 cam = camera.method_19326();
        double yaw = Math.toRadians(camera.method_19330());
        double pitch = Math.toRadians(camera.method_19329());
        Matrix4f matrix = matrices.method_23760().method_23761();

        beginWorld();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_29344, class_290.field_1576);
        vertex(buffer, matrix, -Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch),
                color, color.getAlpha());
        vertex(buffer, matrix, target.field_1352 - cam.field_1352, target.field_1351 - cam.field_1351,
                target.field_1350 - cam.field_1350, color, color.getAlpha());
        class_286.method_43433(buffer.method_60800());
        endWorld();
    }

    private static void edges(Matrix4f matrix, float x1, float y1, float z1, float x2, float y2, float z2, Color color) {
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_29344, class_290.field_1576);
        float[][] lines = {
                {x1, y1, z1, x2, y1, z1}, {x2, y1, z1, x2, y1, z2}, {x2, y1, z2, x1, y1, z2}, {x1, y1, z2, x1, y1, z1},
                {x1, y2, z1, x2, y2, z1}, {x2, y2, z1, x2, y2, z2}, {x2, y2, z2, x1, y2, z2}, {x1, y2, z2, x1, y2, z1},
                {x1, y1, z1, x1, y2, z1}, {x2, y1, z1, x2, y2, z1}, {x2, y1, z2, x2, y2, z2}, {x1, y1, z2, x1, y2, z2}
        };
        for (float[] line : lines) {
            vertex(buffer, matrix, line[0], line[1], line[2], color, color.getAlpha());
            vertex(buffer, matrix, line[3], line[4], line[5], color, color.getAlpha());
        }
        class_286.method_43433(buffer.method_60800());
    }

    private static void vertex(class_287 buffer, Matrix4f matrix, double x, double y, double z, Color color, int alpha) {
        buffer.method_22918(matrix, (float) x, (float) y, (float) z)
                .method_22915(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f, alpha / 255f);
    }

    private static class_4184 camera() {
        return class_310.method_1551().field_1773.method_19418();
    }

    private static void beginScreen() {
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
    }

    private static void endScreen() {
        RenderSystem.disableBlend();
    }

    private static void beginWorld() {
        beginScreen();
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
    }

    private static void endWorld() {
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        endScreen();
    }

    private RenderUtils() {
    }
}
