package dev.zalnoto.argon.module.modules.Sword;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_3966;

public final class StaticHitbox extends Module implements TickListener {

    private final BooleanSetting hideMode = new BooleanSetting(
        EncryptedString.of("Hide Mode"),
        false
    ).setDescription(EncryptedString.of("Hides the visual hitbox change in F3+B mode (requires Mixin logic)"));

    private final BooleanSetting targetOnly = new BooleanSetting(
        EncryptedString.of("Target Only"),
        false
    ).setDescription(EncryptedString.of("Only applies to players you are looking at"));

    private final NumberSetting range = new NumberSetting(
        EncryptedString.of("Range"),
        1.0, 100.0, 20.0, 1
    ).setDescription(EncryptedString.of("Maximum range to apply static hitbox"));

    public StaticHitbox() {
        super(
            EncryptedString.of("Static Hitbox"),
            EncryptedString.of("Keeps all player hitboxes standing even when flying with elytra"),
            -1,
            Category.Sword
        );
        
        addSettings(hideMode, targetOnly, range);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        
        // Refresh other players' hitbox dimensions when disabled
        if (mc.field_1687 != null) {
            for (class_1297 entity : mc.field_1687.method_18112()) {
                if (entity instanceof class_1657 player && entity != mc.field_1724) {
                    player.method_18382();
                }
            }
        }
        
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (!(entity instanceof class_1657 player)) continue;
            if (player == mc.field_1724) continue;
            
            // Range check
            if (mc.field_1724.method_5739(player) > range.getValue()) continue;

            // Target only check
            if (targetOnly.getValue()) {
                class_239 hit = mc.field_1765;
                boolean isTargeted = hit != null && 
                    hit.method_17783() == class_239.class_240.field_1331 && 
                    ((class_3966) hit).method_17782() == player;
                if (!isTargeted) continue;
            }

            // Apply static hitbox
            applyStaticHitbox(player);
        }
    }

    private void applyStaticHitbox(class_1657 player) {
        // Refresh the player's hitbox dimensions
        player.method_18382();
    }

    // Check if hide mode is enabled (for Mixins)
    public boolean isHideModeEnabled() {
        return hideMode.getValue();
    }

    // Check if we should apply to a specific entity (for Mixins)
    public boolean shouldApply(class_1657 player) {
        if (!this.isEnabled() || mc.field_1724 == null) return false;
        
        // Range check
        if (mc.field_1724.method_5739(player) > range.getValue()) return false;
        
        // Target only check
        if (targetOnly.getValue()) {
            class_239 hit = mc.field_1765;
            return hit != null && 
                hit.method_17783() == class_239.class_240.field_1331 && 
                ((class_3966) hit).method_17782() == player;
        }
        
        return true;
    }
}
