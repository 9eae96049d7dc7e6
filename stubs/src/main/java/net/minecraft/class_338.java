// Stand-in for Minecraft 1.21.1's ChatHud (class_338): keeps the chat lines added to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    public final List<class_2561> messages = new ArrayList<>();

    public void method_1812(class_2561 message) {
        method_44811(message, null, null);
    }

    // ChatHudMixin's target (through the refmap)
    public void method_44811(class_2561 message, class_7469 signature, class_7591 indicator) {
        // Kept without limit, where Minecraft's chat drops lines past 100.
        messages.add(message);
    }
}
