package dev.zalnoto.argon.gui.components.settings;

import dev.zalnoto.argon.gui.components.ModuleButton;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.module.setting.BooleanSetting;

import java.awt.Color;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * A boolean row: a left click anywhere on the row flips the setting.
 */
public final class CheckBox extends RenderableSetting {
    private final BooleanSetting setting;

    public CheckBox(ModuleButton parent, BooleanSetting setting, int offset) {
        super(parent, setting, offset);
        this.setting = setting;
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
        drawLabel(context, setting.getName());
        int boxX = parentX() + parentWidth() - 24;
        int boxY = rowY() + parentHeight() / 2 - 6;
        context.method_25294(boxX, boxY, boxX + 12, boxY + 12, new Color(50, 50, 55).getRGB());
        if (setting.getValue()) {
            context.method_25294(boxX + 2, boxY + 2, boxX + 10, boxY + 10, ClickGUI.getAccentColor().getRGB());
        }
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && isHovered(mouseX, mouseY)) {
            setting.toggle();
        }
    }
}
