package dev.zalnoto.argon.gui.components.settings;

import dev.zalnoto.argon.gui.components.ModuleButton;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.module.setting.KeybindSetting;

import java.awt.Color;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * A key row: a left click starts listening, and the next key pressed becomes the setting's key.
 * While listening, Escape gives up and Backspace clears the key.
 */
public final class KeybindBox extends RenderableSetting {
    private final KeybindSetting setting;
    private boolean listening;

    public KeybindBox(ModuleButton parent, KeybindSetting setting, int offset) {
        super(parent, setting, offset);
        this.setting = setting;
    }

    @Override
    public boolean isCapturingKeys() {
        return listening;
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
        drawLabel(context, setting.getName());
        if (listening) {
            drawValue(context, "...", ClickGUI.getAccentColor().getRGB());
        } else {
            drawValue(context, keyName(setting.getKey()), Color.WHITE.getRGB());
        }
    }

    private static String keyName(int key) {
        if (key < 0) return "None";
        String name = GLFW.glfwGetKeyName(key, 0);
        return name != null ? name.toUpperCase() : "Key " + key;
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && isHovered(mouseX, mouseY)) {
            listening = !listening;
        } else {
            listening = false;
        }
    }

    @Override
    public void keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!listening) return;
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            setting.setKey(-1);
        } else if (keyCode != GLFW.GLFW_KEY_ESCAPE) {
            setting.setKey(keyCode);
        }
        listening = false;
    }

    @Override
    public void onGuiClose() {
        listening = false;
    }
}
