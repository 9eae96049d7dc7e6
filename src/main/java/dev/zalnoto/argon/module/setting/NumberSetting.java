package dev.zalnoto.argon.module.setting;

public final class NumberSetting extends Setting<NumberSetting> {
    private final double min;
    private final double max;
    private final double step;
    private double value;

    public NumberSetting(CharSequence name, double min, double max, double defaultValue, double step) {
        super(name);
        this.min = min;
        this.max = max;
        this.step = step;
        this.value = defaultValue;
    }

    public double getValue() {
        return value;
    }

    public int getValueInt() {
        return (int) value;
    }

    public float getValueFloat() {
        return (float) value;
    }

    public long getValueLong() {
        return (long) value;
    }

    public void setValue(double value) {
        this.value = Math.max(min, Math.min(max, value));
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
}
