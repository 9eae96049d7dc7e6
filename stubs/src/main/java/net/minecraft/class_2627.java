// Stand-in for Minecraft 1.21.1's ShulkerBoxBlockEntity (class_2627): a block entity of that kind.
package net.minecraft;

public class class_2627 extends class_2586 {
    public class_2627(class_2338 pos, class_2680 state) {
        super(pos, state);
    }
}
