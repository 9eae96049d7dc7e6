package dev.zalnoto.argon.module;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.event.EventManager;
import dev.zalnoto.argon.module.setting.KeybindSetting;
import dev.zalnoto.argon.module.setting.Setting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_310;

public abstract class Module {
    protected final class_310 mc = class_310.method_1551();
    protected final EventManager eventManager = Argon.INSTANCE.getEventManager();

    private final CharSequence name;
    private final CharSequence description;
    private final Category category;
    private final List<Setting<?>> settings = new ArrayList<>();
    private final KeybindSetting key;
    private boolean enabled;
    private String suffix;

    public Module(CharSequence name, CharSequence description, int key, Category category) {
        this.name = name;
        this.description = description;
        this.key = new KeybindSetting(EncryptedString.of("Keybind"), key, true);
        this.category = category;
        settings.add(this.key);
    }

    public void addSettings(Setting<?>... settings) {
        this.settings.addAll(Arrays.asList(settings));
    }

    public List<Setting<?>> getSettings() {
        return settings;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getDescription() {
        return description;
    }

    public Category getCategory() {
        return category;
    }

    public int getKey() {
        return key.getKey();
    }

    public void setKey(int key) {
        this.key.setKey(key);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    public void toggle() {
        setEnabled(!enabled);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }
}
