// Stand-in for Minecraft 1.21.1's KeyBinding (class_304): a bound key with pressed state, set by the keyboard and mouse.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<class_3675.class_306, class_304> KEY_TO_BINDING = new HashMap<>();
    private final String id;
    private final String category;
    private class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String id, class_3675.class_306 key, String category) {
        this.id = id;
        this.category = category;
        this.boundKey = key;
        KEY_TO_BINDING.put(key, this);
    }

    public class_304(String id, int code, String category) {
        this(id, new class_3675.class_306(code, false), category);
    }

    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        class_304 binding = KEY_TO_BINDING.get(key);
        if (binding != null) {
            binding.method_23481(pressed);
        }
    }

    public static void method_1420(class_3675.class_306 key) {
        class_304 binding = KEY_TO_BINDING.get(key);
        if (binding != null) {
            binding.timesPressed++;
        }
    }

    public boolean method_1434() {
        return pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public String method_1431() {
        return id;
    }
}
