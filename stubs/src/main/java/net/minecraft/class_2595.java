// Stand-in for Minecraft 1.21.1's ChestBlockEntity (class_2595): a block entity of that kind.
package net.minecraft;

public class class_2595 extends class_2586 {
    public class_2595(class_2338 pos, class_2680 state) {
        super(pos, state);
    }
}
