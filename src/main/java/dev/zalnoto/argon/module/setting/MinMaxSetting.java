package dev.zalnoto.argon.module.setting;

/**
 * A range inside min..max: two values, the lower one never above the upper one.
 */
public final class MinMaxSetting extends Setting<MinMaxSetting> {
    private final double min;
    private final double max;
    private final double step;
    private double minValue;
    private double maxValue;

    public MinMaxSetting(CharSequence name, double min, double max, double step, double defaultMin, double defaultMax) {
        super(name);
        this.min = min;
        this.max = max;
        this.step = step;
        this.minValue = defaultMin;
        this.maxValue = defaultMax;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getStep() {
        return step;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMinValue(double value) {
        this.minValue = Math.max(min, Math.min(maxValue, value));
    }

    public void setMaxValue(double value) {
        this.maxValue = Math.min(max, Math.max(minValue, value));
    }
}
