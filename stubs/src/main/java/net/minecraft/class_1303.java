// Stand-in for Minecraft 1.21.1's ExperienceOrbEntity (class_1303): an XP orb lying on the ground.
package net.minecraft;

public class class_1303 extends class_1297 {
    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        super(world, amount + " xp");
        method_5814(x, y, z);
    }
}
