// Stand-in for Minecraft 1.21.1's Enchantments (class_1893): registry keys of the enchantments the code names.
package net.minecraft;

public class class_1893 {
    public static final class_5321<class_1887> field_9118 = new class_5321<>("minecraft:sharpness");
    public static final class_5321<class_1887> field_50158 = new class_5321<>("minecraft:breach");
}
