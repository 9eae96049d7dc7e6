// Stand-in for Minecraft 1.21.1's SimpleOption (class_7172): one game option holding its value.
package net.minecraft;

public class class_7172<T> {
    private T value;

    public class_7172(T defaultValue) {
        this.value = defaultValue;
    }

    public T method_41753() {
        return value;
    }

    public void method_41748(T value) {
        // The value is set without the validation and change callback that Minecraft's option
        // runs.
        this.value = value;
    }
}
