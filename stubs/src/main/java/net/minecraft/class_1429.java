// Stand-in for Minecraft 1.21.1's AnimalEntity (class_1429): a passive animal, a living entity tested with instanceof.
package net.minecraft;

public class class_1429 extends class_1309 {
    public class_1429(class_1937 world, String name) {
        super(world, name);
    }
}
