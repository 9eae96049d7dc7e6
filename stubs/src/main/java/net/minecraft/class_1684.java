// Stand-in for Minecraft 1.21.1's EnderPearlEntity (class_1684): an ender pearl in flight.
package net.minecraft;

public class class_1684 extends class_1676 {
    public class_1684(class_1937 world) {
        super(world, "ender_pearl");
    }
}
