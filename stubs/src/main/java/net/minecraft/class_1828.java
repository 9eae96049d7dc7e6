// Stand-in for Minecraft 1.21.1's SplashPotionItem (class_1828): an item kind tested with instanceof.
package net.minecraft;

public class class_1828 extends class_1792 {
    public class_1828(String name) {
        super(name);
    }
}
