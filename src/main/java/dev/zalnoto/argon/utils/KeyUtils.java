package dev.zalnoto.argon.utils;

import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public final class KeyUtils {

    /**
     * Whether the key or mouse button is held now: codes 0 to 7 are mouse buttons, higher codes keys, and a
     * negative code (no key bound) is never held.
     */
    public static boolean isKeyPressed(int keyCode) {
        if (keyCode < 0) {
            return false;
        }
        long window = class_310.method_1551().method_22683().method_4490();
        if (keyCode <= GLFW.GLFW_MOUSE_BUTTON_LAST) {
            return GLFW.glfwGetMouseButton(window, keyCode) == GLFW.GLFW_PRESS;
        }
        return class_3675.method_15987(window, keyCode);
    }

    private KeyUtils() {
    }
}
