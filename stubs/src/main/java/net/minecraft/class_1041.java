// Stand-in for Minecraft 1.21.1's Window (class_1041): a real GLFW window without a GL context, GUI scale 1.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

public class class_1041 {
    private final long handle;
    private final int width;
    private final int height;
    private final double scaleFactor = 1.0;

    public class_1041(int width, int height, String title) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW init failed (no display?)");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
        if (handle == 0L) {
            throw new IllegalStateException("GLFW window creation failed");
        }
        this.width = width;
        this.height = height;
    }

    public long method_4490() {
        return handle;
    }

    public int method_4480() {
        return width;
    }

    public int method_4507() {
        return height;
    }

    public int method_4489() {
        int[] w = new int[1];
        int[] h = new int[1];
        GLFW.glfwGetFramebufferSize(handle, w, h);
        return w[0];
    }

    public int method_4506() {
        int[] w = new int[1];
        int[] h = new int[1];
        GLFW.glfwGetFramebufferSize(handle, w, h);
        return h[0];
    }

    public double method_4495() {
        return scaleFactor;
    }

    public int method_4486() {
        // Minecraft derives the scaled size from the framebuffer width, while this uses the window
        // width, so the two differ wherever the framebuffer is larger than the window.
        return (int) Math.ceil(width / scaleFactor);
    }

    public int method_4502() {
        return (int) Math.ceil(height / scaleFactor);
    }
}
