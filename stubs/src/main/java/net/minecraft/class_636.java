// Stand-in for Minecraft 1.21.1's ClientPlayerInteractionManager (class_636): keeps attacks, item/block uses and slot clicks;
// sends their packets; a use has its plain effect (a block placed, a pearl thrown, a bucket filled).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_636 {
    public record Use(class_1268 hand, class_3965 hit, class_1792 item) {
    }

    public record Click(int syncId, int slotId, int button, class_1713 action) {
    }

    private final class_310 client;
    private final class_634 networkHandler;
    private int lastSelectedSlot;
    public final List<class_1297> attacks = new ArrayList<>();
    public final List<Use> uses = new ArrayList<>();
    public final List<Click> clicks = new ArrayList<>();

    public class_636(class_310 client, class_634 networkHandler) {
        this.client = client;
        this.networkHandler = networkHandler;
    }

    public void method_2918(class_1657 player, class_1297 target) {
        method_2911();
        networkHandler.method_52787(class_2824.method_34206(target, player.method_5715()));
        // The player's own attack on the target is skipped here. Minecraft's manager also runs it
        // and deals damage, unless the player is a spectator.
        attacks.add(target);
        player.method_7350();
    }

    // each client tick sends the selected slot when it changed
    public void tick() {
        method_2911();
    }

    private void method_2911() {
        int slot = client.field_1724.method_31548().field_7545;
        if (slot != lastSelectedSlot) {
            lastSelectedSlot = slot;
            networkHandler.method_52787(new class_2868(slot));
        }
    }

    // An ender pearl is thrown along the look; an empty bucket fills from the source block looked at (a fluid raycast
    // from the eyes within the block interaction range). Any other use answers PASS.
    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        // No item-use packet is sent here, unlike Minecraft. Only ender pearls and empty buckets
        // take effect.
        method_2911();
        class_1792 item = held(player, hand);
        uses.add(new Use(hand, null, item));
        class_1799 stack = hand == class_1268.field_5808 ? player.method_6047() : player.method_6079();
        class_243 eyes = player.method_33571();
        class_243 look = player.method_5828(1.0f);
        if (item instanceof class_1776) {
            class_1684 pearl = new class_1684(client.field_1687);
            pearl.setOwner(player);
            pearl.method_5814(eyes.field_1352, eyes.field_1351 - 0.1, eyes.field_1350);
            pearl.method_18800(look.field_1352 * 1.5, look.field_1351 * 1.5, look.field_1350 * 1.5);
            client.field_1687.method_53875(pearl);
            stack.method_7934(1);
            return class_1269.field_5812;
        }
        if (item == class_1802.field_8550) {
            class_3965 hit = client.field_1687.method_17742(new class_3959(eyes, eyes.method_1019(look.method_1021(player.method_55754())),
                    class_3959.class_3960.field_17559, class_3959.class_242.field_1345, player));
            class_2338 pos = hit.method_17777();
            class_2248 fluid = client.field_1687.method_8320(pos).method_26204();
            if (hit.method_17783() == class_239.class_240.field_1332 && client.field_1687.method_8316(pos).method_15771()) {
                client.field_1687.method_8501(pos, class_2246.field_10124.method_9564());
                // The whole slot is replaced by one filled bucket, even if it held a stack.
                // Minecraft takes one bucket off and adds the filled one to the inventory.
                player.method_31548().method_5447(hand == class_1268.field_5808 ? player.method_31548().field_7545 : 40,
                        new class_1799(fluid == class_2246.field_10382 ? class_1802.field_8705 : class_1802.field_8187));
                return class_1269.field_5812;
            }
        }
        return class_1269.field_5811;
    }

    // A block item places its block in the cell on the hit face: SUCCESS; anything else: PASS, and nothing changes.
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        method_2911();
        class_1792 item = held(player, hand);
        uses.add(new Use(hand, hit, item));
        if (!(item instanceof class_1747 blockItem)) {
            return class_1269.field_5811;
        }
        client.field_1687.method_8501(hit.method_17777().method_10093(hit.method_17780()), blockItem.block.method_9564());
        (hand == class_1268.field_5808 ? player.method_6047() : player.method_6079()).method_7934(1);
        return class_1269.field_5812;
    }

    private static class_1792 held(class_1657 player, class_1268 hand) {
        return (hand == class_1268.field_5808 ? player.method_6047() : player.method_6079()).method_7909();
    }

    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_1657 player) {
        // No slot-click packet is sent here, unlike Minecraft's manager.
        clicks.add(new Click(syncId, slotId, button, action));
        if (player.field_7512.field_7763 == syncId) {
            player.field_7512.onSlotClick(slotId, button, action, player);
        }
    }
}
