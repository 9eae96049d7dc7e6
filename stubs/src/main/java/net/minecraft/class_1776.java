// Stand-in for Minecraft 1.21.1's EnderPearlItem (class_1776): an item kind tested with instanceof.
package net.minecraft;

public class class_1776 extends class_1792 {
    public class_1776(String name) {
        super(name);
    }
}
