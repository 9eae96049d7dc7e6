package dev.zalnoto.argon.utils;

import java.awt.Color;

public final class ColorUtils {

    /**
     * Moves the alpha of {@code current} a fraction {@code speed} of the way to {@code targetAlpha}, by at
     * least 1 so that it gets there; red, green and blue are kept.
     */
    public static Color smoothAlphaTransition(float speed, int targetAlpha, Color current) {
        int alpha = current.getAlpha();
        int diff = targetAlpha - alpha;
        if (diff != 0) {
            int step = Math.round(diff * speed);
            if (step == 0) {
                step = Integer.signum(diff);
            }
            alpha += step;
        }
        alpha = Math.max(0, Math.min(255, alpha));
        return new Color(current.getRed(), current.getGreen(), current.getBlue(), alpha);
    }

    private ColorUtils() {
    }
}
