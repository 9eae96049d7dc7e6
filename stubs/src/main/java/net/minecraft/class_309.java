// Stand-in for Minecraft 1.21.1's Keyboard (class_309): GLFW key and char input to the open screen or the key bindings.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_309 {
    private final class_310 client;

    public class_309(class_310 client) {
        this.client = client;
    }

    public void method_1472(long window) {
        GLFW.glfwSetKeyCallback(window, (w, key, scancode, action, mods) -> method_1466(w, key, scancode, action, mods));
        GLFW.glfwSetCharModsCallback(window, (w, codePoint, mods) -> onChar(w, codePoint, mods));
    }

    /**
     * F2, F11, Escape and F3 combinations get no handling of their own here, unlike Minecraft's.
     */
    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        if (window != client.method_22683().method_4490()) {
            return;
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            if (action == GLFW.GLFW_PRESS || action == GLFW.GLFW_REPEAT) {
                screen.method_25404(key, scancode, modifiers);
            } else {
                screen.method_16803(key, scancode, modifiers);
            }
            return;
        }
        class_3675.class_306 k = class_3675.method_15985(key, scancode);
        class_304.method_1416(k, action != GLFW.GLFW_RELEASE);
        if (action != GLFW.GLFW_RELEASE) {
            class_304.onKeyPressed(k);
        }
    }

    public void onChar(long window, int codePoint, int modifiers) {
        if (window != client.method_22683().method_4490()) {
            return;
        }
        class_437 screen = client.field_1755;
        // Code points outside the BMP are dropped, where Minecraft passes them on as two surrogate
        // chars.
        if (screen != null && Character.isBmpCodePoint(codePoint)) {
            screen.method_25400((char) codePoint, modifiers);
        }
    }
}
