// Stand-in for Minecraft 1.21.1's TridentItem (class_1835): an item kind tested with instanceof.
package net.minecraft;

public class class_1835 extends class_1792 {
    public class_1835(String name) {
        super(name);
    }
}
