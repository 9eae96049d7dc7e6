// Stand-in for Minecraft 1.21.1's SwordItem (class_1829): an item kind tested with instanceof.
package net.minecraft;

public class class_1829 extends class_1792 {
    public class_1829(String name) {
        super(name);
    }
}
