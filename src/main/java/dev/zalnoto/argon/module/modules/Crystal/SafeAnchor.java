package dev.zalnoto.argon.module.modules.Crystal;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.KeybindSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.InventoryUtils;
import dev.zalnoto.argon.utils.KeyUtils;
import dev.zalnoto.argon.utils.WorldUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

import org.lwjgl.glfw.GLFW;

public final class SafeAnchor extends Module implements TickListener {

    private enum Phase {
        IDLE,
        PLACE_ANCHOR,
        PLACE_GLOWSTONE_SHIELD,
        CHARGE_ANCHOR,
        EXPLODE_ANCHOR,
        DONE
    }

    private final KeybindSetting activateKey = new KeybindSetting(EncryptedString.of("Activate Key"), GLFW.GLFW_KEY_R, false)
            .setDescription(EncryptedString.of("Key to activate safe anchor sequence"));

    private final BooleanSetting requireOffhandTotem = new BooleanSetting(EncryptedString.of("Require Offhand Totem"), true)
            .setDescription(EncryptedString.of("Only activate if totem is in offhand"));

    private final NumberSetting delayPlace = new NumberSetting(EncryptedString.of("Delay Place (ms)"), 0, 500, 0, 5)
            .setDescription(EncryptedString.of("Delay before placing anchor"));

    private final NumberSetting delayMid = new NumberSetting(EncryptedString.of("Delay Mid (ms)"), 0, 500, 50, 5)
            .setDescription(EncryptedString.of("Delay before placing glowstone shield"));

    private final NumberSetting delayCharge = new NumberSetting(EncryptedString.of("Delay Charge (ms)"), 0, 500, 50, 5)
            .setDescription(EncryptedString.of("Delay before charging anchor"));

    private final NumberSetting delayExplode = new NumberSetting(EncryptedString.of("Delay Explode (ms)"), 0, 500, 15, 5)
            .setDescription(EncryptedString.of("Delay before exploding anchor"));

    private final BooleanSetting silentSwitch = new BooleanSetting(EncryptedString.of("Silent Switch"), true)
            .setDescription(EncryptedString.of("Switch items without visual update"));

    private final BooleanSetting autoSwapTotem = new BooleanSetting(EncryptedString.of("Auto Swap Totem"), true)
            .setDescription(EncryptedString.of("Automatically swap to totem before exploding"));

    private final NumberSetting range = new NumberSetting(EncryptedString.of("Range"), 1.0, 6.0, 4.5, 0.1)
            .setDescription(EncryptedString.of("Maximum placement range"));

    private Phase currentPhase = Phase.IDLE;
    private long nextActionTime = 0;
    private class_2338 anchorPos = null;
    private class_3965 baseHit = null;
    private boolean lastKeyState = false;
    private int previousSlot = -1;

    public SafeAnchor() {
        super(EncryptedString.of("Safe Anchor"), EncryptedString.of("Automated safe anchor placement with glowstone shield"), -1, Category.Crystal);
        this.addSettings(activateKey, requireOffhandTotem, delayPlace, delayMid, delayCharge, delayExplode, silentSwitch, autoSwapTotem, range);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        resetState();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        resetState();
        super.onDisable();
    }

    private void resetState() {
        currentPhase = Phase.IDLE;
        nextActionTime = 0;
        anchorPos = null;
        baseHit = null;
        lastKeyState = false;
        previousSlot = -1;
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        final boolean keyPressed = KeyUtils.isKeyPressed(activateKey.getKey());
        if (keyPressed && !lastKeyState && currentPhase == Phase.IDLE) {
            tryStartSequence();
        }
        lastKeyState = keyPressed;

        final long now = System.currentTimeMillis();
        if (currentPhase != Phase.IDLE && now < nextActionTime) return;

        switch (currentPhase) {
            case PLACE_ANCHOR -> placeAnchor();
            case PLACE_GLOWSTONE_SHIELD -> placeGlowstoneShield();
            case CHARGE_ANCHOR -> chargeAnchor();
            case EXPLODE_ANCHOR -> explodeAnchor();
            case DONE -> currentPhase = Phase.IDLE;
            default -> {}
        }
    }

    private void tryStartSequence() {
        if (!InventoryUtils.hasItemInHotbar(class_1802.field_23141)) return;
        if (!InventoryUtils.hasItemInHotbar(class_1802.field_8801)) return;
        if (requireOffhandTotem.getValue() && !mc.field_1724.method_6079().method_31574(class_1802.field_8288)) return;

        class_3965 hit = null;
        if (mc.field_1765 instanceof class_3965 blockHit && blockHit.method_17783() == class_239.class_240.field_1332) {
            hit = blockHit;
        } else {
            class_239 rayHit = WorldUtils.getHitResult(range.getValue());
            if (rayHit instanceof class_3965 blockHit) {
                hit = blockHit;
            }
        }
        if (hit == null) return;

        final class_2338 placePos = hit.method_17777().method_10093(hit.method_17780());
        if (!mc.field_1687.method_8320(placePos).method_26215()) return;

        previousSlot = mc.field_1724.method_31548().field_7545;
        baseHit = hit;
        anchorPos = placePos;
        currentPhase = Phase.PLACE_ANCHOR;
        nextActionTime = System.currentTimeMillis() + (long) delayPlace.getValue();
    }

    private void placeAnchor() {
        if (mc.field_1724 == null || mc.field_1761 == null) {
            currentPhase = Phase.IDLE;
            return;
        }

        final int anchorSlot = InventoryUtils.findItemInHotbar(class_1802.field_23141);
        if (anchorSlot == -1) {
            currentPhase = Phase.IDLE;
            return;
        }

        if (silentSwitch.getValue()) {
            mc.field_1724.method_31548().field_7545 = anchorSlot;
        } else {
            InventoryUtils.setInvSlot(anchorSlot);
        }

        mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, baseHit);
        mc.field_1724.method_6104(class_1268.field_5808);

