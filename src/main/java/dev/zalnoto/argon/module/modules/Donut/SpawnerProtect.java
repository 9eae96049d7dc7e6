package dev.zalnoto.argon.module.modules.Donut;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.module.setting.StringSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2848;
import net.minecraft.class_3417;

public final class SpawnerProtect extends Module implements TickListener {
    private final NumberSetting detectionRadius = new NumberSetting(
            EncryptedString.of("Detection Radius"), 10, 100, 50, 5)
            .setDescription(EncryptedString.of("Radius to detect players (blocks)"));

    private final BooleanSetting alertSound = new BooleanSetting(
            EncryptedString.of("Alert Sound"), true)
            .setDescription(EncryptedString.of("Play sound when player detected"));

    private final BooleanSetting chatAlert = new BooleanSetting(
            EncryptedString.of("Chat Alert"), true)
            .setDescription(EncryptedString.of("Send chat message when player detected"));

    private final BooleanSetting discordWebhook = new BooleanSetting(
            EncryptedString.of("Discord Webhook"), false)
            .setDescription(EncryptedString.of("Send Discord webhook when player detected"));

    private final StringSetting webhookUrl = new StringSetting(
            EncryptedString.of("Webhook URL"), "")
            .setDescription(EncryptedString.of("Discord webhook URL"));

    private final BooleanSetting ignoreTeammates = new BooleanSetting(
            EncryptedString.of("Ignore Teammates"), true)
            .setDescription(EncryptedString.of("Ignore players on your team"));

    private final BooleanSetting ignoreFriends = new BooleanSetting(
            EncryptedString.of("Ignore Friends"), true)
            .setDescription(EncryptedString.of("Ignore friend list players"));

    private final NumberSetting alertCooldown = new NumberSetting(
            EncryptedString.of("Alert Cooldown"), 1, 60, 10, 1)
            .setDescription(EncryptedString.of("Cooldown between alerts (seconds)"));

    private final BooleanSetting detectSpawners = new BooleanSetting(
            EncryptedString.of("Auto Detect Spawners"), true)
            .setDescription(EncryptedString.of("Automatically detect nearby spawners"));

    private final BooleanSetting autoSneak = new BooleanSetting(
            EncryptedString.of("Auto Sneak"), false)
            .setDescription(EncryptedString.of("Automatically sneak when player detected"));

    private final BooleanSetting trackArmorType = new BooleanSetting(
            EncryptedString.of("Track Armor"), true)
            .setDescription(EncryptedString.of("Include armor info in alerts"));

    private final List<String> alertedPlayers = new ArrayList<>();
    private long lastAlertTime = 0;
    private class_2338 spawnerPos = null;
    private int playersNearby = 0;

    public SpawnerProtect() {
        super(EncryptedString.of("Spawner Protect"),
                EncryptedString.of("Detects and alerts when players are near your spawner"),
                -1, Category.Donut);
        addSettings(
                detectionRadius,
                alertSound,
                chatAlert,
                discordWebhook,
                webhookUrl,
                ignoreTeammates,
                ignoreFriends,
                alertCooldown,
                detectSpawners,
                autoSneak,
                trackArmorType);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        alertedPlayers.clear();
        lastAlertTime = 0;
        spawnerPos = null;
        playersNearby = 0;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        if (autoSneak.getValue() && mc.field_1724 != null && mc.method_1562() != null) {
            mc.method_1562().method_52787(
                    new class_2848(mc.field_1724,
                            class_2848.class_2849.field_12984));
        }
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null)
            return;

        if (detectSpawners.getValue() && (spawnerPos == null
                || mc.field_1687.method_8320(spawnerPos).method_26204() != class_2246.field_10260)) {
            spawnerPos = null;
            findNearbySpawner();
        }

        List<class_1657> detectedPlayers = scanForPlayers();
        playersNearby = detectedPlayers.size();

        long currentTime = System.currentTimeMillis();
        long cooldownMs = (long) (alertCooldown.getValue() * 1000);

        for (class_1657 player : detectedPlayers) {
            String playerName = player.method_5477().getString();
            if (alertedPlayers.contains(playerName) && currentTime - lastAlertTime <= cooldownMs) {
                continue;
            }
            triggerAlert(player);
            alertedPlayers.add(playerName);
            lastAlertTime = currentTime;
        }

        alertedPlayers.removeIf(name -> {
            for (class_1657 player : detectedPlayers) {
                if (player.method_5477().getString().equals(name)) {
                    return false;
                }
            }
            return true;
        });

        if (autoSneak.getValue() && mc.method_1562() != null) {
            if (!detectedPlayers.isEmpty()) {
                mc.method_1562()
                        .method_52787(new class_2848(mc.field_1724,
                                class_2848.class_2849.field_12979));
            } else {
                mc.method_1562()
                        .method_52787(new class_2848(mc.field_1724,
                                class_2848.class_2849.field_12984));
            }
        }

