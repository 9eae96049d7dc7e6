// Stand-in for Minecraft 1.21.1's PiglinEntity (class_4836): a piglin, a living entity tested with instanceof.
package net.minecraft;

public class class_4836 extends class_1309 {
    public class_4836(class_1937 world, String name) {
        super(world, name);
    }
}
