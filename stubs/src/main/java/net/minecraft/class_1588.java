// Stand-in for Minecraft 1.21.1's HostileEntity (class_1588): a monster, a living entity tested with instanceof.
package net.minecraft;

public class class_1588 extends class_1309 {
    public class_1588(class_1937 world, String name) {
        super(world, name);
    }
}
