// Stand-in for Minecraft 1.21.1's IronGolemEntity (class_1439): an iron golem, a living entity tested with instanceof.
package net.minecraft;

public class class_1439 extends class_1309 {
    public class_1439(class_1937 world, String name) {
        super(world, name);
    }
}
