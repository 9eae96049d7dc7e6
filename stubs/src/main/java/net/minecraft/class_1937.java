// Stand-in for Minecraft 1.21.1's World (class_1937): block states and block entities in maps, block entity tickers, time, dimension.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    protected final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final List<class_5562> field_27082 = new ArrayList<>();
    final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    public class_6880<class_2874> dimension = new class_6880.class_6883<>("minecraft:overworld", new class_2874());
    protected long time;
    private final class_5455 registryManager = new class_5455();

    public class_5455 method_30349() {
        return registryManager;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public void addBlockEntity(class_2586 blockEntity) {
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    public long method_8510() {
        return time;
    }

    public void tickTime() {
        time++;
    }

    /**
     * Bottom and top are fixed at the overworld's -64 and 320 in this stub, whatever the
     * dimension, unlike World, which reads them from its dimension type.
     */
    public int method_31607() {
        return -64;
    }

    public int method_31600() {
        return 320;
    }

    public class_6880<class_2874> method_40134() {
        return dimension;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    /**
     * Only stores or removes the state here, with no neighbour updates, flags or result, unlike
     * World's setBlockState.
     */
    public void method_8501(class_2338 pos, class_2680 state) {
        if (state.method_26215()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
    }

    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    public boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26215();
    }

    // Walks the ray in small steps; stops at the first solid block, or at a water/lava block when fluids count.
    public class_3965 method_17742(class_3959 ctx) {
        class_243 d = ctx.end.method_1020(ctx.start);
        int steps = Math.max(1, (int) Math.ceil(d.method_1033() / 0.05));
        class_2338 last = null;
        for (int i = 0; i <= steps; i++) {
            class_243 p = ctx.start.method_1019(d.method_1021((double) i / steps));
            class_2338 pos = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
            if (pos.equals(last)) continue;
            class_2248 b = method_8320(pos).method_26204();
            boolean fluid = b == class_2246.field_10382 || b == class_2246.field_10164;
            if (fluid ? ctx.fluid == class_3959.class_242.field_1345 : b != class_2246.field_10124) {
                return new class_3965(p, hitSide(last, pos), pos, false);
            }
            last = pos;
        }
        return class_3965.method_17778(ctx.end, class_2350.field_11036, class_2338.method_49637(ctx.end.field_1352, ctx.end.field_1351, ctx.end.field_1350));
    }

    private static class_2350 hitSide(class_2338 from, class_2338 to) {
        if (from != null) {
            for (class_2350 dir : class_2350.values()) {
                if (to.method_10093(dir).equals(from)) return dir;
            }
        }
        return class_2350.field_11036;
    }
}
