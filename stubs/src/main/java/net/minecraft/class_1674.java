// Stand-in for Minecraft 1.21.1's FireballEntity (class_1674): a fireball.
package net.minecraft;

public class class_1674 extends class_1676 {
    public class_1674(class_1937 world) {
        super(world, "fireball");
    }
}
