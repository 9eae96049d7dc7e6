// Stand-in for Minecraft 1.21.1's DrawContext (class_332): keeps the filled rectangles and text it is given,
// at their place after its matrices; items are not drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Vector3f a = place(Math.min(x1, x2), Math.min(y1, y2));
        fills.add(new Fill(a.x, a.y, color));
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        return method_51433(textRenderer, text, x, y, color, true);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) {
            return 0;
        }
        Vector3f at = place(x, y);
        texts.add(new Text(text, at.x, at.y));
        return x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
    }

    public void method_51427(class_1799 stack, int x, int y) {
    }

    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
    }

    private Vector3f place(float x, float y) {
        return matrices.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
    }

    /** A filled rectangle's top-left corner and colour. */
    public record Fill(float x1, float y1, int color) {
    }

    public record Text(String text, float x, float y) {
    }
}
