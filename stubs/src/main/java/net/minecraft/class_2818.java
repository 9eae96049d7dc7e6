// Stand-in for Minecraft 1.21.1's WorldChunk (class_2818): a 16x16 column of its world, read through the world's blocks and block entities.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class class_2818 {
    private final class_1937 world;
    private final class_1923 pos;

    public class_2818(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    /**
     * This builds a fresh map from the world on each call, so changing it changes nothing, unlike
     * the chunk's live map.
     */
    public Map<class_2338, class_2586> method_12214() {
        Map<class_2338, class_2586> inChunk = new HashMap<>();
        world.blockEntities.forEach((p, be) -> {
            if (p.method_10263() >> 4 == pos.field_9181 && p.method_10260() >> 4 == pos.field_9180) {
                inChunk.put(p, be);
            }
        });
        return inChunk;
    }

    public Set<class_2338> method_12021() {
        return method_12214().keySet();
    }

    public class_2902 method_12032(class_2902.class_2903 type) {
        return new class_2902(world, pos);
    }
}
