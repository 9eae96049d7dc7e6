package dev.zalnoto.argon.module.setting;

public final class BooleanSetting extends Setting<BooleanSetting> {
    private boolean value;

    public BooleanSetting(CharSequence name, boolean defaultValue) {
        super(name);
        this.value = defaultValue;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public void toggle() {
        this.value = !value;
    }
}
