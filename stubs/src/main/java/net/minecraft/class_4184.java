// Stand-in for Minecraft 1.21.1's Camera (class_4184): position and rotation, taken from the entity it follows.
package net.minecraft;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;

    // Camera.update, first person: at the focused entity's eyes, with its rotation.
    public void method_19321(class_1297 focusedEntity) {
        // No tick-delta interpolation or third-person pull-back, unlike Minecraft's.
        pos = focusedEntity.method_33571();
        yaw = focusedEntity.method_36454();
        pitch = focusedEntity.method_36455();
    }

    public class_243 method_19326() {
        return pos;
    }

    public float method_19330() {
        return yaw;
    }

    public float method_19329() {
        return pitch;
    }
}
