// Stand-in for Minecraft 1.21.1's KeyBinding (class_304): a bound key with pressed state and a count of presses, set by the keyboard and mouse.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<class_3675.class_306, class_304> KEY_TO_BINDING = new HashMap<>();
    private class_3675.class_306 field_1655;
    private boolean pressed;
    private int timesPressed;

    /**
     * Takes only the key, where Minecraft's also takes a translation key and a category.
     */
    public class_304(class_3675.class_306 key) {
        this.field_1655 = key;
        KEY_TO_BINDING.put(key, this);
    }

    public class_304(int code) {
        this(new class_3675.class_306(code, false));
    }

    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        class_304 binding = KEY_TO_BINDING.get(key);
        if (binding != null) {
            binding.method_23481(pressed);
        }
    }

    // yarn name: a press of the key, counted until the client's input step takes it
    public static void onKeyPressed(class_3675.class_306 key) {
        class_304 binding = KEY_TO_BINDING.get(key);
        if (binding != null) {
            binding.timesPressed++;
        }
    }

    // yarn name: takes one counted press, if any
    public boolean wasPressed() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }
}
