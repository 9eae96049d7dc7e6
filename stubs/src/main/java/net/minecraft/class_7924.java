// Stand-in for Minecraft 1.21.1's RegistryKeys (class_7924): keys of the registries the code reads.
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 = new class_5321<>("minecraft:enchantment");
}
