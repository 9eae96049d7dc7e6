// Stand-in for Minecraft 1.21.1's SnowballItem (class_1823): an item kind tested with instanceof.
package net.minecraft;

public class class_1823 extends class_1792 {
    public class_1823(String name) {
        super(name);
    }
}
