// Stand-in for Minecraft 1.21.1's GenericContainerScreenHandler (class_1707): rows of 9 container slots, then the player's 27 inventory and 9 hotbar slots.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final int rows;

    public class_1707(int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(syncId);
        this.rows = rows;
        for (int i = 0; i < rows * 9; i++) {
            addSlot(new class_1735(inventory, i));
        }
        for (int i = 9; i < 36; i++) {
            addSlot(new class_1735(playerInventory, i));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new class_1735(playerInventory, i));
        }
    }

    public int method_17388() {
        return rows;
    }
}
