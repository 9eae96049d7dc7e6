// Stand-in for brigadier's Message: something with a string.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
