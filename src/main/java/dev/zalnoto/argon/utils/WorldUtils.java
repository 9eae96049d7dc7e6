package dev.zalnoto.argon.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import dev.zalnoto.argon.Argon;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_746;

public final class WorldUtils {

    /** Uses the main hand on the block face hit, as a right click does; swings the hand if asked and it worked. */
    public static void placeBlock(class_3965 hit, boolean swingHand) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hit).method_23665() && swingHand) {
            mc.field_1724.method_6104(class_1268.field_5808);
        }
    }

    /** Attacks the entity, as a left click does, then swings the hand if asked. */
    public static void hitEntity(class_1297 entity, boolean swingHand) {
        class_310 mc = class_310.method_1551();
        mc.field_1761.method_2918(mc.field_1724, entity);
        if (swingHand) {
            mc.field_1724.method_6104(class_1268.field_5808);
        }
    }

    /**
     * The chunks the client holds: those loaded within its chunk map around the player (view distance,
     * at least 2, plus 3).
     */
    public static Stream<class_2818> getLoadedChunks() {
        class_310 mc = class_310.method_1551();
        int radius = Math.max(2, mc.field_1690.method_38521()) + 3;
        class_1923 center = mc.field_1724.method_31476();
        List<class_2818> chunks = new ArrayList<>();
        for (int x = center.field_9181 - radius; x <= center.field_9181 + radius; x++) {
            for (int z = center.field_9180 - radius; z <= center.field_9180 + radius; z++) {
                if (mc.field_1687.method_8393(x, z)) {
                    chunks.add(mc.field_1687.method_8497(x, z));
                }
            }
        }
        return chunks.stream();
    }

    /** The block the player looks at within {@code range} blocks of its eyes, or a miss. */
    public static class_239 getHitResult(double range) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        class_243 eyes = player.method_33571();
        class_243 end = eyes.method_1019(player.method_5828(1.0f).method_1021(range));
        return mc.field_1687.method_17742(new class_3959(eyes, end, class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348, player));
    }

    /**
     * The nearest living player other than {@code toPlayer} within {@code range} blocks of it; with
     * {@code seeOnly} only one it can see, with {@code excludeFriends} no friend. Null if there is none.
     */
    public static class_1657 findNearestPlayer(class_1657 toPlayer, float range, boolean seeOnly, boolean excludeFriends) {
        class_1657 nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (class_1657 player : class_310.method_1551().field_1687.method_18456()) {
            if (player == toPlayer || !player.method_5805()) {
                continue;
            }
            if (excludeFriends && Argon.INSTANCE.getFriendManager().isFriend(player)) {
                continue;
            }
            if (seeOnly && !toPlayer.method_6057(player)) {
                continue;
            }
            double distance = toPlayer.method_5739(player);
            if (distance <= range && distance < nearestDistance) {
                nearest = player;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    private WorldUtils() {
    }
}
