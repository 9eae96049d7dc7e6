package dev.zalnoto.argon.gui.components.settings;

import dev.zalnoto.argon.gui.components.ModuleButton;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.module.setting.NumberSetting;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * A number row with a bar across the window's width. A left press on the row sets the value
 * under the cursor and drags it until the button is released.
 */
public final class Slider extends RenderableSetting {
    private final NumberSetting setting;
    /**
     * The drawn handle's distance from the window's left edge, easing toward the value's place.
     */
    public double lerpedOffsetX;
    public Color currentColor;
    private boolean dragging;

    public Slider(ModuleButton parent, NumberSetting setting, int offset) {
        super(parent, setting, offset);
        this.setting = setting;
        this.lerpedOffsetX = targetOffset();
        this.currentColor = ClickGUI.getAccentColor();
    }

    private double targetOffset() {
        double range = setting.getMax() - setting.getMin();
        return range <= 0 ? 0 : (setting.getValue() - setting.getMin()) / range * parentWidth();
    }

    @Override
    public void onUpdate() {
        currentColor = ClickGUI.getAccentColor();
        lerpedOffsetX += (targetOffset() - lerpedOffsetX) * 0.5;
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
        drawLabel(context, setting.getName());
        drawValue(context, BigDecimal.valueOf(setting.getValue()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(), Color.WHITE.getRGB());
        int barY = rowY() + 26;
        context.method_25294(parentX(), barY, parentX() + parentWidth(), barY + 3, new Color(50, 50, 55).getRGB());
        context.method_25294(parentX(), barY, parentX() + (int) lerpedOffsetX, barY + 3, currentColor.getRGB());
    }

    private void setFromMouse(double mouseX) {
        double ratio = Math.max(0, Math.min(1, (mouseX - parentX()) / parentWidth()));
        double value = setting.getMin() + ratio * (setting.getMax() - setting.getMin());
        if (setting.getStep() > 0) {
            value = setting.getMin() + Math.round((value - setting.getMin()) / setting.getStep()) * setting.getStep();
        }
        setting.setValue(value);
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && isHovered(mouseX, mouseY)) {
            dragging = true;
            setFromMouse(mouseX);
        }
    }

    @Override
    public void mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (dragging) {
            setFromMouse(mouseX);
        }
    }

    @Override
    public void mouseReleased(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            dragging = false;
        }
    }

    @Override
    public void onGuiClose() {
        dragging = false;
    }
}
