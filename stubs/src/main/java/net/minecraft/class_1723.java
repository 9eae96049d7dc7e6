// Stand-in for Minecraft 1.21.1's PlayerScreenHandler (class_1723): sync id 0; crafting result and grid (0-4), armor head to feet (5-8), main (9-35), hotbar (36-44), offhand (45).
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) {
        super(0);
        class_1277 crafting = new class_1277(5);
        for (int i = 0; i < 5; i++) {
            addSlot(new class_1735(crafting, i));
        }
        for (int i = 39; i >= 36; i--) {
            addSlot(new class_1735(inventory, i));
        }
        for (int i = 9; i < 36; i++) {
            addSlot(new class_1735(inventory, i));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new class_1735(inventory, i));
        }
        addSlot(new class_1735(inventory, 40));
    }
}
