// Stand-in for Minecraft 1.21.1's RenderSystem: no GL; the render state calls do nothing, the matrices are kept.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_5944;

import org.joml.Matrix4f;

public final class RenderSystem {
    private static final Matrix4f modelViewMatrix = new Matrix4f();
    private static final Matrix4f projectionMatrix = new Matrix4f();

    /**
     * The supplier is never called, while Minecraft's setShader calls it and makes the returned
     * shader current.
     */
    public static void setShader(Supplier<class_5944> supplier) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void lineWidth(float width) {
    }

    public static void enableScissor(int x, int y, int width, int height) {
    }

    public static void disableScissor() {
    }

    public static Matrix4f getModelViewMatrix() {
        return modelViewMatrix;
    }

    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }
}
