// Stand-in for Minecraft 1.21.1's BlockItem (class_1747): an item that places a block.
package net.minecraft;

public class class_1747 extends class_1792 {
    public class_1747(String name) {
        super(name);
    }
}
