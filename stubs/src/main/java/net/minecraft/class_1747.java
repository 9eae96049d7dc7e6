// Stand-in for Minecraft 1.21.1's BlockItem (class_1747): an item that places a block.
package net.minecraft;

public class class_1747 extends class_1792 {
    final class_2248 block;

    public class_1747(String name) {
        this(name, new class_2248(name));
    }

    public class_1747(String name, class_2248 block) {
        super(name);
        this.block = block;
    }
}
