// Stand-in for Minecraft 1.21.1's MathHelper (class_3532): the plain math helpers the code calls.
package net.minecraft;

public class class_3532 {
    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15355(float value) {
        return (float) Math.sqrt(value);
    }

    /**
     * Exact, where Minecraft's atan2 is a table-based approximation.
     */
    public static double method_15349(double y, double x) {
        return Math.atan2(y, x);
    }

    /**
     * Exact, as is cos below, where Minecraft's sin and cos read a lookup table and so differ
     * slightly.
     */
    public static float method_15374(float value) {
        return (float) Math.sin(value);
    }

    public static float method_15362(float value) {
        return (float) Math.cos(value);
    }

    public static float method_15393(float degrees) {
        float f = degrees % 360.0f;
        if (f >= 180.0f) {
            f -= 360.0f;
        }
        if (f < -180.0f) {
            f += 360.0f;
        }
        return f;
    }

    public static double method_15338(double degrees) {
        double d = degrees % 360.0;
        if (d >= 180.0) {
            d -= 360.0;
        }
        if (d < -180.0) {
            d += 360.0;
        }
        return d;
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }
}
