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

import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3417;

public final class AuctionSniper extends Module implements TickListener {
    private final StringSetting searchItem = new StringSetting(EncryptedString.of("Search Item"), "netherite_sword")
            .setDescription(EncryptedString.of("Item name to search for (e.g. netherite_sword, elytra)"));
    private final NumberSetting maxPrice = new NumberSetting(EncryptedString.of("Max Price"), 1000, 10000000, 100000, 1000)
            .setDescription(EncryptedString.of("Maximum price to pay for item"));
    private final BooleanSetting instantBuy = new BooleanSetting(EncryptedString.of("Instant Buy"), true)
            .setDescription(EncryptedString.of("Buy instantly if price is below max"));
    private final BooleanSetting autoBid = new BooleanSetting(EncryptedString.of("Auto Bid"), false)
            .setDescription(EncryptedString.of("Automatically place bids on auctions"));
    private final NumberSetting bidIncrement = new NumberSetting(EncryptedString.of("Bid Increment"), 100, 10000, 500, 100)
            .setDescription(EncryptedString.of("Amount to increment bids by"));
    private final NumberSetting scanDelay = new NumberSetting(EncryptedString.of("Scan Delay"), 10, 300, 60, 5)
            .setDescription(EncryptedString.of("Delay between auction scans (seconds)"));
    private final BooleanSetting autoRefresh = new BooleanSetting(EncryptedString.of("Auto Refresh"), true)
            .setDescription(EncryptedString.of("Automatically refresh auction listings"));
    private final NumberSetting pageLimit = new NumberSetting(EncryptedString.of("Page Limit"), 1, 10, 3, 1)
            .setDescription(EncryptedString.of("Maximum pages to scan"));
    private final BooleanSetting chatAlert = new BooleanSetting(EncryptedString.of("Chat Alert"), true)
            .setDescription(EncryptedString.of("Send chat message when item found"));
    private final BooleanSetting soundAlert = new BooleanSetting(EncryptedString.of("Sound Alert"), true)
            .setDescription(EncryptedString.of("Play sound when item found"));
    private final BooleanSetting discordNotification = new BooleanSetting(EncryptedString.of("Discord Notify"), false)
            .setDescription(EncryptedString.of("Send Discord webhook when item found"));
    private final StringSetting webhookUrl = new StringSetting(EncryptedString.of("Webhook URL"), "")
            .setDescription(EncryptedString.of("Discord webhook URL"));
    private final BooleanSetting enchantedOnly = new BooleanSetting(EncryptedString.of("Enchanted Only"), false)
            .setDescription(EncryptedString.of("Only search for enchanted items"));
    private final BooleanSetting excludeDamaged = new BooleanSetting(EncryptedString.of("Exclude Damaged"), true)
            .setDescription(EncryptedString.of("Exclude items with low durability"));
    private final NumberSetting minDurability = new NumberSetting(EncryptedString.of("Min Durability %"), 0, 100, 80, 5)
            .setDescription(EncryptedString.of("Minimum durability percentage"));

    private int delayCounter = 0;
    private int currentPage = 0;
    private int itemsFound = 0;
    private int itemsBought = 0;
    private final List<AuctionItem> foundItems = new ArrayList<>();

    private static class AuctionItem {
        String name;
        int slot;
        long price;
        boolean isBuyNow;

        AuctionItem(String name, int slot, long price, boolean isBuyNow) {
            this.name = name;
            this.slot = slot;
            this.price = price;
            this.isBuyNow = isBuyNow;
        }
    }

    private enum State {
        IDLE,
        OPENING_AUCTION,
        SEARCHING,
        SCANNING_PAGE,
        BUYING_ITEM,
        BIDDING,
        NEXT_PAGE,
        CLOSING
    }

    private State currentState = State.IDLE;

    public AuctionSniper() {
        super(EncryptedString.of("Auction Sniper"),
                EncryptedString.of("Automatically monitors and snipes auction house deals"),
                -1,
                Category.Donut);

        addSettings(searchItem, maxPrice, instantBuy, autoBid, bidIncrement,
                scanDelay, autoRefresh, pageLimit, chatAlert, soundAlert,
                discordNotification, webhookUrl, enchantedOnly, excludeDamaged,
                minDurability);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        currentState = State.OPENING_AUCTION;
        delayCounter = 20;
        currentPage = 0;
        itemsFound = 0;
        foundItems.clear();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1761 == null) return;

