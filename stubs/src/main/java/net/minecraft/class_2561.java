// Stand-in for Minecraft 1.21.1's Text (class_2561): plain text, no styling.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    static class_2561 method_30163(String text) {
        return method_43470(text);
    }
}
