// Stand-in for Minecraft 1.21.1's BowItem (class_1753): an item kind tested with instanceof.
package net.minecraft;

public class class_1753 extends class_1792 {
    public class_1753(String name) {
        super(name);
    }
}
