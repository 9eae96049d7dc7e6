// Stand-in for Minecraft 1.21.1's Mouse (class_312): GLFW cursor, button and scroll input to the open screen or the key bindings.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_312 {
    private final class_310 client;
    private double x;
    private double y;
    private int activeButton = -1;

    public class_312(class_310 client) {
        this.client = client;
    }

    public void method_1607(long window) {
        GLFW.glfwSetCursorPosCallback(window, (w, cx, cy) -> onCursorPos(w, cx, cy));
        GLFW.glfwSetMouseButtonCallback(window, (w, button, action, mods) -> method_1601(w, button, action, mods));
        GLFW.glfwSetScrollCallback(window, (w, h, v) -> onMouseScroll(w, h, v));
    }

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }

    private double scaledX() {
        class_1041 window = client.method_22683();
        return x * window.method_4486() / window.method_4480();
    }

    private double scaledY() {
        class_1041 window = client.method_22683();
        return y * window.method_4502() / window.method_4507();
    }

    private void method_1601(long window, int button, int action, int mods) {
        if (window != client.method_22683().method_4490()) {
            return;
        }
        boolean press = action == GLFW.GLFW_PRESS;
        if (press) {
            activeButton = button;
        } else if (activeButton == button) {
            activeButton = -1;
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            if (press) {
                screen.method_25402(scaledX(), scaledY(), button);
            } else {
                screen.method_25406(scaledX(), scaledY(), button);
            }
            return;
        }
        class_3675.class_306 key = new class_3675.class_306(button, true);
        class_304.method_1416(key, press);
        if (press) {
            class_304.onKeyPressed(key);
        }
    }

    /**
     * With no screen open the cursor does not turn the player, unlike Minecraft's.
     */
    public void onCursorPos(long window, double x, double y) {
        if (window != client.method_22683().method_4490()) {
            return;
        }
        class_1041 w = client.method_22683();
        double dx = (x - this.x) * w.method_4486() / w.method_4480();
        double dy = (y - this.y) * w.method_4502() / w.method_4507();
        this.x = x;
        this.y = y;
        class_437 screen = client.field_1755;
        if (screen != null && activeButton != -1) {
            screen.method_25403(scaledX(), scaledY(), activeButton, dx, dy);
        }
    }

    public void onMouseScroll(long window, double horizontal, double vertical) {
        if (window != client.method_22683().method_4490()) {
            return;
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.method_25401(scaledX(), scaledY(), horizontal, vertical);
        } else if (client.field_1724 != null && vertical != 0) {
            class_1661 inventory = client.field_1724.method_31548();
            // Any nonzero scroll moves one slot, where Minecraft scales by the scroll sensitivity
            // option and sums fractional scrolls until a whole step.
            inventory.field_7545 = Math.floorMod(inventory.field_7545 - (int) Math.signum(vertical), 9);
        }
    }
}
