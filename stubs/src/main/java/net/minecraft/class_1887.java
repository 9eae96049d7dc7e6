// Stand-in for Minecraft 1.21.1's Enchantment (class_1887): a value held in the enchantment registry.
package net.minecraft;

public class class_1887 {
}
