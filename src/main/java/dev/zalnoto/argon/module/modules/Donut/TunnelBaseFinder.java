package dev.zalnoto.argon.module.modules.Donut;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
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

import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2627;
import net.minecraft.class_3417;
import net.minecraft.class_3719;
import net.minecraft.class_746;

public final class TunnelBaseFinder extends dev.zalnoto.argon.module.Module implements TickListener {

    private final NumberSetting scanRadius = new NumberSetting(EncryptedString.of("Scan Radius"), 5, 50, 20, 1)
            .setDescription(EncryptedString.of("Radius to scan for base indicators"));

    private final BooleanSetting detectSpawners = new BooleanSetting(EncryptedString.of("Detect Spawners"), true)
            .setDescription(EncryptedString.of("Alert when spawners are found"));

    private final BooleanSetting detectStorage = new BooleanSetting(EncryptedString.of("Detect Storage"), true)
            .setDescription(EncryptedString.of("Detect chests, barrels, shulkers"));

    private final BooleanSetting detectBeacons = new BooleanSetting(EncryptedString.of("Detect Beacons"), true)
            .setDescription(EncryptedString.of("Alert when beacons are found"));

    private final NumberSetting minStorageCount = new NumberSetting(EncryptedString.of("Min Storage"), 1, 50, 3, 1)
            .setDescription(EncryptedString.of("Minimum storage blocks to trigger alert"));

    private final BooleanSetting autoWalk = new BooleanSetting(EncryptedString.of("Auto Walk"), true)
            .setDescription(EncryptedString.of("Automatically walk forward while tunneling"));

    private final BooleanSetting stopOnFind = new BooleanSetting(EncryptedString.of("Stop On Find"), true)
            .setDescription(EncryptedString.of("Stop walking when base found"));

    private final NumberSetting digToY = new NumberSetting(EncryptedString.of("Dig To Y"), -64, 320, -20, 1)
            .setDescription(EncryptedString.of("Y level to tunnel at"));

    private final BooleanSetting chatAlert = new BooleanSetting(EncryptedString.of("Chat Alert"), true)
            .setDescription(EncryptedString.of("Send chat message when base found"));

    private final BooleanSetting soundAlert = new BooleanSetting(EncryptedString.of("Sound Alert"), true)
            .setDescription(EncryptedString.of("Play sound when base found"));

    private final BooleanSetting discordNotification = new BooleanSetting(EncryptedString.of("Discord Notify"), false)
            .setDescription(EncryptedString.of("Send Discord webhook on find"));

    private final StringSetting webhookUrl = new StringSetting(EncryptedString.of("Webhook URL"), "")
            .setDescription(EncryptedString.of("Discord webhook URL"));

    private final BooleanSetting totemCheck = new BooleanSetting(EncryptedString.of("Totem Check"), true)
            .setDescription(EncryptedString.of("Pause if no totem available"));

    private final NumberSetting totemSlot = new NumberSetting(EncryptedString.of("Totem Slot"), 1, 9, 8, 1)
            .setDescription(EncryptedString.of("Hotbar slot for totem"));

    private final BooleanSetting autoTotemBuy = new BooleanSetting(EncryptedString.of("Auto Totem Buy"), false)
            .setDescription(EncryptedString.of("Automatically buy totems from shop"));

    private class_243 lastPlayerPos = null;
    private final Set<class_2338> foundBases = new HashSet<>();
    private int storageCount = 0;
    private int spawnerCount = 0;
    private int globalDelay = 0;
    private boolean isPaused = false;
    private boolean pausedForTotem = false;
    private boolean isTotemBuying = false;
    private int totemBuyAttempts = 0;
    private long lastScanTime = 0;

    public TunnelBaseFinder() {
        super(EncryptedString.of("Tunnel Base Finder"),
                EncryptedString.of("Automatically searches for bases while tunneling"),
                -1, Category.Donut);
        addSettings(scanRadius, detectSpawners, detectStorage, detectBeacons, minStorageCount,
                autoWalk, stopOnFind, digToY, chatAlert, soundAlert, discordNotification,
                webhookUrl, totemCheck, totemSlot, autoTotemBuy);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        lastPlayerPos = null;
        foundBases.clear();
        storageCount = 0;
        spawnerCount = 0;
        globalDelay = 0;
        isPaused = false;
        pausedForTotem = false;
        isTotemBuying = false;
        totemBuyAttempts = 0;
        lastScanTime = 0;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        if (mc.field_1690 != null) {
            mc.field_1690.field_1894.method_23481(false);
        }
        super.onDisable();
    }

