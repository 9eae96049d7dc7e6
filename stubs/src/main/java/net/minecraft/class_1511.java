// Stand-in for Minecraft 1.21.1's EndCrystalEntity (class_1511): an end crystal standing in the world, 2x2 in size.
package net.minecraft;

public class class_1511 extends class_1297 {
    public class_1511(class_1937 world, double x, double y, double z) {
        super(world, "end_crystal");
        width = 2.0f;
        height = 2.0f;
        method_5814(x, y, z);
    }
}
