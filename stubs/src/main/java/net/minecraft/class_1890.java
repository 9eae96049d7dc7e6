// Stand-in for Minecraft 1.21.1's EnchantmentHelper (class_1890): reads an enchantment's level on a stack.
package net.minecraft;

public class class_1890 {
    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        return stack.getEnchantmentLevel(enchantment);
    }
}
