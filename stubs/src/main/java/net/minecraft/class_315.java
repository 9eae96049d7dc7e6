// Stand-in for Minecraft 1.21.1's GameOptions (class_315): the key bindings and options the code reads.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * Nothing is read from or written to options.txt, unlike Minecraft's, so options keep these
 * defaults unless set in code.
 */
public class class_315 {
    public final class_304 field_1894 = new class_304(GLFW.GLFW_KEY_W); // forward
    public final class_304 field_1886 = new class_304(new class_3675.class_306(GLFW.GLFW_MOUSE_BUTTON_LEFT, true)); // attack
    public final class_304 field_1904 = new class_304(new class_3675.class_306(GLFW.GLFW_MOUSE_BUTTON_RIGHT, true)); // use
    public final class_304 field_1907 = new class_304(GLFW.GLFW_KEY_TAB); // player list
    public boolean field_1842;
    private class_5498 perspective = class_5498.field_26664;

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
    public boolean touchscreen;

    private final class_7172<Integer> viewDistance = new class_7172<>(12);
    private final class_7172<class_4066> particles = new class_7172<>(class_4066.field_18197);
    private final class_7172<class_4063> cloudRenderMode = new class_7172<>(class_4063.field_18164);
    private final class_7172<Boolean> enableVsync = new class_7172<>(true);
    private final class_7172<Integer> maxFps = new class_7172<>(120);
    private final class_7172<Boolean> entityShadows = new class_7172<>(true);
    private final class_7172<Integer> biomeBlendRadius = new class_7172<>(2);
    private final class_7172<Boolean> ao = new class_7172<>(true);
    private final class_7172<class_5365> graphicsMode = new class_7172<>(class_5365.field_25428);

    public class_7172<class_4066> method_42475() {
        return particles;
    }

    public class_7172<class_4063> method_42528() {
        return cloudRenderMode;
    }

    public class_7172<Boolean> method_42433() {
        return enableVsync;
    }

    public class_7172<Integer> method_42524() {
        return maxFps;
    }

    public class_7172<Boolean> method_42435() {
        return entityShadows;
    }

    public class_7172<Integer> method_41805() {
        return biomeBlendRadius;
    }

    public class_7172<Boolean> method_41792() {
        return ao;
    }

    public class_7172<class_5365> method_42534() {
        return graphicsMode;
    }

    public class_7172<Integer> method_42503() {
        return viewDistance;
    }

    // getClampedViewDistance: no server limit in the stand-in
    public int method_38521() {
        return viewDistance.method_41753();
    }

    /**
     * This is always the fallback, which Minecraft gives only while the text background is set to
     * chat only.
     */
    public float method_19343(float fallback) {
        return fallback;
    }
}
