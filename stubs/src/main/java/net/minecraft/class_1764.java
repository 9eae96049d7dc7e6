// Stand-in for Minecraft 1.21.1's CrossbowItem (class_1764): an item kind tested with instanceof.
package net.minecraft;

public class class_1764 extends class_1792 {
    public class_1764(String name) {
        super(name);
    }
}
