package dev.zalnoto.argon.utils;

/**
 * A value that eases toward a target: each {@link #animate} call covers the fraction {@code speed} of the
 * distance left.
 */
public final class AnimationUtils {
    private static final double SNAP = 0.01;
    private double value;

    public AnimationUtils(double value) {
        this.value = value;
    }

    public void animate(double speed, double target) {
        double fraction = Math.max(0, Math.min(1, speed));
        value += (target - value) * fraction;
        if (Math.abs(target - value) < SNAP) {
            value = target;
        }
    }

    public double getValue() {
        return value;
    }
}
