// Stand-in for Minecraft 1.21.1's ExperienceBottleItem (class_1779): an item kind tested with instanceof.
package net.minecraft;

public class class_1779 extends class_1792 {
    public class_1779(String name) {
        super(name);
    }
}
