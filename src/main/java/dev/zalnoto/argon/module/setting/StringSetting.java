package dev.zalnoto.argon.module.setting;

public final class StringSetting extends Setting<StringSetting> {
    private String value;

    public StringSetting(CharSequence name, String defaultValue) {
        super(name);
        this.value = defaultValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
