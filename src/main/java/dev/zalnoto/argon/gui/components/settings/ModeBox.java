package dev.zalnoto.argon.gui.components.settings;

import dev.zalnoto.argon.gui.components.ModuleButton;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.module.setting.ModeSetting;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * An enum row: a left click steps to the next mode, a right click to the previous one.
 */
public final class ModeBox extends RenderableSetting {
    private final ModeSetting<?> setting;

    public ModeBox(ModuleButton parent, ModeSetting<?> setting, int offset) {
        super(parent, setting, offset);
        this.setting = setting;
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
        drawLabel(context, setting.getName());
        drawValue(context, setting.getMode().name(), ClickGUI.getAccentColor().getRGB());
    }

    @Override
    public void mouseClicked(double mouseX, double mouseY, int button) {
        if (!isHovered(mouseX, mouseY)) return;
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            setting.nextMode();
        } else if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            setting.prevMode();
        }
    }
}
