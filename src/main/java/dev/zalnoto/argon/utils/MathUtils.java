package dev.zalnoto.argon.utils;

import java.util.concurrent.ThreadLocalRandom;

public final class MathUtils {

    /** The same angle in [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0f;
        if (wrapped >= 180.0f) {
            wrapped -= 360.0f;
        }
        if (wrapped < -180.0f) {
            wrapped += 360.0f;
        }
        return wrapped;
    }

    /** A uniformly random number in [min, max). */
    public static double randomDouble(double min, double max) {
        return min + ThreadLocalRandom.current().nextDouble() * (max - min);
    }

    private MathUtils() {
    }
}
