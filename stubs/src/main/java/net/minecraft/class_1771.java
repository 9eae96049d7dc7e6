// Stand-in for Minecraft 1.21.1's EggItem (class_1771): an item kind tested with instanceof.
package net.minecraft;

public class class_1771 extends class_1792 {
    public class_1771(String name) {
        super(name);
    }
}
