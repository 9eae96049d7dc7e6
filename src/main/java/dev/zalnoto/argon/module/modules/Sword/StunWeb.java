package dev.zalnoto.argon.module.modules.Sword;

import dev.zalnoto.argon.event.events.AttackListener;
import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3965;

public final class StunWeb extends Module implements TickListener, AttackListener {

    private final NumberSetting hitsPerWeb = new NumberSetting(
        EncryptedString.of("Hits Per Web"),
        1.0, 10.0, 4.0, 1
    ).setDescription(EncryptedString.of("Number of hits before placing a web"));

    private final NumberSetting range = new NumberSetting(
        EncryptedString.of("Range"),
        2.0, 6.0, 4.0, 0.5
    ).setDescription(EncryptedString.of("Maximum range to place webs"));

    private final BooleanSetting onlyPlayers = new BooleanSetting(
        EncryptedString.of("Only Players"),
        true
    ).setDescription(EncryptedString.of("Only web players, not mobs"));

    private final BooleanSetting autoSwap = new BooleanSetting(
        EncryptedString.of("Auto Swap"),
        true
    ).setDescription(EncryptedString.of("Automatically swap to cobweb when needed"));

    private final BooleanSetting swapBack = new BooleanSetting(
        EncryptedString.of("Swap Back"),
        true
    ).setDescription(EncryptedString.of("Swap back to previous item after placing"));

    private final BooleanSetting placeAtFeet = new BooleanSetting(
        EncryptedString.of("Place At Feet"),
        true
    ).setDescription(EncryptedString.of("Place web at target's feet"));

    private final BooleanSetting placeAbove = new BooleanSetting(
        EncryptedString.of("Place Above"),
        false
    ).setDescription(EncryptedString.of("Also place web above target's feet"));

    private final NumberSetting placeDelay = new NumberSetting(
        EncryptedString.of("Place Delay"),
        0.0, 10.0, 1.0, 1
    ).setDescription(EncryptedString.of("Delay between web placements (ticks)"));

    private final BooleanSetting silent = new BooleanSetting(
        EncryptedString.of("Silent"),
        true
    ).setDescription(EncryptedString.of("Don't show hand swing animation"));

    private int hitCounter = 0;
    private int previousSlot = -1;
    private int placeCooldown = 0;
    private class_1297 lastTarget = null;
    private boolean needsWebPlace = false;

    public StunWeb() {
        super(
            EncryptedString.of("Stun Web"),
            EncryptedString.of("Auto webs enemy's feet every X hits"),
            -1,
            Category.Sword
        );
        
        addSettings(hitsPerWeb, range, onlyPlayers, autoSwap, swapBack, placeAtFeet, placeAbove, placeDelay, silent);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        eventManager.add(AttackListener.class, this);
        hitCounter = 0;
        previousSlot = -1;
        placeCooldown = 0;
        lastTarget = null;
        needsWebPlace = false;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        eventManager.remove(AttackListener.class, this);
        hitCounter = 0;
        previousSlot = -1;
        lastTarget = null;
        needsWebPlace = false;
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Show hit counter in suffix
        setSuffix(String.valueOf(hitCounter) + "/" + hitsPerWeb.getValueInt());

        // Handle delayed web placement
        if (placeCooldown > 0) {
            placeCooldown--;
            return;
        }

        if (needsWebPlace) {
            // Check the target is still alive and in range
            if (lastTarget != null && lastTarget.method_5805() && mc.field_1724.method_5739(lastTarget) <= range.getValue()) {
                placeWebAtTarget(lastTarget);
            }
            needsWebPlace = false;

            // Swap back
            if (swapBack.getValue() && previousSlot != -1) {
                mc.field_1724.method_31548().field_7545 = previousSlot;
                previousSlot = -1;
            }
        }
    }

    @Override
    public void onAttack(AttackEvent event) {
        class_1297 target = event.getTarget();
        if (target == null) return;

        // Check if only targeting players
        if (onlyPlayers.getValue() && !(target instanceof class_1657)) return;

        // Don't target yourself
        if (target == mc.field_1724) return;

        // Check range
        if (mc.field_1724.method_5739(target) > range.getValue()) return;

        hitCounter++;
        lastTarget = target;

        // Check if we should place web
        if (hitCounter >= hitsPerWeb.getValueInt()) {
            hitCounter = 0;

            // Find cobweb in hotbar
            int webSlot = findCobwebSlot();
            if (webSlot == -1) return;

            // Auto swap to cobweb
            if (autoSwap.getValue()) {
                previousSlot = mc.field_1724.method_31548().field_7545;
                mc.field_1724.method_31548().field_7545 = webSlot;
            }

            // Mark that the web is placed on a later tick, after the delay
            needsWebPlace = true;
            placeCooldown = placeDelay.getValueInt();
        }
    }

    private void placeWebAtTarget(class_1297 target) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Check if holding cobweb
        if (mc.field_1724.method_6047().method_7909() != class_1802.field_8786) {
            // Try to find and swap to cobweb
            int webSlot = findCobwebSlot();
            if (webSlot == -1) return;
            if (!autoSwap.getValue()) return;
            previousSlot = mc.field_1724.method_31548().field_7545;
            mc.field_1724.method_31548().field_7545 = webSlot;
        }

        class_2338 targetFeet = target.method_24515();

        // Try to place at feet
        if (placeAtFeet.getValue()) {
            tryPlaceWeb(targetFeet);
        }

        // Try to place above feet
        if (placeAbove.getValue()) {
            tryPlaceWeb(targetFeet.method_10084());
        }
    }

    private void tryPlaceWeb(class_2338 pos) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Check if position is air or replaceable
        if (!mc.field_1687.method_8320(pos).method_26215() && !mc.field_1687.method_8320(pos).method_45474()) return;

        // Find a side to place against
        class_2350 placeDirection = findPlaceDirection(pos);
        if (placeDirection == null) {
            // Fall back to the upward face
            placeDirection = class_2350.field_11036;
        }

        // Calculate the block we're placing against
        class_2338 placeAgainst = pos.method_10093(placeDirection.method_10153());
        
        // Create hit result
        class_243 hitVec = class_243.method_24953(pos);
        class_3965 hitResult = new class_3965(hitVec, placeDirection, placeAgainst, false);

        // Place the block
        mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hitResult);

        // Swing hand if not silent
        if (!silent.getValue()) {
            mc.field_1724.method_6104(class_1268.field_5808);
        }
    }

    private class_2350 findPlaceDirection(class_2338 pos) {
        if (mc.field_1687 == null) return null;

        // Check all directions for a non-air block to place against
        for (class_2350 dir : class_2350.values()) {
            class_2338 adjacent = pos.method_10093(dir);
            if (!mc.field_1687.method_8320(adjacent).method_26215()) {
                return dir.method_10153();
            }
        }

        // No neighbouring block found, default to the downward face
        return class_2350.field_11033;
    }

    private int findCobwebSlot() {
        if (mc.field_1724 == null) return -1;

        // Check hotbar (slots 0-8)
        for (int i = 0; i < 9; i++) {
            if (mc.field_1724.method_31548().method_5438(i).method_7909() == class_1802.field_8786) {
                return i;
            }
        }

        return -1;
    }

    public int getHitCounter() {
        return hitCounter;
    }

    public void resetCounter() {
        hitCounter = 0;
    }
}
