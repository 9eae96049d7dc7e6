package dev.zalnoto.argon.gui.components.settings;

import dev.zalnoto.argon.gui.components.ModuleButton;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.module.setting.MinMaxSetting;

import java.awt.Color;

import net.minecraft.class_332;

/**
 * A range row with two handles on one bar. A left press takes the nearer handle and drags it.
 */
public final class MinMaxSlider extends RenderableSetting {
    private final MinMaxSetting setting;
    public double lerpedOffsetMinX;
    public double lerpedOffsetMaxX;
    public Color currentColor1;
    private boolean draggingMin;
    private boolean draggingMax;

    public MinMaxSlider(ModuleButton parent, MinMaxSetting setting, int offset) {
        super(parent, setting, offset);
        this.setting = setting;
        this.lerpedOffsetMinX = offsetOf(setting.getMinValue());
        this.lerpedOffsetMaxX = offsetOf(setting.getMaxValue());
        this.currentColor1 = ClickGUI.getAccentColor();
    }

    private double offsetOf(double value) {
        double range = setting.getMax() - setting.getMin();
        return range <= 0 ? 0 : (value - setting.getMin()) / range * parentWidth();
    }

    @Override
    public void onUpdate() {
        currentColor1 = ClickGUI.getAccentColor();
        lerpedOffsetMinX += (offsetOf(setting.getMinValue()) - lerpedOffsetMinX) * 0.5;
        lerpedOffsetMaxX += (offsetOf(setting.getMaxValue()) - lerpedOffsetMaxX) * 0.5;
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
        drawLabel(context, setting.getName());
        drawValue(context, setting.getMinValue() + " - " + setting.getMaxValue(), Color.WHITE.getRGB());
        int barY = rowY() + 26;
        context.method_25294(parentX(), barY, parentX() + parentWidth(), barY + 3, new Color(50, 50, 55).getRGB());
        context.method_25294(parentX() + (int) lerpedOffsetMinX, barY, parentX() + (int) lerpedOffsetMaxX, barY + 3, currentColor1.getRGB());
    }

    private void setFromMouse(double mouseX) {
        double ratio = Math.max(0, Math.min(1, (mouseX - parentX()) / parentWidth()));
        double value = setting.getMin() + ratio * (setting.getMax() - setting.getMin());
        if (setting.getStep() > 0) {
            value = setting.getMin() + Math.round((value - setting.getMin()) / setting.getStep()) * setting.getStep();
        }
        if (draggingMin) {
            setting.setMinValue(value);
        } else if (draggingMax) {
            setting.setMaxValue(value);
        }
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && isHovered(mouseX, mouseY)) {
            double x = mouseX - parentX();
            draggingMin = Math.abs(x - lerpedOffsetMinX) <= Math.abs(x - lerpedOffsetMaxX);
            draggingMax = !draggingMin;
            setFromMouse(mouseX);
        }
    }

    @Override
    public void mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        setFromMouse(mouseX);
    }

    @Override
    public void mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0) {
            draggingMin = false;
            draggingMax = false;
        }
    }

    @Override
    public void onGuiClose() {
        draggingMin = false;
        draggingMax = false;
    }
}
