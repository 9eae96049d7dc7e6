package dev.zalnoto.argon.module.setting;

/**
 * A range setting. No module has one; the click GUI only gives it a row (MinMaxSlider).
 */
public final class MinMaxSetting extends Setting<MinMaxSetting> {
    public MinMaxSetting(CharSequence name) {
        super(name);
    }
}
