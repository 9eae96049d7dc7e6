// Stand-in for Minecraft 1.21.1's PlayerInventory (class_1661): 36 main slots, 4 armor, 1 offhand, the selected hotbar slot.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 implements class_1263 {
    public int field_7545;
    private final List<class_1799> stacks = new ArrayList<>(Collections.nCopies(41, class_1799.field_8037));
    public final List<class_1799> field_7548 = stacks.subList(36, 40);

    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037;
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
    }

    public int method_5439() {
        return stacks.size();
    }

    public class_1799 method_7372(int slot) {
        return method_5438(36 + slot);
    }

    public class_1799 method_7391() {
        return method_5438(field_7545);
    }
}
