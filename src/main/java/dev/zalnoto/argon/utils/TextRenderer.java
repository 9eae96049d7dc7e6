package dev.zalnoto.argon.utils;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Text in the game's font, without shadow.
 */
public final class TextRenderer {

    public static void drawString(CharSequence text, class_332 context, int x, int y, int color) {
        context.method_51433(class_310.method_1551().field_1772, text.toString(), x, y, color, false);
    }

    public static int getWidth(CharSequence text) {
        return class_310.method_1551().field_1772.method_1727(text.toString());
    }

    private TextRenderer() {
    }
}
