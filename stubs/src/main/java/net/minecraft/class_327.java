// Stand-in for Minecraft 1.21.1's TextRenderer (class_327): every glyph advances 6 px, no font atlas; keeps the
// text drawn into the world (labels).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_327 {
    public static final int GLYPH_WIDTH = 6;

    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * GLYPH_WIDTH;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /** The latest text drawn into the world, oldest first. */
    public final List<String> worldTexts = new ArrayList<>();

    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        if (worldTexts.size() == 1000) {
            worldTexts.remove(0);
        }
        worldTexts.add(text.getString());
        // No extra 1 is added for a shadow, where Minecraft's draw adds one when shadow is set.
        return (int) x + method_27525(text);
    }

    // TextLayerType
    public enum class_6415 {
        field_33993,
        field_33994
    }
}
