// Stand-in for Minecraft 1.21.1's LingeringPotionItem (class_1803): an item kind tested with instanceof.
package net.minecraft;

public class class_1803 extends class_1792 {
    public class_1803(String name) {
        super(name);
    }
}
