// Stand-in for Minecraft 1.21.1's ClientChunkManager (class_631): the chunks the client has loaded.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_631 {
    private final class_638 world;
    private final Map<class_1923, class_2818> chunks = new HashMap<>();

    public class_631(class_638 world) {
        this.world = world;
    }

    // what a chunk data packet does: the chunk becomes loaded
    public class_2818 load(int x, int z) {
        return chunks.computeIfAbsent(new class_1923(x, z), p -> new class_2818(world, p));
    }

    public boolean method_12123(int x, int z) {
        return chunks.containsKey(new class_1923(x, z));
    }

    // the loaded chunk, or an empty one as the game hands out for unloaded chunks
    public class_2818 getChunk(int x, int z) {
        class_2818 chunk = chunks.get(new class_1923(x, z));
        // Each call builds a new empty chunk. Minecraft hands back one shared empty chunk.
        return chunk != null ? chunk : new class_2818(new class_1937(), new class_1923(x, z));
    }
}
