// Stand-in for Minecraft 1.21.1's Heightmap (class_2902): the height above the topmost non-air block of a chunk column.
package net.minecraft;

public class class_2902 {
    private final class_1937 world;
    private final class_1923 chunk;

    public class_2902(class_1937 world, class_1923 chunk) {
        this.world = world;
        this.chunk = chunk;
    }

    public int method_12603(int x, int z) {
        for (int y = world.method_31600() - 1; y >= world.method_31607(); y--) {
            if (!world.method_22347(new class_2338(chunk.method_8326() + x, y, chunk.method_8328() + z))) {
                return y + 1;
            }
        }
        return world.method_31607();
    }

    public enum class_2903 {
        field_13197
    }
}
