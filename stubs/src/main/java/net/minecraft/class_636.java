// Stand-in for Minecraft 1.21.1's ClientPlayerInteractionManager (class_636): keeps attacks, item/block uses and slot clicks; sends their packets.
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
        attacks.add(target);
        player.method_7350();
    }

    private void method_2911() {
        int slot = client.field_1724.method_31548().field_7545;
        if (slot != lastSelectedSlot) {
            lastSelectedSlot = slot;
            networkHandler.method_52787(new class_2868(slot));
        }
    }

    public void method_2919(class_1657 player, class_1268 hand) {
        method_2911();
        uses.add(new Use(hand, null, held(player, hand)));
    }

    // An empty hand has nothing to use on the block: PASS.
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        method_2911();
        class_1792 item = held(player, hand);
        uses.add(new Use(hand, hit, item));
        return item == class_1802.field_8162 ? class_1269.field_5811 : class_1269.field_5812;
    }

    private static class_1792 held(class_1657 player, class_1268 hand) {
        return (hand == class_1268.field_5808 ? player.method_6047() : player.method_6079()).method_7909();
    }

    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_1657 player) {
        clicks.add(new Click(syncId, slotId, button, action));
        if (player.field_7512.field_7763 == syncId) {
            player.field_7512.onSlotClick(slotId, button, action, player);
        }
    }
}
