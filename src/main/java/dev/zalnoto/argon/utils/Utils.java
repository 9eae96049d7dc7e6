package dev.zalnoto.argon.utils;

import java.awt.Color;

import dev.zalnoto.argon.module.modules.client.ClickGUI;

public final class Utils {

    /**
     * The client's accent colour with the given alpha; each step of {@code index} turns its hue a further
     * twentieth of the wheel, so neighbouring items get related but different colours.
     */
    public static Color getMainColor(int alpha, int index) {
        Color accent = ClickGUI.getAccentColor();
        float[] hsb = Color.RGBtoHSB(accent.getRed(), accent.getGreen(), accent.getBlue(), null);
        int rgb = Color.HSBtoRGB((hsb[0] + index * 0.05f) % 1.0f, hsb[1], hsb[2]);
        return new Color(rgb & 0xFFFFFF | (alpha & 0xFF) << 24, true);
    }

    private Utils() {
    }
}
