package dev.zalnoto.argon.utils;

import dev.zalnoto.argon.mixin.MouseHandlerAccessor;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

/**
 * Clicks handed to the game's mouse handler as if the button were pressed and released.
 */
public final class MouseSimulation {

    public static void mouseClick(int button) {
        mouseClick(button, 1);
    }

    public static void mouseClick(int button, int clicks) {
        class_310 mc = class_310.method_1551();
        long window = mc.method_22683().method_4490();
        MouseHandlerAccessor mouse = (MouseHandlerAccessor) mc.field_1729;
        for (int i = 0; i < clicks; i++) {
            mouse.press(window, button, GLFW.GLFW_PRESS, 0);
            mouse.press(window, button, GLFW.GLFW_RELEASE, 0);
        }
    }

    private MouseSimulation() {
    }
}
