package dev.zalnoto.argon.gui.components.settings;

import dev.zalnoto.argon.gui.components.ModuleButton;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.module.setting.StringSetting;

import java.awt.Color;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * A text row: a left click on it focuses it, typed characters are appended, Backspace removes
 * the last one, and Enter, Escape or a click elsewhere ends the typing.
 */
public final class StringBox extends RenderableSetting {
    private final StringSetting setting;
    private boolean focused;

    public StringBox(ModuleButton parent, StringSetting setting, int offset) {
        super(parent, setting, offset);
        this.setting = setting;
    }

    @Override
    public boolean isCapturingKeys() {
        return focused;
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
        drawLabel(context, setting.getName());
        String text = setting.getValue() + (focused && System.currentTimeMillis() / 500 % 2 == 0 ? "_" : "");
        drawValue(context, text, focused ? ClickGUI.getAccentColor().getRGB() : Color.WHITE.getRGB());
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        focused = button == GLFW.GLFW_MOUSE_BUTTON_LEFT && isHovered(mouseX, mouseY);
    }

    @Override
    public void keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!focused) return;
        String value = setting.getValue();
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !value.isEmpty()) {
            setting.setValue(value.substring(0, value.length() - 1));
        } else if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_ESCAPE) {
            focused = false;
        }
    }

    @Override
    public void charTyped(char chr, int modifiers) {
        if (focused) {
            setting.setValue(setting.getValue() + chr);
        }
    }

    @Override
    public void onGuiClose() {
        focused = false;
    }
}
