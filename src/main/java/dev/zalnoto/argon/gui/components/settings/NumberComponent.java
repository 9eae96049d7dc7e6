package dev.zalnoto.argon.gui.components.settings;

import dev.zalnoto.argon.gui.ClickGui;
import dev.zalnoto.argon.gui.components.Component;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.RenderUtils;
import dev.zalnoto.argon.utils.TextRenderer;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;

import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.lwjgl.glfw.GLFW;

public class NumberComponent extends Component {
    private final NumberSetting setting;
    private boolean dragging = false;
    private final static Color ACCENT_COLOR = new Color(255, 79, 168);
    private final static Color TEXT_COLOR = new Color(255, 255, 255);
    private final static Color TEXT_SECONDARY_COLOR = new Color(187, 187, 187);
    private final static Color DISABLED_COLOR = new Color(50, 50, 50);

    public NumberComponent(NumberSetting setting, ClickGui parent, float x, float y, float width, float height) {
        super(parent, x, y, width, height);
        this.setting = setting;
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        float sliderX = x + 30;
        float sliderY = y + 25;
        float sliderWidth = width - 60;
        float sliderHeight = 4;

        if (dragging) {
            double diff = setting.getMax() - setting.getMin();
            double val = setting.getMin() + class_3532.method_15350(((double) mouseX - sliderX) / sliderWidth, 0, 1) * diff;
            setting.setValue(roundToPlace(val, 2));
        }

        double diff = setting.getMax() - setting.getMin();
        double currentValPercent = (setting.getValue() - setting.getMin()) / diff;
        float filledWidth = (float) (sliderWidth * currentValPercent);

        RenderUtils.renderRoundedQuad(context.method_51448(), DISABLED_COLOR, sliderX, sliderY, sliderX + sliderWidth, sliderY + sliderHeight, 2, 10);
        RenderUtils.renderRoundedQuad(context.method_51448(), ACCENT_COLOR, sliderX, sliderY, sliderX + filledWidth, sliderY + sliderHeight, 2, 10);

        TextRenderer.drawString(setting.getName().toString(), context, (int) (x + 30), (int) (y + 10), TEXT_SECONDARY_COLOR.getRGB());

        TextRenderer.drawString(String.valueOf(roundToPlace(setting.getValue(), 2)), context, (int) (x + width - TextRenderer.getWidth(String.valueOf(roundToPlace(setting.getValue(), 2))) - 30), (int) (y + 10), TEXT_COLOR.getRGB());
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && mouseX >= x + 30 && mouseX <= x + width - 30 && mouseY >= y + 20 && mouseY <= y + height) {
            dragging = true;
        }
    }

    @Override
    public void mouseReleased(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            dragging = false;
        }
    }

    @Override
    public void keyPressed(int keyCode, int scanCode, int modifiers) {}

    private double roundToPlace(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
