package dev.zalnoto.argon.managers;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.KeybindSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.module.setting.Setting;
import dev.zalnoto.argon.module.setting.StringSetting;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import net.minecraft.class_310;

/**
 * Saved profiles: one properties file per profile under the game directory, holding every
 * module's enabled state and setting values, its key among them ("Module.enabled",
 * "Module.setting.Name"). A profile named "default" is written at start.
 */
public final class ProfileManager {
    private static final String DEFAULT_PROFILE = "default";
    private static final String EXTENSION = ".properties";

    private String currentProfileName = DEFAULT_PROFILE;

    /**
     * Writes the default profile from the modules' starting state when it is not on disk yet.
     */
    public ProfileManager() {
        if (!getFile(DEFAULT_PROFILE).exists()) {
            write(DEFAULT_PROFILE);
        }
    }

    private File getDirectory() {
        return new File(class_310.method_1551().field_1697, "argon/profiles");
    }

    private File getFile(String name) {
        return new File(getDirectory(), name + EXTENSION);
    }

    public List<String> getProfileNames() {
        List<String> names = new ArrayList<>();
        File[] files = getDirectory().listFiles((dir, fileName) -> fileName.endsWith(EXTENSION));
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                names.add(fileName.substring(0, fileName.length() - EXTENSION.length()));
            }
        }
        Collections.sort(names);
        return names;
    }

    public String getCurrentProfileName() {
        return currentProfileName;
    }

    public boolean saveProfileAs(String name) {
        if (!write(name)) return false;
        currentProfileName = name;
        return true;
    }

    public boolean loadProfileByName(String name) {
        File file = getFile(name);
        if (!file.isFile()) return false;
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            properties.load(reader);
            apply(properties);
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
        currentProfileName = name;
        return true;
    }

    private void apply(Properties properties) {
        for (Module module : Argon.INSTANCE.getModuleManager().getModules()) {
            String prefix = module.getName().toString() + ".";
            for (Setting<?> setting : module.getSettings()) {
                String value = properties.getProperty(prefix + "setting." + setting.getName());
                if (value != null) {
                    applySetting(setting, value);
                }
            }
            String enabled = properties.getProperty(prefix + "enabled");
            if (enabled != null && Boolean.parseBoolean(enabled) != module.isEnabled()) {
                module.setEnabled(Boolean.parseBoolean(enabled));
            }
        }
    }

    public boolean deleteProfile(String name) {
        if (!getFile(name).delete()) return false;
        if (name.equals(currentProfileName)) {
            currentProfileName = DEFAULT_PROFILE;
        }
        return true;
    }

    private boolean write(String name) {
        Properties properties = new Properties();
        for (Module module : Argon.INSTANCE.getModuleManager().getModules()) {
            String prefix = module.getName().toString() + ".";
            properties.setProperty(prefix + "enabled", String.valueOf(module.isEnabled()));
            for (Setting<?> setting : module.getSettings()) {
                String value = settingValue(setting);
                if (value != null) {
                    properties.setProperty(prefix + "setting." + setting.getName(), value);
                }
            }
        }
        File file = getFile(name);
        try {
            Files.createDirectories(file.getParentFile().toPath());
            try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                properties.store(writer, "Profile " + name);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String settingValue(Setting<?> setting) {
        if (setting instanceof BooleanSetting booleanSetting) return String.valueOf(booleanSetting.getValue());
        if (setting instanceof NumberSetting numberSetting) return String.valueOf(numberSetting.getValue());
        if (setting instanceof ModeSetting<?> modeSetting) return modeSetting.getMode().name();
        if (setting instanceof StringSetting stringSetting) return stringSetting.getValue();
        if (setting instanceof KeybindSetting keybindSetting) return String.valueOf(keybindSetting.getKey());
        return null;
    }

    private static void applySetting(Setting<?> setting, String value) {
        if (setting instanceof BooleanSetting booleanSetting) {
            booleanSetting.setValue(Boolean.parseBoolean(value));
        } else if (setting instanceof NumberSetting numberSetting) {
            numberSetting.setValue(Double.parseDouble(value));
        } else if (setting instanceof ModeSetting<?> modeSetting) {
            for (int i = 0; i < modeSetting.getPossibleValues().size(); i++) {
                if (modeSetting.getPossibleValues().get(i).name().equals(value)) {
                    modeSetting.setModeIndex(i);
                }
            }
        } else if (setting instanceof StringSetting stringSetting) {
            stringSetting.setValue(value);
        } else if (setting instanceof KeybindSetting keybindSetting) {
            keybindSetting.setKey(Integer.parseInt(value));
        }
    }
}
