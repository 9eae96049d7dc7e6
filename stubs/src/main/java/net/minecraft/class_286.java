// Stand-in for Minecraft 1.21.1's BufferRenderer (class_286): keeps each finished draw instead of drawing it;
// the game renderer empties the list as a frame begins.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_286 {
    private static final int KEPT = 4096;
    private static class_291 field_38982;
    /** The latest draws, oldest first. */
    public static final Deque<class_9801> draws = new ArrayDeque<>();

    public static void method_43433(class_9801 buffer) {
        // Past 4096 kept draws, the oldest is dropped first.
        if (draws.size() == KEPT) {
            draws.removeFirst();
        }
        draws.addLast(buffer);
    }
}
