// Stand-in for Minecraft 1.21.1's InputUtil (class_3675): keys, and held state read from GLFW.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_3675 {
    public static boolean method_15987(long handle, int code) {
        return GLFW.glfwGetKey(handle, code) == GLFW.GLFW_PRESS;
    }

    public static class_306 method_15985(int keyCode, int scanCode) {
        // The scancode is ignored, where Minecraft uses it when GLFW gives key code -1.
        return new class_306(keyCode, false);
    }

    public static final class class_306 {
        private final int code;
        private final boolean mouse;

        public class_306(int code, boolean mouse) {
            this.code = code;
            this.mouse = mouse;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_306 k && k.code == code && k.mouse == mouse;
        }

        @Override
        public int hashCode() {
            return code * 2 + (mouse ? 1 : 0);
        }
    }
}