        currentPhase = Phase.PLACE_GLOWSTONE_SHIELD;
        nextActionTime = System.currentTimeMillis() + (long) delayMid.getValue();
    }

    private void placeGlowstoneShield() {
        if (mc.field_1724 == null || mc.field_1761 == null || anchorPos == null) {
            currentPhase = Phase.IDLE;
            return;
        }

        final class_243 playerPos = mc.field_1724.method_19538();
        final double dx = playerPos.field_1352 - (anchorPos.method_10263() + 0.5);
        final double dz = playerPos.field_1350 - (anchorPos.method_10260() + 0.5);

        final class_2350 dir;
        if (Math.abs(dx) > Math.abs(dz)) {
            dir = dx > 0 ? class_2350.field_11034 : class_2350.field_11039;
        } else {
            dir = dz > 0 ? class_2350.field_11035 : class_2350.field_11043;
        }

        final class_2338 shieldPos = anchorPos.method_10093(dir);
        if (!mc.field_1687.method_8320(shieldPos).method_26215()) {
            currentPhase = Phase.CHARGE_ANCHOR;
            nextActionTime = System.currentTimeMillis() + (long) delayCharge.getValue();
            return;
        }

        final class_3965 placeHit = findPlacementSurface(shieldPos);
        if (placeHit != null) {
            final int glowSlot = InventoryUtils.findItemInHotbar(class_1802.field_8801);
            if (glowSlot != -1) {
                if (silentSwitch.getValue()) {
                    mc.field_1724.method_31548().field_7545 = glowSlot;
                } else {
                    InventoryUtils.setInvSlot(glowSlot);
                }
                mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, placeHit);
                mc.field_1724.method_6104(class_1268.field_5808);
            }
        }

        currentPhase = Phase.CHARGE_ANCHOR;
        nextActionTime = System.currentTimeMillis() + (long) delayCharge.getValue();
    }

    private void chargeAnchor() {
        if (mc.field_1724 == null || mc.field_1761 == null || anchorPos == null) {
            currentPhase = Phase.IDLE;
            return;
        }

        final int glowSlot = InventoryUtils.findItemInHotbar(class_1802.field_8801);
        if (glowSlot == -1) {
            currentPhase = Phase.IDLE;
            return;
        }

        if (silentSwitch.getValue()) {
            mc.field_1724.method_31548().field_7545 = glowSlot;
        } else {
            InventoryUtils.setInvSlot(glowSlot);
        }

        final class_243 center = class_243.method_24953(anchorPos);
        final class_3965 hit = new class_3965(center, class_2350.field_11036, anchorPos, false);
        mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hit);
        mc.field_1724.method_6104(class_1268.field_5808);

        currentPhase = Phase.EXPLODE_ANCHOR;
        nextActionTime = System.currentTimeMillis() + (long) delayExplode.getValue();
    }

    private void explodeAnchor() {
        if (mc.field_1724 == null || mc.field_1761 == null || anchorPos == null) {
            currentPhase = Phase.IDLE;
            return;
        }

        // Glowstone in hand would only charge the anchor again: without Auto Swap Totem a safe item is taken
        if (autoSwapTotem.getValue() || mc.field_1724.method_6047().method_31574(class_1802.field_8801)) {
            final int totemSlot = autoSwapTotem.getValue() ? InventoryUtils.findItemInHotbar(class_1802.field_8288) : -1;
            if (totemSlot != -1) {
                if (silentSwitch.getValue()) {
                    mc.field_1724.method_31548().field_7545 = totemSlot;
                } else {
                    InventoryUtils.setInvSlot(totemSlot);
                }
            } else {
                final int safeSlot = findSafeSlot();
                if (safeSlot != -1) {
                    if (silentSwitch.getValue()) {
                        mc.field_1724.method_31548().field_7545 = safeSlot;
                    } else {
                        InventoryUtils.setInvSlot(safeSlot);
                    }
                }
            }
        }

        final class_243 center = class_243.method_24953(anchorPos);
        final class_3965 hit = new class_3965(center, class_2350.field_11036, anchorPos, false);
        mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hit);
        mc.field_1724.method_6104(class_1268.field_5808);

        if (previousSlot != -1 && previousSlot >= 0 && previousSlot < 9) {
            if (silentSwitch.getValue()) {
                mc.field_1724.method_31548().field_7545 = previousSlot;
            } else {
                InventoryUtils.setInvSlot(previousSlot);
            }
        }

        currentPhase = Phase.DONE;
        nextActionTime = System.currentTimeMillis();
    }

    private class_3965 findPlacementSurface(class_2338 pos) {
        final class_2350[] directions = {class_2350.field_11033, class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039, class_2350.field_11036};

        for (class_2350 face : directions) {
            final class_2338 supportPos = pos.method_10093(face.method_10153());
            final class_2680 supportState = mc.field_1687.method_8320(supportPos);
            if (!supportState.method_26215()) {
                final class_243 hitVec = class_243.method_24953(supportPos).method_1019(class_243.method_24954(face.method_10153().method_10163()).method_1021(0.5));
                return new class_3965(hitVec, face, supportPos, false);
            }
        }
        return null;
    }

    private int findSafeSlot() {
        for (int i = 0; i < 9; i++) {
            final class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            final class_1792 item = stack.method_7909();
            if (item != class_1802.field_8801 && item != class_1802.field_23141) {
                return i;
            }
        }
        return -1;
    }
}
