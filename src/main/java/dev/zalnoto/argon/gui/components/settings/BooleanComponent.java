package dev.zalnoto.argon.gui.components.settings;

import dev.zalnoto.argon.gui.ClickGui;
import dev.zalnoto.argon.gui.components.Component;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.utils.RenderUtils;
import dev.zalnoto.argon.utils.TextRenderer;

import java.awt.Color;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

public class BooleanComponent extends Component {
    private final BooleanSetting setting;
    private final static Color ACCENT_COLOR = new Color(255, 79, 168);
    private final static Color TEXT_SECONDARY_COLOR = new Color(187, 187, 187);
    private final static Color DISABLED_COLOR = new Color(50, 50, 50);

    public BooleanComponent(BooleanSetting setting, ClickGui parent, float x, float y, float width, float height) {
        super(parent, x, y, width, height);
        this.setting = setting;
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        TextRenderer.drawString(setting.getName().toString(), context, (int) (x + 30), (int) (y + height / 2f - 4), TEXT_SECONDARY_COLOR.getRGB());

        float checkboxX = x + width - 50;
        float checkboxY = y + height / 2 - 7;
        float checkboxSize = 14;

        RenderUtils.renderRoundedQuad(context.method_51448(),
                setting.getValue() ? ACCENT_COLOR : DISABLED_COLOR,
                checkboxX, checkboxY, checkboxX + checkboxSize, checkboxY + checkboxSize, 4, 15);
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        float checkboxX = x + width - 50;
        float checkboxY = y + height / 2 - 7;
        float checkboxSize = 14;

        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && mouseX >= checkboxX && mouseX <= checkboxX + checkboxSize && mouseY >= checkboxY && mouseY <= checkboxY + checkboxSize) {
            setting.setValue(!setting.getValue());
        }
    }

    @Override
    public void mouseReleased(double mouseX, double mouseY, int button) {}

    @Override
    public void keyPressed(int keyCode, int scanCode, int modifiers) {}
}
