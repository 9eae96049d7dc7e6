// Stand-in for Minecraft 1.21.1's VertexFormat (class_293) and its DrawMode (class_5596): no vertex layout.
package net.minecraft;

public class class_293 {
    /**
     * Four of Minecraft's eight draw modes, so the ordinals differ.
     */
    public enum class_5596 {
        field_29344, // DEBUG_LINES
        field_29345, // DEBUG_LINE_STRIP
        field_27381, // TRIANGLE_FAN
        field_27382  // QUADS
    }
}