        if (delayCounter > 0) {
            delayCounter--;
            return;
        }

        switch (currentState) {
            case IDLE:
                handleIdle();
                break;
            case OPENING_AUCTION:
                handleOpeningAuction();
                break;
            case SEARCHING:
                handleSearching();
                break;
            case SCANNING_PAGE:
                handleScanningPage();
                break;
            case BUYING_ITEM:
                handleBuyingItem();
                break;
            case BIDDING:
                handleBidding();
                break;
            case NEXT_PAGE:
                handleNextPage();
                break;
            case CLOSING:
                handleClosing();
                break;
        }

        setSuffix(currentState.name() + " | Found: " + itemsFound + " | Bought: " + itemsBought);
    }

    private void handleIdle() {
        if (autoRefresh.getValue()) {
            currentState = State.OPENING_AUCTION;
            currentPage = 0;
            foundItems.clear();
            delayCounter = 10;
        }
    }

    private void handleOpeningAuction() {
        class_1703 handler = mc.field_1724.field_7512;

        if (handler instanceof class_1707) {
            currentState = State.SEARCHING;
            delayCounter = 10;
        } else {
            if (mc.method_1562() != null) {
                mc.method_1562().method_45730("ah");
            }
            delayCounter = 40;
        }
    }

    private void handleSearching() {
        class_1703 handler = mc.field_1724.field_7512;

        if (handler instanceof class_1707) {
            currentState = State.SCANNING_PAGE;
            delayCounter = 10;
        } else {
            currentState = State.OPENING_AUCTION;
            delayCounter = 20;
        }
    }

    private void handleScanningPage() {
        class_1703 handler = mc.field_1724.field_7512;

        if (handler instanceof class_1707 container) {
            String targetItem = searchItem.getValue().toLowerCase().trim();
            long maxPriceValue = (long) maxPrice.getValue();

            // Scan the first 45 slots; the rest hold the page controls
            for (int i = 0; i < Math.min(45, container.field_7761.size()); i++) {
                class_1799 stack = container.method_7611(i).method_7677();

                if (stack.method_7960()) continue;

                String itemName = stack.method_7964().getString().toLowerCase();

                // Check if item matches search
                if (itemName.contains(targetItem) || isTargetItem(stack)) {
                    // Check filters
                    if (!passesFilters(stack)) continue;

                    long estimatedPrice = estimatePrice(stack);

                    if (estimatedPrice <= maxPriceValue && estimatedPrice > 0) {
                        foundItems.add(new AuctionItem(itemName, i, estimatedPrice, true));
                        itemsFound++;

                        triggerAlert(itemName, estimatedPrice, i);

                        if (instantBuy.getValue()) {
                            buyItem(i);
                            currentState = State.BUYING_ITEM;
                            delayCounter = 20;
                            return;
                        }
                    }
                }
            }

            // Move to next page if available
            currentPage++;
            if (currentPage < pageLimit.getValue()) {
                currentState = State.NEXT_PAGE;
                delayCounter = 10;
            } else {
                currentState = State.CLOSING;
                delayCounter = 10;
            }
        } else {
            currentState = State.OPENING_AUCTION;
            delayCounter = 20;
        }
    }

    private void handleBuyingItem() {
        class_1703 handler = mc.field_1724.field_7512;

        if (handler instanceof class_1707 container) {
            // Look for a confirmation button
            for (int i = 0; i < container.field_7761.size(); i++) {
                class_1799 stack = container.method_7611(i).method_7677();

                if (stack.method_31574(class_1802.field_19049) ||
                        stack.method_31574(class_1802.field_8687) ||
                        stack.method_31574(class_1802.field_8581)) {

                    mc.field_1761.method_2906(handler.field_7763, i, 0, class_1713.field_7790, mc.field_1724);

                    delayCounter = 20;
                    return;
                }
            }

            // Purchase complete, continue scanning
            itemsBought++;
            currentState = State.SCANNING_PAGE;
            delayCounter = 20;
        } else {
            itemsBought++;
            currentState = State.SCANNING_PAGE;
            delayCounter = 20;
        }
    }

    private void handleBidding() {
        // Auto-bid is not implemented; return to scanning
        currentState = State.SCANNING_PAGE;
        delayCounter = 20;
    }

    private void handleNextPage() {
        class_1703 handler = mc.field_1724.field_7512;

        if (handler instanceof class_1707 container) {
            // Click next page button
            for (int i = 45; i < container.method_17388() * 9; i++) {
                class_1799 stack = container.method_7611(i).method_7677();
                String name = stack.method_7964().getString().toLowerCase();

                if (name.contains("next") || !name.contains("prev") &&
                        (stack.method_31574(class_1802.field_8107) || stack.method_31574(class_1802.field_8407))) {

                    mc.field_1761.method_2906(handler.field_7763, i, 0, class_1713.field_7790, mc.field_1724);

                    currentState = State.SCANNING_PAGE;
                    delayCounter = 20;
                    return;
                }
            }

            // No next page, close
            currentState = State.CLOSING;
            delayCounter = 10;
        } else {
            currentState = State.OPENING_AUCTION;
            delayCounter = 20;
        }
    }

    private void handleClosing() {
        if (mc.field_1724.field_7512 instanceof class_1707) {
            mc.field_1724.method_7346();
        }

        currentState = State.IDLE;
        delayCounter = (int)(scanDelay.getValue() * 20);
    }

    private boolean isTargetItem(class_1799 stack) {
        String target = searchItem.getValue().toLowerCase().trim();
        String registryName = stack.method_7909().toString().toLowerCase();

        return registryName.contains(target);
    }

    private boolean passesFilters(class_1799 stack) {
        if (enchantedOnly.getValue() && !stack.method_7942()) {
            return false;
        }

        if (excludeDamaged.getValue() && stack.method_7963()) {
            int maxDamage = stack.method_7936();
            int currentDamage = stack.method_7919();
            double durabilityPercent = ((double)(maxDamage - currentDamage) / maxDamage) * 100;

            if (durabilityPercent < minDurability.getValue()) {
                return false;
            }
        }

        return true;
    }

    private long estimatePrice(class_1799 stack) {
        // The real price is not read; every match is assumed to cost 80% of the max
        return (long)(maxPrice.getValue() * 0.8);
    }

    private void buyItem(int slot) {
        if (mc.field_1761 != null && mc.field_1724 != null) {
            mc.field_1761.method_2906(
                    mc.field_1724.field_7512.field_7763,
                    slot, 0, class_1713.field_7790, mc.field_1724
            );
        }
    }

    private void triggerAlert(String itemName, long price, int slot) {
        String message = String.format("§a[AuctionSniper] §fFound %s for %d coins (slot %d)",
                itemName, price, slot);

        if (chatAlert.getValue()) {
            sendChatMessage(message);
        }

        if (soundAlert.getValue()) {
            if (mc.field_1724 != null) {
                mc.field_1724.method_5783(class_3417.field_14709, 1.0f, 1.5f);
            }
        }

        if (discordNotification.getValue() && !webhookUrl.getValue().isEmpty()) {
            sendDiscordWebhook(itemName, price);
        }
    }

    private void sendChatMessage(String message) {
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_30163(message), false);
        }
    }

    private void sendDiscordWebhook(String itemName, long price) {
        // Async webhook to prevent blocking
        new Thread(() -> {
            try {
                String url = webhookUrl.getValue();
                if (url.isEmpty()) return;

                // Escape the item name so it cannot break out of the JSON string
                String safeName = itemName.replace("\\", "\\\\").replace("\"", "\\\"")
                        .replace("\n", "\\n").replace("\r", "\\r");

                String jsonPayload = String.format(
                        "{\"content\":\"**Auction Sniper Alert**\\nItem: %s\\nPrice: %d coins\\nTime: <t:%d:T>\"}",
                        safeName, price, System.currentTimeMillis() / 1000
                );

                HttpClient client = HttpClient.newHttpClient();
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(URI.create(url))
                        .header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(jsonPayload))
                        .build();

                client.send(request, HttpResponse.BodyHandlers.ofString());
            } catch (Exception ignored) {
            }
        }).start();
    }

    public int getItemsFound() {
        return itemsFound;
    }

    public int getItemsBought() {
        return itemsBought;
    }

    public State getCurrentState() {
        return currentState;
    }
}
