package dev.zalnoto.argon.module.modules.client;

import dev.zalnoto.argon.gui.ClickGui;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.awt.Color;

import org.lwjgl.glfw.GLFW;

/**
 * Opens the click GUI when enabled and closes it when disabled. The screen switches the module
 * off when it closes, so the key opens it again. Its settings give the accent colour and the
 * rainbow speed and saturation (percent) that other modules read.
 */
public final class ClickGUI extends dev.zalnoto.argon.module.Module {
    public static final NumberSetting red = new NumberSetting(EncryptedString.of("Red"), 0, 255, 200, 1)
            .setDescription(EncryptedString.of("Accent colour red"));
    public static final NumberSetting green = new NumberSetting(EncryptedString.of("Green"), 0, 255, 50, 1)
            .setDescription(EncryptedString.of("Accent colour green"));
    public static final NumberSetting blue = new NumberSetting(EncryptedString.of("Blue"), 0, 255, 80, 1)
            .setDescription(EncryptedString.of("Accent colour blue"));
    public static final NumberSetting rainbowSpeed = new NumberSetting(EncryptedString.of("Rainbow Speed"), 1, 10, 2, 0.5)
            .setDescription(EncryptedString.of("Rainbow cycles per 10 seconds"));
    public static final NumberSetting rainbowSaturation = new NumberSetting(EncryptedString.of("Rainbow Saturation"), 0, 100, 80, 1)
            .setDescription(EncryptedString.of("Rainbow saturation in percent"));

    private ClickGui screen;

    public ClickGUI() {
        super(EncryptedString.of("ClickGUI"),
                EncryptedString.of("Opens the module menu"),
                GLFW.GLFW_KEY_RIGHT_SHIFT,
                Category.CLIENT);
        addSettings(red, green, blue, rainbowSpeed, rainbowSaturation);
    }

    public static Color getAccentColor() {
        return new Color(red.getValueInt(), green.getValueInt(), blue.getValueInt());
    }

    @Override
    public void onEnable() {
        if (screen == null) {
            screen = new ClickGui();
        }
        mc.method_1507(screen);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        if (screen != null && mc.field_1755 == screen && !screen.isRemoving()) {
            mc.method_1507(null);
        }
        super.onDisable();
    }
}
