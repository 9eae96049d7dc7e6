/*
 * Holds the options for showing a chosen name in place of the player's own name, and optionally of
 * other players' names, in chat, the tablist and nametags. It reads them through getters. It
 * registers no listeners, so the names are only changed where other code calls these methods.
 * replaceName performs the text substitution, and does so only while the module is enabled.
 */
package dev.zalnoto.argon.module.modules.visuals;

import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.StringSetting;
import dev.zalnoto.argon.utils.EncryptedString;

public final class NickHider extends Module {

    private final StringSetting customName = new StringSetting(EncryptedString.of("Custom Name"), "Player")
        .setDescription(EncryptedString.of("The name to display instead of your real name"));
    private final BooleanSetting hideInChat = new BooleanSetting(EncryptedString.of("Hide In Chat"), true)
        .setDescription(EncryptedString.of("Replace your name in chat messages"));
    private final BooleanSetting hideInTablist = new BooleanSetting(EncryptedString.of("Hide In Tablist"), true)
        .setDescription(EncryptedString.of("Replace your name in the player tablist"));
    private final BooleanSetting hideNametag = new BooleanSetting(EncryptedString.of("Hide Nametag"), true)
        .setDescription(EncryptedString.of("Replace your name above your head"));
    private final BooleanSetting hideOthersNames = new BooleanSetting(EncryptedString.of("Hide Others"), false)
        .setDescription(EncryptedString.of("Also hide other players' names"));
    private final StringSetting othersName = new StringSetting(EncryptedString.of("Others Name"), "Enemy")
        .setDescription(EncryptedString.of("Name to use for other players when Hide Others is enabled"));

    public NickHider() {
        super(EncryptedString.of("Nick Hider"),
            EncryptedString.of("Hides or changes your name client-side"),
            -1,
            Category.VISUALS);
        addSettings(customName, hideInChat, hideInTablist, hideNametag, hideOthersNames, othersName);
    }

    @Override
    public void onEnable() {
        // No listener is registered, because callers read the settings on demand.
        super.onEnable();
    }

    @Override
    public void onDisable() {
        super.onDisable();
    }

    public String getCustomName() {
        return customName.getValue();
    }

    public boolean shouldHideInChat() {
        return hideInChat.getValue();
    }

    public boolean shouldHideInTablist() {
        return hideInTablist.getValue();
    }

    public boolean shouldHideNametag() {
        return hideNametag.getValue();
    }

    public boolean shouldHideOthers() {
        return hideOthersNames.getValue();
    }

    public String getOthersName() {
        return othersName.getValue();
    }

    /**
     * Returns original unchanged when the module is disabled or playerName is null or empty; an
     * empty pattern would otherwise match between every character. Every literal, case-sensitive
     * occurrence is replaced with customName only, including occurrences inside longer words. For
     * example, "Steve and Steveo" becomes "Player and Playero".
     */
    public String replaceName(String original, String playerName) {
        if (!isEnabled()) return original;
        if (playerName == null || playerName.isEmpty()) return original;
        
        return original.replace(playerName, customName.getValue());
    }

    /**
     * An exact, case-sensitive comparison with the string form of mc.field_1724.method_5477(); the
     * result is false when field_1724 is null.
     */
    public boolean isOwnName(String name) {
        if (mc.field_1724 == null) return false;
        return mc.field_1724.method_5477().getString().equals(name);
    }
}
