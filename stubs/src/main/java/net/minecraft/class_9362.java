// Stand-in for Minecraft 1.21.1's MaceItem (class_9362): an item kind tested with instanceof.
package net.minecraft;

public class class_9362 extends class_1792 {
    public class_9362(String name) {
        super(name);
    }
}
