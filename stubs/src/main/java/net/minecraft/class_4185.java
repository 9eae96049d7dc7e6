// Stand-in for Minecraft 1.21.1's ButtonWidget (class_4185): a labelled box that runs its press action on a left
// click inside it.
package net.minecraft;

public class class_4185 implements class_364, class_4068, class_6379 {
    private final class_2561 message;
    private final class_4241 onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The button is drawn as a flat grey fill with the label left-aligned. Minecraft's button
        // draws its textured sprite and centres the label.
        context.method_25294(x, y, x + width, y + height, method_25405(mouseX, mouseY) ? 0xFF808080 : 0xFF505050);
        context.method_51433(class_310.method_1551().field_1772, message.getString(), x + 4, y + (height - 8) / 2, 0xFFFFFFFF, true);
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // This stub has no active or visible check and plays no click sound before it runs the
        // press action, unlike Minecraft's button.
        if (button != 0 || !method_25405(mouseX, mouseY)) {
            return false;
        }
        onPress.onPress(this);
        return true;
    }

    // PressAction
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    // Builder
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
