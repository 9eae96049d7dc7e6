// Stand-in for Minecraft 1.21.1's HandledScreen (class_465): a container screen and the slot under the mouse.
package net.minecraft;

public abstract class class_465 extends class_437 {
    protected class_1735 field_2787;

    protected class_465(class_2561 title) {
        super(title);
    }
}
