package dev.zalnoto.argon.module.modules.Donut;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.WorldUtils;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2636;
import net.minecraft.class_2818;

public final class SpawnerFinder extends Module implements TickListener {
    private boolean hasNotified = false;
    private long lastCheckTime = 0;

    private final NumberSetting checkInterval = new NumberSetting(
            EncryptedString.of("Check Interval"), 1, 100, 10, 1)
            .setDescription(EncryptedString.of("Ticks between spawner checks (lower = faster detection, higher = less lag)"));

    private final BooleanSetting repeatNotification = new BooleanSetting(
            EncryptedString.of("Repeat Notification"), false)
            .setDescription(EncryptedString.of("Keep sending notification while spawners are nearby"));

    public SpawnerFinder() {
        super(EncryptedString.of("Spawner Finder"),
                EncryptedString.of("Detects spawners in loaded chunks and notifies in chat"),
                -1, Category.Donut);
        addSettings(checkInterval, repeatNotification);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        hasNotified = false;
        lastCheckTime = 0;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        hasNotified = false;
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null)
            return;

        long currentTick = mc.field_1687.method_8510();
        if (currentTick >= lastCheckTime && currentTick - lastCheckTime < (int) checkInterval.getValue()) {
            return;
        }
        lastCheckTime = currentTick;

        boolean spawnersFound = checkForSpawners();

        if (spawnersFound) {
            if (!hasNotified || repeatNotification.getValue()) {
                sendChatMessage("§c[SpawnerFinder] §6SPAWNERS NEARBY");
                hasNotified = true;
            }
        } else {
            hasNotified = false;
        }
    }

    private boolean checkForSpawners() {
        for (class_2818 chunk : WorldUtils.getLoadedChunks().toList()) {
            for (class_2338 blockPos : chunk.method_12021()) {
                class_2586 blockEntity = mc.field_1687.method_8321(blockPos);
                if (blockEntity instanceof class_2636) {
                    return true;
                }
            }
        }
        return false;
    }

    private void sendChatMessage(String message) {
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43470(message), false);
        }
    }
}
