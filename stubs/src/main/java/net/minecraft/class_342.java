// Stand-in for Minecraft 1.21.1's TextFieldWidget (class_342): a one-line text box; a click inside focuses it, typed
// characters are appended while focused, Backspace removes the last one.
package net.minecraft;

public class class_342 implements class_364, class_4068, class_6379 {
    private final class_327 textRenderer;
    private int x;
    private int y;
    private final int width;
    private final int height;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private boolean focused;

    /**
     * The message is dropped, where Minecraft keeps it as the narration text.
     */
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.textRenderer = textRenderer;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        if (text.isEmpty() && !focused && placeholder != null) {
            context.method_51433(textRenderer, placeholder.getString(), x + 4, y + (height - 8) / 2, 0xFF707070, true);
        } else {
            context.method_51433(textRenderer, text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
        }
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return button == 0 && method_25405(mouseX, mouseY);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // There is no filter for characters Minecraft refuses, such as § and control characters,
        // and a full box returns false where Minecraft's returns true.
        if (!focused || text.length() >= maxLength) {
            return false;
        }
        text += chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled, where Minecraft's also handles Delete, the arrows, Home, End
        // and the clipboard shortcuts.
        if (!focused || keyCode != 259 || text.isEmpty()) {
            return false;
        }
        text = text.substring(0, text.length() - 1);
        return true;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public boolean method_25370() {
        return focused;
    }
}
