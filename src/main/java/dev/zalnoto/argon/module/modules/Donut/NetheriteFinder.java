package dev.zalnoto.argon.module.modules.Donut;

import dev.zalnoto.argon.event.events.GameRenderListener;
import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.module.setting.StringSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.RenderUtils;

import java.awt.Color;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2818;
import net.minecraft.class_3417;

/**
 * Netherite Finder Module
 * Scans for Ancient Debris, Netherite blocks, and other valuable ores in the Nether.
 * Supports detection alerts and Discord notifications.
 */
public final class NetheriteFinder extends Module implements TickListener, GameRenderListener {
    // Scanning Settings
    private final NumberSetting scanRadius = new NumberSetting(
            EncryptedString.of("Scan Radius"),
            1, 8, 4, 1
    ).setDescription(EncryptedString.of("Chunk radius to scan around player"));

    private final NumberSetting minY = new NumberSetting(
            EncryptedString.of("Min Y"),
            -64, 320, 8, 1
    ).setDescription(EncryptedString.of("Minimum Y level to scan"));

    private final NumberSetting maxY = new NumberSetting(
            EncryptedString.of("Max Y"),
            -64, 320, 22, 1
    ).setDescription(EncryptedString.of("Maximum Y level to scan"));

    private final NumberSetting scanDelay = new NumberSetting(
            EncryptedString.of("Scan Delay"),
            1, 20, 5, 1
    ).setDescription(EncryptedString.of("Ticks between chunk scans"));

    // Detection Settings
    private final BooleanSetting detectAncientDebris = new BooleanSetting(
            EncryptedString.of("Ancient Debris"),
            true
    ).setDescription(EncryptedString.of("Detect ancient debris blocks"));

    private final BooleanSetting detectNetheriteBlock = new BooleanSetting(
            EncryptedString.of("Netherite Blocks"),
            true
    ).setDescription(EncryptedString.of("Detect netherite blocks (bases)"));

    private final BooleanSetting detectNetherGold = new BooleanSetting(
            EncryptedString.of("Nether Gold"),
            false
    ).setDescription(EncryptedString.of("Detect nether gold ore"));

    private final BooleanSetting detectQuartz = new BooleanSetting(
            EncryptedString.of("Quartz Ore"),
            false
    ).setDescription(EncryptedString.of("Detect nether quartz ore"));

    // Alert Settings
    private final BooleanSetting chatAlert = new BooleanSetting(
            EncryptedString.of("Chat Alert"),
            true
    ).setDescription(EncryptedString.of("Send chat message when ore found"));

    private final BooleanSetting soundAlert = new BooleanSetting(
            EncryptedString.of("Sound Alert"),
            true
    ).setDescription(EncryptedString.of("Play sound when ore found"));

    private final BooleanSetting discordNotification = new BooleanSetting(
            EncryptedString.of("Discord Notify"),
            false
    ).setDescription(EncryptedString.of("Send Discord webhook on find"));

    private final StringSetting webhookUrl = new StringSetting(
            EncryptedString.of("Webhook URL"),
            ""
    ).setDescription(EncryptedString.of("Discord webhook URL"));

    // Render Settings
    private final BooleanSetting renderOres = new BooleanSetting(
            EncryptedString.of("Render Ores"),
            true
    ).setDescription(EncryptedString.of("Render boxes around found ores"));

    private final BooleanSetting tracers = new BooleanSetting(
            EncryptedString.of("Tracers"),
            false
    ).setDescription(EncryptedString.of("Draw lines to found ores"));

    // State tracking
    private final Map<class_2338, OreType> foundOres = new ConcurrentHashMap<>();
    private final Set<class_1923> scannedChunks = new HashSet<>();
    private int scanDelayCounter = 0;
    private int totalDebrisFound = 0;
    private int totalNetheriteFound = 0;
    private long lastAlertTime = 0;

    public enum OreType {
        ANCIENT_DEBRIS(new Color(139, 90, 43)),
        NETHERITE_BLOCK(new Color(66, 66, 66)),
        NETHER_GOLD(new Color(255, 215, 0)),
        NETHER_QUARTZ(new Color(255, 255, 255));

        public final Color color;

        OreType(Color color) {
            this.color = color;
        }
    }

    public NetheriteFinder() {
        super(EncryptedString.of("Netherite Finder"),
                EncryptedString.of("Scans for ancient debris and netherite in the Nether"),
                -1,
                Category.Donut);

        addSettings(
                scanRadius, minY, maxY, scanDelay,
                detectAncientDebris, detectNetheriteBlock, detectNetherGold, detectQuartz,
                chatAlert, soundAlert, discordNotification, webhookUrl,
                renderOres, tracers
        );
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        eventManager.add(GameRenderListener.class, this);
        foundOres.clear();
        scannedChunks.clear();
        scanDelayCounter = 0;
        totalDebrisFound = 0;
        totalNetheriteFound = 0;
        lastAlertTime = 0;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        eventManager.remove(GameRenderListener.class, this);
        foundOres.clear();
        scannedChunks.clear();
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Only scan in Nether
        if (!mc.field_1687.method_40134().method_55840().contains("nether")) {
            setSuffix("§cNot in Nether");
            return;
        }

        // Scan delay
        if (scanDelayCounter > 0) {
            scanDelayCounter--;
            return;
        }
        scanDelayCounter = (int) scanDelay.getValue();

        // Scan nearby chunks
        scanNearbyChunks();

        // Remove old entries (too far away)
        cleanupDistantOres();

        // Update suffix
        setSuffix("Debris: " + totalDebrisFound + " | Netherite: " + totalNetheriteFound);
    }

