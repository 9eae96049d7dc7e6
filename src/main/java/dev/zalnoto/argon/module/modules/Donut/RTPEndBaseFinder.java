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
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2627;
import net.minecraft.class_3417;
import net.minecraft.class_3719;
import net.minecraft.class_746;

/**
 * RTP End Base Finder Module
 * Automatically searches for bases in The End using RTP command.
 * Triggers alerts and stops when storage/bases are detected.
 */
public final class RTPEndBaseFinder extends Module implements TickListener {
    // Detection Settings
    private final NumberSetting scanRadius = new NumberSetting(
            EncryptedString.of("Scan Radius"),
            10, 100, 50, 5
    ).setDescription(EncryptedString.of("Radius to scan for base indicators"));

    private final BooleanSetting detectStorage = new BooleanSetting(
            EncryptedString.of("Detect Storage"),
            true
    ).setDescription(EncryptedString.of("Detect chests, barrels, shulkers"));

    private final BooleanSetting detectBeacons = new BooleanSetting(
            EncryptedString.of("Detect Beacons"),
            true
    ).setDescription(EncryptedString.of("Alert when beacons are found"));

    private final BooleanSetting detectEnderChests = new BooleanSetting(
            EncryptedString.of("Detect Ender Chests"),
            true
    ).setDescription(EncryptedString.of("Detect ender chests as base indicator"));

    private final BooleanSetting detectEndGateways = new BooleanSetting(
            EncryptedString.of("Detect End Gateways"),
            false
    ).setDescription(EncryptedString.of("Detect end gateway blocks"));

    private final NumberSetting minStorageCount = new NumberSetting(
            EncryptedString.of("Min Storage"),
            1, 50, 3, 1
    ).setDescription(EncryptedString.of("Minimum storage blocks to trigger alert"));

    // RTP Settings
    private final BooleanSetting autoRtp = new BooleanSetting(
            EncryptedString.of("Auto RTP"),
            true
    ).setDescription(EncryptedString.of("Automatically use RTP command"));

    private final NumberSetting rtpDelay = new NumberSetting(
            EncryptedString.of("RTP Delay"),
            30, 300, 60, 10
    ).setDescription(EncryptedString.of("Delay between RTP commands (seconds)"));

    private final NumberSetting stuckTimeout = new NumberSetting(
            EncryptedString.of("Stuck Timeout"),
            5, 60, 15, 1
    ).setDescription(EncryptedString.of("Seconds before considering stuck"));

    // Alert Settings
    private final BooleanSetting chatAlert = new BooleanSetting(
            EncryptedString.of("Chat Alert"),
            true
    ).setDescription(EncryptedString.of("Send chat message when base found"));

    private final BooleanSetting soundAlert = new BooleanSetting(
            EncryptedString.of("Sound Alert"),
            true
    ).setDescription(EncryptedString.of("Play sound when base found"));

    private final BooleanSetting stopOnFind = new BooleanSetting(
            EncryptedString.of("Stop On Find"),
            true
    ).setDescription(EncryptedString.of("Stop RTP when base found"));

    private final BooleanSetting discordNotification = new BooleanSetting(
            EncryptedString.of("Discord Notify"),
            false
    ).setDescription(EncryptedString.of("Send Discord webhook on find"));

    private final StringSetting webhookUrl = new StringSetting(
            EncryptedString.of("Webhook URL"),
            ""
    ).setDescription(EncryptedString.of("Discord webhook URL"));

    // State tracking
    private class_243 lastPlayerPos = null;
    private final Set<class_2338> foundBases = new HashSet<>();
    private int storageCount = 0;
    private int rtpCooldownTicks = 0;
    private long lastMoveTime = 0;
    private int totalRtps = 0;
    private int basesFound = 0;
    private boolean isPaused = false;

    public RTPEndBaseFinder() {
        super(EncryptedString.of("RTP End Finder"),
                EncryptedString.of("Automatically searches for bases in The End using RTP"),
                -1,
                Category.Donut);

        addSettings(
                scanRadius, detectStorage, detectBeacons, detectEnderChests, detectEndGateways,
                minStorageCount, autoRtp, rtpDelay, stuckTimeout,
                chatAlert, soundAlert, stopOnFind, discordNotification, webhookUrl
        );
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        lastPlayerPos = null;
        foundBases.clear();
        storageCount = 0;
        rtpCooldownTicks = 0;
        lastMoveTime = System.currentTimeMillis();
        totalRtps = 0;
        basesFound = 0;
        isPaused = false;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        super.onDisable();
    }

    @Override
    public void onTick() {
        class_746 player = mc.field_1724;
        if (player == null || mc.field_1687 == null || mc.method_1562() == null) return;

        // Only operate in End
        if (!mc.field_1687.method_40134().method_55840().contains("end")) {
            setSuffix("§cNot in End");
            return;
        }

        // Update RTP cooldown
        if (rtpCooldownTicks > 0) {
            rtpCooldownTicks--;
        }

        // Scan for bases
        scanForBases();

        // Check if player moved (anti-stuck)
        class_243 currentPos = player.method_19538();
        if (lastPlayerPos != null) {
            double distance = currentPos.method_1022(lastPlayerPos);
            if (distance > 0.1) {
                lastMoveTime = System.currentTimeMillis();
            }
        }
        lastPlayerPos = currentPos;

        // Auto RTP logic
        if (autoRtp.getValue() && !isPaused && rtpCooldownTicks <= 0) {
            long timeSinceMove = System.currentTimeMillis() - lastMoveTime;
            long stuckTimeoutMs = (long) (stuckTimeout.getValue() * 1000);

            if (timeSinceMove > stuckTimeoutMs) {
                executeRtp();
            }
        }

        setSuffix("RTPs: " + totalRtps + " | Bases: " + basesFound);
    }

