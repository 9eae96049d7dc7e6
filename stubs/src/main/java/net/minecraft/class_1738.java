// Stand-in for Minecraft 1.21.1's ArmorItem (class_1738): an item worn in one equipment slot.
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_1304 slot;

    public class_1738(String name, class_1304 slot) {
        super(name);
        this.slot = slot;
    }

    public class_1304 method_7685() {
        return slot;
    }
}