        setSuffix("Players: " + playersNearby);
    }

    private void findNearbySpawner() {
        if (mc.field_1724 == null || mc.field_1687 == null)
            return;
        class_2338 playerPos = mc.field_1724.method_24515();
        int radius = 20;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    class_2338 pos = playerPos.method_10069(x, y, z);
                    if (mc.field_1687.method_8320(pos).method_26204() == class_2246.field_10260) {
                        spawnerPos = pos;
                        if (chatAlert.getValue()) {
                            sendChatMessage(
                                    "§a[SpawnerProtect] §fFound spawner at " + pos.method_10263() + ", " + pos.method_10264() + ", "
                                            + pos.method_10260());
                        }
                        return;
                    }
                }
            }
        }
    }

    private List<class_1657> scanForPlayers() {
        List<class_1657> detected = new ArrayList<>();
        if (mc.field_1724 == null || mc.field_1687 == null)
            return detected;
        double radius = detectionRadius.getValue();
        class_2338 centerPos = spawnerPos != null ? spawnerPos : mc.field_1724.method_24515();
        for (class_1657 player : mc.field_1687.method_18456()) {
            if (player == mc.field_1724)
                continue;
            double squaredDistance = player.method_24515().method_10262(centerPos);
            if (squaredDistance > radius * radius)
                continue;
            if (ignoreTeammates.getValue() && isTeammate(player))
                continue;
            if (ignoreFriends.getValue() && isFriend(player))
                continue;
            detected.add(player);
        }
        return detected;
    }

    private void triggerAlert(class_1657 player) {
        String playerName = player.method_5477().getString();
        double distance = mc.field_1724.method_5739(player);
        String armorInfo = trackArmorType.getValue() ? getArmorInfo(player) : "";
        if (chatAlert.getValue()) {
            String message = String.format(
                    "§c[SpawnerProtect] §f%s detected! §7(%.1f blocks away)%s",
                    playerName, distance, armorInfo);
            sendChatMessage(message);
        }
        if (alertSound.getValue() && mc.field_1724 != null) {
            mc.field_1724.method_5783(class_3417.field_14622.comp_349(), 1.0f, 1.5f);
        }
        if (discordWebhook.getValue() && !webhookUrl.getValue().isEmpty()) {
            sendDiscordWebhook(playerName, distance, armorInfo);
        }
    }

    private String getArmorInfo(class_1657 player) {
        StringBuilder info = new StringBuilder(" §8[");
        class_1799 helmet = player.method_31548().method_7372(3);
        class_1799 chest = player.method_31548().method_7372(2);
        class_1799 legs = player.method_31548().method_7372(1);
        class_1799 boots = player.method_31548().method_7372(0);
        boolean hasNetherite = helmet.method_31574(class_1802.field_22027) ||
                chest.method_31574(class_1802.field_22028) ||
                legs.method_31574(class_1802.field_22029) ||
                boots.method_31574(class_1802.field_22030);
        boolean hasDiamond = helmet.method_31574(class_1802.field_8805) ||
                chest.method_31574(class_1802.field_8058) ||
                legs.method_31574(class_1802.field_8348) ||
                boots.method_31574(class_1802.field_8285);
        if (hasNetherite) {
            info.append("§5Netherite");
        } else if (hasDiamond) {
            info.append("§bDiamond");
        } else {
            info.append("§7Other");
        }
        if (chest.method_31574(class_1802.field_8833)) {
            info.append(" §d+Elytra");
        }
        info.append("§8]");
        return info.toString();
    }

    private boolean isTeammate(class_1657 player) {
        if (mc.field_1724 == null)
            return false;
        if (mc.field_1724.method_5781() == null)
            return false;
        return mc.field_1724.method_5722(player);
    }

    private boolean isFriend(class_1657 player) {
        return false;
    }

    private void sendChatMessage(String message) {
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_30163(message), false);
        }
    }

    private void sendDiscordWebhook(String playerName, double distance, String armorInfo) {
        new Thread(() -> {
            try {
                String webhookUrlValue = webhookUrl.getValue();
                if (webhookUrlValue.isEmpty())
                    return;
                String jsonPayload = String.format(
                        "{\"content\":\"**SpawnerProtect Alert**\\nPlayer: %s\\nDistance: %.1f blocks\\nArmor: %s\\nTime: <t:%d:T>\"}",
                        playerName, distance, armorInfo.replaceAll("§.", ""), System.currentTimeMillis() / 1000);
                HttpClient client = HttpClient.newHttpClient();
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(URI.create(webhookUrlValue))
                        .header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(jsonPayload))
                        .build();
                client.send(request, HttpResponse.BodyHandlers.ofString());
            } catch (Exception e) {
            }
        }).start();
    }

    public int getPlayersNearby() {
        return playersNearby;
    }

    public class_2338 getSpawnerPos() {
        return spawnerPos;
    }

    public void setSpawnerPos(class_2338 pos) {
        this.spawnerPos = pos;
    }
}
