// Stand-in for Minecraft 1.21.1's BuiltBuffer (class_9801): the finished vertices of one draw.
package net.minecraft;

import java.util.List;

public class class_9801 {
    public final class_293.class_5596 mode;
    /**
     * Plain records, not the game's closable native buffer.
     */
    public final List<Vertex> vertices;

    public class_9801(class_293.class_5596 mode, List<Vertex> vertices) {
        this.mode = mode;
        this.vertices = List.copyOf(vertices);
    }

    /** A vertex after its matrix, with its colour as ARGB. */
    public record Vertex(float x, float y, float z, int color) {
    }
}