    @Override
    public void onGameRender(GameRenderEvent event) {
        getFoundOres().forEach((pos, type) -> {
            if (shouldRenderOres()) {
                RenderUtils.drawBoxFancy(event.matrices, new class_238(pos), type.color, 100);
            }
            if (shouldRenderTracers()) {
                RenderUtils.renderTracer(event.matrices, pos.method_46558(), type.color);
            }
        });
    }

    private void scanNearbyChunks() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        class_1923 playerChunk = mc.field_1724.method_31476();
        int radius = (int) scanRadius.getValue();

        for (int cx = -radius; cx <= radius; cx++) {
            for (int cz = -radius; cz <= radius; cz++) {
                class_1923 chunkPos = new class_1923(playerChunk.field_9181 + cx, playerChunk.field_9180 + cz);

                if (!scannedChunks.contains(chunkPos)) {
                    if (mc.field_1687.method_8393(chunkPos.field_9181, chunkPos.field_9180)) {
                        var chunk = mc.field_1687.method_8497(chunkPos.field_9181, chunkPos.field_9180);
                        if (chunk != null) {
                            scanChunk(chunk, chunkPos);
                            scannedChunks.add(chunkPos);
                        }
                    }
                }
            }
        }
    }

    private void scanChunk(class_2818 chunk, class_1923 chunkPos) {
        int minYLevel = (int) minY.getValue();
        int maxYLevel = (int) maxY.getValue();

        // Scan blocks in chunk
        int startX = chunkPos.method_8326();
        int startZ = chunkPos.method_8328();

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = minYLevel; y <= maxYLevel; y++) {
                    class_2338 pos = new class_2338(startX + x, y, startZ + z);
                    var block = mc.field_1687.method_8320(pos).method_26204();

                    OreType oreType = getOreType(block);
                    if (oreType != null && !foundOres.containsKey(pos)) {
                        foundOres.put(pos, oreType);
                        onOreFound(oreType, pos);
                    }
                }
            }
        }
    }

    private OreType getOreType(class_2248 block) {
        if (detectAncientDebris.getValue() && block == class_2246.field_22109) {
            return OreType.ANCIENT_DEBRIS;
        }
        if (detectNetheriteBlock.getValue() && block == class_2246.field_22108) {
            return OreType.NETHERITE_BLOCK;
        }
        if (detectNetherGold.getValue() && block == class_2246.field_23077) {
            return OreType.NETHER_GOLD;
        }
        if (detectQuartz.getValue() && block == class_2246.field_10213) {
            return OreType.NETHER_QUARTZ;
        }
        return null;
    }

    private void onOreFound(OreType type, class_2338 pos) {
        // Update counters
        if (type == OreType.ANCIENT_DEBRIS) {
            totalDebrisFound++;
        } else if (type == OreType.NETHERITE_BLOCK) {
            totalNetheriteFound++;
        }

        // Throttle alerts (max 1 per second)
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastAlertTime < 1000) return;
        lastAlertTime = currentTime;

        String typeName = type.name().replace("_", " ");
        String message = String.format("§a[NetheriteFinder] §f%s found at %d, %d, %d",
                typeName, pos.method_10263(), pos.method_10264(), pos.method_10260());

        if (chatAlert.getValue()) {
            sendChatMessage(message);
        }

        if (soundAlert.getValue() && mc.field_1724 != null) {
            float pitch = type == OreType.ANCIENT_DEBRIS ? 2.0f : 1.5f;
            mc.field_1724.method_5783(class_3417.field_14622.comp_349(), 1.0f, pitch);
        }

        if (discordNotification.getValue() && !webhookUrl.getValue().isEmpty()) {
            if (type == OreType.ANCIENT_DEBRIS || type == OreType.NETHERITE_BLOCK) {
                sendDiscordWebhook(typeName, pos);
            }
        }
    }

    private void cleanupDistantOres() {
        if (mc.field_1724 == null) return;

        class_2338 playerPos = mc.field_1724.method_24515();
        int maxDistance = (int) (scanRadius.getValue() * 16 * 2);

        foundOres.entrySet().removeIf(entry -> {
            class_2338 orePos = entry.getKey();
            double distance = Math.sqrt(playerPos.method_10262(orePos));
            return distance > maxDistance && !scannedChunks.contains(new class_1923(orePos));
        });

        // Also cleanup scanned chunks
        class_1923 playerChunk = mc.field_1724.method_31476();
        int radius = (int) scanRadius.getValue() + 2;
        scannedChunks.removeIf(chunk -> {
            int dx = Math.abs(chunk.field_9181 - playerChunk.field_9181);
            int dz = Math.abs(chunk.field_9180 - playerChunk.field_9180);
            return dx > radius || dz > radius;
        });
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
                        "{\"content\":\"**Netherite Finder Alert**\\nType: %s\\nCoordinates: %s\\nDimension: Nether\\nTime: <t:%d:T>\"}",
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

    // Getters
    public Map<class_2338, OreType> getFoundOres() {
        return foundOres;
    }

    public boolean shouldRenderOres() {
        return renderOres.getValue();
    }

    public boolean shouldRenderTracers() {
        return tracers.getValue();
    }

    public int getTotalDebrisFound() {
        return totalDebrisFound;
    }

    public int getTotalNetheriteFound() {
        return totalNetheriteFound;
    }

    public void clearOres() {
        foundOres.clear();
        scannedChunks.clear();
        totalDebrisFound = 0;
        totalNetheriteFound = 0;
    }
}
