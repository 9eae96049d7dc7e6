// Stand-in for Minecraft 1.21.1's AxeItem (class_1743): an item kind tested with instanceof.
package net.minecraft;

public class class_1743 extends class_1792 {
    public class_1743(String name) {
        super(name);
    }
}
