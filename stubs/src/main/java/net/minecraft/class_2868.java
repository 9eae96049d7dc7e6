// Stand-in for Minecraft 1.21.1's UpdateSelectedSlotC2SPacket (class_2868).
package net.minecraft;

public class class_2868 implements class_2596<Object> {
    private final int slot;

    public class_2868(int slot) {
        this.slot = slot;
    }

    public int method_12442() {
        return slot;
    }

    @Override
    public String toString() {
        return "UpdateSelectedSlotC2SPacket[" + slot + "]";
    }
}