    private void scanForBases() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        class_2338 playerPos = mc.field_1724.method_24515();
        int radius = (int) scanRadius.getValue();
        int newStorageCount = 0;
        boolean foundNewBase = false;

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    class_2338 pos = playerPos.method_10069(x, y, z);

                    boolean known = foundBases.contains(pos);

                    var block = mc.field_1687.method_8320(pos).method_26204();

                    // Detect beacons
                    if (detectBeacons.getValue() && block == class_2246.field_10327 && !known) {
                        foundBases.add(pos);
                        foundNewBase = true;
                        triggerAlert("Beacon", pos);
                    }

                    // Detect ender chests
                    if (detectEnderChests.getValue() && block == class_2246.field_10443 && !known) {
                        foundBases.add(pos);
                        foundNewBase = true;
                        triggerAlert("Ender Chest", pos);
                    }

                    // Detect gateways
                    if (detectEndGateways.getValue() && block == class_2246.field_10613 && !known) {
                        foundBases.add(pos);
                        triggerAlert("End Gateway", pos);
                    }

                    // Count storage
                    if (detectStorage.getValue()) {
                        if (block == class_2246.field_10034 || block == class_2246.field_10380 ||
                                block == class_2246.field_16328 || isShulkerBox(block)) {
                            newStorageCount++;

                            var be = mc.field_1687.method_8321(pos);
                            if (be instanceof class_2595 || be instanceof class_3719 ||
                                    be instanceof class_2627) {
                                if (!foundBases.contains(pos)) {
                                    foundBases.add(pos);
                                    foundNewBase = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        storageCount = newStorageCount;

        // Check if enough storage found
        if (detectStorage.getValue() && newStorageCount >= minStorageCount.getValue()) {
            if (foundNewBase) {
                triggerAlert("Storage (" + newStorageCount + " containers)", playerPos);
                basesFound++;

                if (stopOnFind.getValue()) {
                    isPaused = true;
                }
            }
        }
    }

    private boolean isShulkerBox(class_2248 block) {
        return block == class_2246.field_10603 ||
                block == class_2246.field_10199 ||
                block == class_2246.field_10407 ||
                block == class_2246.field_10063 ||
                block == class_2246.field_10203 ||
                block == class_2246.field_10600 ||
                block == class_2246.field_10275 ||
                block == class_2246.field_10051 ||
                block == class_2246.field_10140 ||
                block == class_2246.field_10320 ||
                block == class_2246.field_10532 ||
                block == class_2246.field_10268 ||
                block == class_2246.field_10605 ||
                block == class_2246.field_10373 ||
                block == class_2246.field_10055 ||
                block == class_2246.field_10068 ||
                block == class_2246.field_10371;
    }

    private void executeRtp() {
        if (mc.method_1562() == null) return;

        // Send RTP command
        mc.method_1562().method_45730("rtp end");

        totalRtps++;
        rtpCooldownTicks = (int) (rtpDelay.getValue() * 20); // Convert to ticks
        lastMoveTime = System.currentTimeMillis();

        if (chatAlert.getValue()) {
            sendChatMessage("§a[EndFinder] §fExecuting RTP #" + totalRtps);
        }
    }

    private void triggerAlert(String type, class_2338 pos) {
        String message = String.format("§a[EndFinder] §f%s found at %d, %d, %d",
                type, pos.method_10263(), pos.method_10264(), pos.method_10260());

        if (chatAlert.getValue()) {
            sendChatMessage(message);
        }

        if (soundAlert.getValue() && mc.field_1724 != null) {
            mc.field_1724.method_5783(class_3417.field_14622.comp_349(), 1.0f, 2.0f);
        }

        if (discordNotification.getValue() && !webhookUrl.getValue().isEmpty()) {
            sendDiscordWebhook(type, pos);
        }
    }

    private void sendChatMessage(String message) {
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_30163(message), false);
        }
    }

    private void sendDiscordWebhook(String type, class_2338 pos) {
        new Thread(() -> {
            try {
                String url = webhookUrl.getValue();
                if (url.isEmpty()) return;

                String coords = pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260();
                String jsonPayload = String.format(
                        "{\"content\":\"**End Base Finder Alert**\\nType: %s\\nCoordinates: %s\\nDimension: The End\\nTime: <t:%d:T>\"}",
                        type, coords, System.currentTimeMillis() / 1000
                );

                HttpClient client = HttpClient.newHttpClient();
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(URI.create(url))
                        .header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(jsonPayload))
                        .build();

                client.send(request, HttpResponse.BodyHandlers.ofString());
            } catch (Exception e) {
                // Silent fail
            }
        }).start();
    }

    // Public methods for control
    public void resume() {
        isPaused = false;
        foundBases.clear();
    }

    public boolean isPaused() {
        return isPaused;
    }

    public int getTotalRtps() {
        return totalRtps;
    }

    public int getBasesFound() {
        return basesFound;
    }
}
