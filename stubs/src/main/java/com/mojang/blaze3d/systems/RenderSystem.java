// Stand-in for Minecraft 1.21.1's RenderSystem: the render state as plain fields, no GL.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_5944;

import org.joml.Matrix4f;

public final class RenderSystem {
    public static class_5944 shader;
    public static boolean blend;
    public static boolean cull = true;
    public static boolean depthTest = true;
    public static float lineWidth = 1.0f;
    /** x, y, width, height of the scissor box, or null while scissoring is off. */
    public static int[] scissor;
    private static final Matrix4f modelViewMatrix = new Matrix4f();
    private static final Matrix4f projectionMatrix = new Matrix4f();

    private RenderSystem() {
    }

    public static void setShader(Supplier<class_5944> supplier) {
        shader = supplier.get();
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        // the only blend function the stand-in knows
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void lineWidth(float width) {
        lineWidth = width;
    }

    public static void enableScissor(int x, int y, int width, int height) {
        scissor = new int[]{x, y, width, height};
    }

    public static void disableScissor() {
        scissor = null;
    }

    public static Matrix4f getModelViewMatrix() {
        return modelViewMatrix;
    }

    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }
}
