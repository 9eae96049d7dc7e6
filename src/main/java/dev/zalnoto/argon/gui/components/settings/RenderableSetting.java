package dev.zalnoto.argon.gui.components.settings;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.gui.components.ModuleButton;
import dev.zalnoto.argon.module.setting.Setting;
import dev.zalnoto.argon.utils.TextRenderer;

import java.awt.Color;

import net.minecraft.class_332;

/**
 * One setting row under an extended module button. The row sits offset pixels below the button,
 * spans the window's width and is one window row high.
 */
public abstract class RenderableSetting {
    private static final Color ROW_COLOR = new Color(22, 22, 26, 230);
    private static final Color TEXT_COLOR = new Color(200, 200, 210);

    public final ModuleButton parent;
    public final Setting<?> setting;
    public int offset;

    public RenderableSetting(ModuleButton parent, Setting<?> setting, int offset) {
        this.parent = parent;
        this.setting = setting;
        this.offset = offset;
    }

    public int parentX() {
        return parent.parent.getX();
    }

    public int parentY() {
        return parent.parent.getY();
    }

    public int parentOffset() {
        return parent.offset;
    }

    public int parentWidth() {
        return parent.parent.getWidth();
    }

    public int parentHeight() {
        return parent.parent.getHeight();
    }

    /**
     * The top of this row on screen.
     */
    public int rowY() {
        return parentY() + parentOffset() + offset;
    }

    public boolean isHovered(double mouseX, double mouseY) {
        return mouseX > parentX() && mouseX < parentX() + parentWidth()
                && mouseY > rowY() && mouseY < rowY() + parentHeight();
    }

    /**
     * True while the row takes every key and typed character (a keybind waiting for a key, a
     * focused text field), so the screen must not act on them itself.
     */
    public boolean isCapturingKeys() {
        return false;
    }

    public void onUpdate() {
    }

    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(parentX(), rowY(), parentX() + parentWidth(), rowY() + parentHeight(), ROW_COLOR.getRGB());
        if (isHovered(mouseX, mouseY)) {
            context.method_25294(parentX(), rowY(), parentX() + parentWidth(), rowY() + parentHeight(), new Color(255, 255, 255, 20).getRGB());
        }
    }

    protected void drawLabel(class_332 context, CharSequence text) {
        TextRenderer.drawString(text, context, parentX() + 14, rowY() + 6, TEXT_COLOR.getRGB());
    }

    protected void drawValue(class_332 context, CharSequence text, int color) {
        TextRenderer.drawString(text, context, parentX() + parentWidth() - TextRenderer.getWidth(text) - 10, rowY() + 6, color);
    }

    /**
     * The hovered row's description, in the place where the module description goes.
     */
    public void renderDescription(class_332 context, int mouseX, int mouseY, float delta) {
        CharSequence description = setting.getDescription();
        if (!isHovered(mouseX, mouseY) || description == null || description.length() == 0) return;
        int textX = Argon.mc.method_22683().method_4489() / 2 - TextRenderer.getWidth(description) / 2;
        int textY = Argon.mc.method_22683().method_4506() / 2 + 300;
        context.method_25294(textX - 8, textY - 6, textX + TextRenderer.getWidth(description) + 8, textY + 18, new Color(20, 20, 24, 220).getRGB());
        TextRenderer.drawString(description, context, textX, textY, Color.WHITE.getRGB());
    }

    public void mouseClicked(double mouseX, double mouseY, int button) {
    }

    public void mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
    }

    public void mouseReleased(double mouseX, double mouseY, int button) {
    }

    public void keyPressed(int keyCode, int scanCode, int modifiers) {
    }

    public void charTyped(char chr, int modifiers) {
    }

    public void onGuiClose() {
    }
}
