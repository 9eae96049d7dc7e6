// Stand-in for Minecraft 1.21.1's ScreenHandler (class_1703): a sync id and the slots the open screen shows.
package net.minecraft;

public class class_1703 {
    public final int field_7763;
    public final class_2371<class_1735> field_7761 = new class_2371<>();

    public class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    protected void addSlot(class_1735 slot) {
        field_7761.add(slot);
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    private class_1799 cursorStack = class_1799.field_8037;

    // PICKUP on a slot swaps the stack on the cursor with the slot's (merging equal stacks is left out).
    public void onSlotClick(int index, int button, class_1713 action, class_1657 player) {
        if (action != class_1713.field_7790 || index < 0 || index >= field_7761.size()) {
            return;
        }
        class_1735 slot = method_7611(index);
        class_1799 taken = slot.method_7677();
        slot.method_7673(cursorStack);
        cursorStack = taken;
    }
}
