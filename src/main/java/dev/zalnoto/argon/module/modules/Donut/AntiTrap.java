package dev.zalnoto.argon.module.modules.Donut;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;

public final class AntiTrap extends Module implements TickListener {
    private final BooleanSetting removeArmorStands = new BooleanSetting(EncryptedString.of("Remove Armor Stands"), true)
            .setDescription(EncryptedString.of("Remove armor stand entities"));
    private final BooleanSetting removeChestMinecarts = new BooleanSetting(EncryptedString.of("Remove Chest Minecarts"), true)
            .setDescription(EncryptedString.of("Remove chest minecart entities"));
    private final BooleanSetting removeHopperMinecarts = new BooleanSetting(EncryptedString.of("Remove Hopper Minecarts"), false)
            .setDescription(EncryptedString.of("Remove hopper minecart entities"));
    private final BooleanSetting removeBoats = new BooleanSetting(EncryptedString.of("Remove Boats"), false)
            .setDescription(EncryptedString.of("Remove boat entities"));
    private final BooleanSetting onlyNearPlayer = new BooleanSetting(EncryptedString.of("Only Near Player"), true)
            .setDescription(EncryptedString.of("Only remove entities near you"));

    public AntiTrap() {
        super(EncryptedString.of("Anti Trap"),
                EncryptedString.of("Removes trap entities like armor stands and minecarts"),
                -1,
                Category.Donut);

        addSettings(removeArmorStands, removeChestMinecarts, removeHopperMinecarts,
                removeBoats, onlyNearPlayer);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        removeTrapEntities();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1687 == null || mc.field_1724 == null) return;

        removeTrapEntities();
    }

    private void removeTrapEntities() {
        if (mc.field_1687 == null) return;

        List<class_1297> toRemove = new ArrayList<>();

        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity == null || entity.method_31481()) continue;

            // 100.0 is the squared distance, i.e. a radius of 10 blocks
            if (onlyNearPlayer.getValue() && mc.field_1724 != null) {
                if (entity.method_5858(mc.field_1724) > 100.0) continue;
            }

            class_1299<?> entityType = entity.method_5864();
            if (!isTrapEntity(entityType)) continue;

            toRemove.add(entity);
        }

        // Remove entities
        for (class_1297 entity : toRemove) {
            if (!entity.method_31481()) {
                entity.method_5650(class_1297.class_5529.field_26999);
            }
        }

        if (!toRemove.isEmpty()) {
            setSuffix("Removed: " + toRemove.size());
        } else {
            setSuffix("");
        }
    }

    private boolean isTrapEntity(class_1299<?> entityType) {
        if (entityType == null) return false;

        if (removeArmorStands.getValue() && entityType.equals(class_1299.field_6131)) return true;
        if (removeChestMinecarts.getValue() && entityType.equals(class_1299.field_6126)) return true;
        if (removeHopperMinecarts.getValue() && entityType.equals(class_1299.field_6058)) return true;
        if (removeBoats.getValue() && (entityType.equals(class_1299.field_6121) ||
                entityType.equals(class_1299.field_38096))) return true;

        return false;
    }
}
