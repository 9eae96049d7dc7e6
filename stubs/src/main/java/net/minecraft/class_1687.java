// Stand-in for Minecraft 1.21.1's WitherSkullEntity (class_1687): a wither skull.
package net.minecraft;

public class class_1687 extends class_1676 {
    public class_1687(class_1937 world) {
        super(world, "wither_skull");
    }
}
