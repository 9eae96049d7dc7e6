// Stand-in for Minecraft 1.21.1's WindChargeItem (class_9239): an item kind tested with instanceof.
package net.minecraft;

public class class_9239 extends class_1792 {
    public class_9239(String name) {
        super(name);
    }
}
