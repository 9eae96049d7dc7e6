package dev.zalnoto.argon;

import java.util.function.IntSupplier;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;

/**
 * Holds and releases keys and mouse buttons on the stand-in client's GLFW window from outside, through xdotool,
 * then polls GLFW until it reports the new state (a user's press, not a call into the game).
 */
public final class GlfwInput {
    private GlfwInput() {
    }

    /** Key name as xdotool knows it ("r", "v"), GLFW key code (GLFW.GLFW_KEY_R). */
    public static void keyDown(String name, int glfwKey) {
        send("keydown", name, () -> GLFW.glfwGetKey(window(), glfwKey), GLFW.GLFW_PRESS);
    }

    public static void keyUp(String name, int glfwKey) {
        send("keyup", name, () -> GLFW.glfwGetKey(window(), glfwKey), GLFW.GLFW_RELEASE);
    }

    /** GLFW button code (GLFW.GLFW_MOUSE_BUTTON_LEFT / RIGHT). */
    public static void mouseDown(int glfwButton) {
        send("mousedown", xButton(glfwButton), () -> GLFW.glfwGetMouseButton(window(), glfwButton), GLFW.GLFW_PRESS);
    }

    public static void mouseUp(int glfwButton) {
        send("mouseup", xButton(glfwButton), () -> GLFW.glfwGetMouseButton(window(), glfwButton), GLFW.GLFW_RELEASE);
    }

    private static String xButton(int glfwButton) {
        return String.valueOf(glfwButton == GLFW.GLFW_MOUSE_BUTTON_RIGHT ? 3 : glfwButton == GLFW.GLFW_MOUSE_BUTTON_MIDDLE ? 2 : glfwButton + 1);
    }

    private static long window() {
        return class_310.method_1551().method_22683().method_4490();
    }

    private static void send(String action, String what, IntSupplier state, int expected) {
        try {
            String id = Long.toString(GLFWNativeX11.glfwGetX11Window(window()));
            Process p = new ProcessBuilder("xdotool", action, "--window", id, what).inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("xdotool " + action + " " + what + " failed");
            }
            for (int i = 0; i < 200 && state.getAsInt() != expected; i++) {
                GLFW.glfwPollEvents();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (state.getAsInt() != expected) {
            throw new IllegalStateException("GLFW did not see xdotool " + action + " " + what);
        }
    }
}