    @Override
    public void onTick() {
        class_746 player = mc.field_1724;
        if (player == null || mc.field_1687 == null || mc.method_1562() == null) return;

        if (globalDelay > 0) {
            globalDelay--;
            return;
        }

        if (isTotemBuying) {
            handleTotemBuying();
            return;
        }

        if (totemCheck.getValue()) {
            if (!hasTotem()) {
                if (autoTotemBuy.getValue() && totemBuyAttempts < 3) {
                    isTotemBuying = true;
                    totemBuyAttempts++;
                    return;
                } else {
                    boolean newlyPaused = !isPaused;
                    pausedForTotem |= newlyPaused;
                    isPaused = true;
                    if (autoWalk.getValue()) {
                        mc.field_1690.field_1894.method_23481(false);
                    }
                    if (chatAlert.getValue() && newlyPaused) {
                        sendChatMessage("§c[TunnelFinder] §fNo totem! Pausing...");
                    }
                    return;
                }
            }
            if (pausedForTotem) {
                isPaused = pausedForTotem = false;
            }
            totemBuyAttempts = 0;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastScanTime > 500) {
            scanForBases();
            lastScanTime = currentTime;
        }

        if (autoWalk.getValue() && !isPaused) {
            mc.field_1690.field_1894.method_23481(true);
        }

        lastPlayerPos = player.method_19538();

        setSuffix("S:" + storageCount + " Sp:" + spawnerCount);
    }

    private void scanForBases() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        class_2338 playerPos = mc.field_1724.method_24515();
        int radius = (int) scanRadius.getValue();
        int newStorageCount = 0;
        int newSpawnerCount = 0;
        boolean foundNewBase = false;

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    class_2338 pos = playerPos.method_10069(x, y, z);
                    class_2248 block = mc.field_1687.method_8320(pos).method_26204();

                    if (detectSpawners.getValue() && block == class_2246.field_10260) {
                        newSpawnerCount++;
                        if (!foundBases.contains(pos)) {
                            foundBases.add(pos);
                            foundNewBase = true;
                            triggerAlert("Spawner", pos);
                        }
                    }

                    if (detectBeacons.getValue() && block == class_2246.field_10327) {
                        if (!foundBases.contains(pos)) {
                            foundBases.add(pos);
                            foundNewBase = true;
                            triggerAlert("Beacon", pos);
                        }
                    }

                    if (detectStorage.getValue()) {
                        if (block == class_2246.field_10034 || block == class_2246.field_10380 ||
                            block == class_2246.field_16328 || isShulkerBox(block)) {
                            newStorageCount++;

                            class_2586 be = mc.field_1687.method_8321(pos);
                            if (be instanceof class_2595 || be instanceof class_3719 ||
                                be instanceof class_2627) {
                                if (!foundBases.contains(pos)) {
                                    foundBases.add(pos);
                                }
                            }
                        }
                    }
                }
            }
        }

        spawnerCount = newSpawnerCount;

        if (detectStorage.getValue() && newStorageCount >= minStorageCount.getValue()) {
            if (foundNewBase || storageCount != newStorageCount) {
                triggerAlert("Storage (" + newStorageCount + " containers)", playerPos);
            }
        }
        storageCount = newStorageCount;

        if (foundNewBase && stopOnFind.getValue()) {
            isPaused = true;
            if (autoWalk.getValue()) {
                mc.field_1690.field_1894.method_23481(false);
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

    private void triggerAlert(String type, class_2338 pos) {
        String message = String.format("§a[TunnelFinder] §f%s found at %d, %d, %d",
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

    private boolean hasTotem() {
        if (mc.field_1724 == null) return false;

        int slot = (int) totemSlot.getValue() - 1;
        class_1799 stack = mc.field_1724.method_31548().method_5438(slot);
        if (stack.method_31574(class_1802.field_8288)) return true;

        if (mc.field_1724.method_6079().method_31574(class_1802.field_8288)) return true;

        for (int i = 0; i < 36; i++) {
            if (mc.field_1724.method_31548().method_5438(i).method_31574(class_1802.field_8288)) {
                return true;
            }
        }

        return false;
    }

    private void handleTotemBuying() {
        if (mc.field_1724 == null || mc.method_1562() == null) return;

        class_1703 handler = mc.field_1724.field_7512;
        if (!(handler instanceof class_1707 container)) {
            mc.method_1562().method_45730("shop");
            globalDelay = 20;
            isTotemBuying = false;
            return;
        }

        if (container.method_17388() == 3) {
            for (int i = 0; i < container.field_7761.size(); i++) {
                class_1799 stack = container.method_7611(i).method_7677();
                if (stack.method_31574(class_1802.field_8288)) {
                    mc.field_1761.method_2906(handler.field_7763, i, 0, class_1713.field_7790, mc.field_1724);
                    globalDelay = 10;
                    isTotemBuying = false;
                    mc.field_1724.method_7346();
                    return;
                }
            }
        }

        mc.field_1724.method_7346();
        isTotemBuying = false;
        globalDelay = 40;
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
                    "{\"content\":\"**TunnelBaseFinder Alert**\\nType: %s\\nCoordinates: %s\\nTime: <t:%d:T>\"}",
                    type, coords, System.currentTimeMillis() / 1000
                );

                HttpClient client = HttpClient.newHttpClient();
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(URI.create(url))
                        .header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(jsonPayload))
                        .build();

                client.send(request, HttpResponse.BodyHandlers.ofString());
            } catch (Exception ignored) {}
        }).start();
    }

    public void resume() {
        isPaused = false;
        foundBases.clear();
    }

    public boolean isPaused() {
        return isPaused;
    }

    public int getStorageCount() {
        return storageCount;
    }

    public int getSpawnerCount() {
        return spawnerCount;
    }
}
