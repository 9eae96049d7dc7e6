// Stand-in for Minecraft 1.21.1's ItemEntity (class_1542): a stack lying on the ground.
package net.minecraft;

public class class_1542 extends class_1297 {
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, stack.toString());
        method_5814(x, y, z);
    }
}
