// Stand-in for Minecraft 1.21.1's ArrowEntity (class_1667): an arrow.
package net.minecraft;

public class class_1667 extends class_1676 {
    public class_1667(class_1937 world) {
        super(world, "arrow");
    }
}
