package dev.zalnoto.argon.module.setting;

public final class KeybindSetting extends Setting<KeybindSetting> {
    private final boolean moduleKey;
    private int key;

    public KeybindSetting(CharSequence name, int key, boolean moduleKey) {
        super(name);
        this.key = key;
        this.moduleKey = moduleKey;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }
}
