package dev.zalnoto.argon.module.modules.Mace;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.RotationUtils;
import dev.zalnoto.argon.utils.TimerUtils;
import dev.zalnoto.argon.utils.rotation.Rotation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1684;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3532;

public final class PearlBlocker extends Module implements TickListener {
    private final BooleanSetting targetOwnPearls = new BooleanSetting(EncryptedString.of("Target Own Pearls"), false)
            .setDescription(EncryptedString.of("Block your own pearls"));
    private final BooleanSetting targetEnemyPearls = new BooleanSetting(EncryptedString.of("Target Enemy Pearls"), true)
            .setDescription(EncryptedString.of("Block other players' pearls"));
    private final NumberSetting range = new NumberSetting(EncryptedString.of("Range"), 1, 30, 15, 0.5)
            .setDescription(EncryptedString.of("Maximum range to detect pearls"));
    private final NumberSetting throwDelay = new NumberSetting(EncryptedString.of("Throw Delay"), 0, 1000, 100, 0.1)
            .setDescription(EncryptedString.of("Delay between wind charge throws (ms)"));
    private final NumberSetting switchDelay = new NumberSetting(EncryptedString.of("Switch Delay"), 0, 500, 50, 0.1)
            .setDescription(EncryptedString.of("Delay before switching back (ms)"));
    private final BooleanSetting rotate = new BooleanSetting(EncryptedString.of("Rotate"), true)
            .setDescription(EncryptedString.of("Rotate towards pearl"));
    private final NumberSetting rotationMode = new NumberSetting(EncryptedString.of("Rotation Mode"), 0, 1, 0, 1)
            .setDescription(EncryptedString.of("0=Normal, 1=Silent"));
    private final NumberSetting yawSpeed = new NumberSetting(EncryptedString.of("Yaw Speed"), 1, 180, 90, 1)
            .setDescription(EncryptedString.of("Max yaw rotation speed"));
    private final NumberSetting pitchSpeed = new NumberSetting(EncryptedString.of("Pitch Speed"), 1, 90, 45, 1)
            .setDescription(EncryptedString.of("Max pitch rotation speed"));
    private final BooleanSetting silentSwitch = new BooleanSetting(EncryptedString.of("Silent Switch"), true)
            .setDescription(EncryptedString.of("Instantly switch back to original slot"));
    private final BooleanSetting autoSwitch = new BooleanSetting(EncryptedString.of("Auto Switch"), true)
            .setDescription(EncryptedString.of("Automatically switch to wind charges"));
    private final BooleanSetting requireHoldOnly = new BooleanSetting(EncryptedString.of("Require Hold"), true)
            .setDescription(EncryptedString.of("Only throw when already holding a wind charge (disables auto-switch behavior)"));
    private final BooleanSetting onlyOnGround = new BooleanSetting(EncryptedString.of("Only On Ground"), false)
            .setDescription(EncryptedString.of("Only throw when on ground"));
    private final NumberSetting predictTicks = new NumberSetting(EncryptedString.of("Predict Ticks"), 0, 20, 3, 1)
            .setDescription(EncryptedString.of("Predict pearl position ahead by ticks"));

    private final TimerUtils throwTimer = new TimerUtils();
    private final TimerUtils switchBackTimer = new TimerUtils();
    private int originalSlot = -1;
    private boolean needsSlotRestore = false;
    private class_1684 targetPearl = null;

    public PearlBlocker() {
        super(EncryptedString.of("Pearl Blocker"),
                EncryptedString.of("Throws wind charges at ender pearls"),
                -1,
                Category.Mace);
        addSettings(targetOwnPearls, targetEnemyPearls, range, throwDelay, switchDelay, rotate,
                   rotationMode, yawSpeed, pitchSpeed, silentSwitch, autoSwitch, requireHoldOnly, onlyOnGround,
                   predictTicks);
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
        if (needsSlotRestore && originalSlot != -1 && mc.field_1724 != null) {
            mc.field_1724.method_31548().field_7545 = originalSlot;
        }
        resetState();
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null)
            return;

        // Handle slot restoration
        if (needsSlotRestore && switchBackTimer.hasReached(switchDelay.getValue())) {
            if (originalSlot != -1 && originalSlot != mc.field_1724.method_31548().field_7545) {
                mc.field_1724.method_31548().field_7545 = originalSlot;
            }
            needsSlotRestore = false;
            originalSlot = -1;
        }

        // Check throw delay
        if (!throwTimer.hasReached(throwDelay.getValue()))
            return;

        // Check if on ground requirement
        if (onlyOnGround.getValue() && !mc.field_1724.method_24828())
            return;

        // Find target pearl
        targetPearl = findTargetPearl();
        if (targetPearl == null)
            return;

        // Find wind charge in hotbar
        int windChargeSlot = findWindChargeInHotbar();
        if (windChargeSlot == -1)
            return;

        // If require hold is enabled, ensure we're currently holding a wind charge (no autoswitch behavior)
        if (requireHoldOnly.getValue()) {
            int current = mc.field_1724.method_31548().field_7545;
            if (current != windChargeSlot) return;
        }

        // Predict pearl position
        class_243 predictedPos = predictPearlPosition(targetPearl, predictTicks.getValueInt());

        // Calculate rotation to predicted position
        if (rotate.getValue()) {
            Rotation targetRotation = RotationUtils.getDirection(mc.field_1724, predictedPos);
            
            if (rotationMode.getValueInt() == 0) {
                // Normal rotation with smoothing
                Rotation currentRotation = new Rotation(mc.field_1724.method_36454(), mc.field_1724.method_36455());
                Rotation smoothRotation = smoothRotation(currentRotation, targetRotation);
                mc.field_1724.method_36456((float) smoothRotation.yaw());
                mc.field_1724.method_36457((float) smoothRotation.pitch());
                // Throw only once the view has reached the pearl
                if (Math.abs(class_3532.method_15338(targetRotation.yaw() - smoothRotation.yaw())) > 0.001
                        || Math.abs(targetRotation.pitch() - smoothRotation.pitch()) > 0.001)
                    return;
            } else {
                // Silent rotation
                RotationUtils.setRotation(targetRotation);
            }
        }

        // Throw wind charge
        throwWindCharge(windChargeSlot);
        throwTimer.reset();
    }

    private class_1684 findTargetPearl() {
        List<class_1684> pearls = new ArrayList<>();
        
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (!(entity instanceof class_1684 pearl))
                continue;

            double distance = mc.field_1724.method_5739(pearl);
            if (distance > range.getValue())
                continue;

            // Check if we should target this pearl
            if (pearl.method_24921() == mc.field_1724) {
                if (!targetOwnPearls.getValue())
                    continue;
            } else {
                if (!targetEnemyPearls.getValue())
                    continue;
            }

            pearls.add(pearl);
        }

        if (pearls.isEmpty())
            return null;

        // Return closest pearl
        pearls.sort(Comparator.comparingDouble(p -> mc.field_1724.method_5739(p)));
        return pearls.get(0);
    }

    private class_243 predictPearlPosition(class_1684 pearl, int ticks) {
        class_243 pos = pearl.method_19538();
        class_243 velocity = pearl.method_18798();
        
        // Simple physics prediction
        for (int i = 0; i < ticks; i++) {
            pos = pos.method_1019(velocity);
            velocity = velocity.method_1031(0, -0.03, 0); // Gravity
            velocity = velocity.method_1021(0.99); // Air resistance
        }
        
        return pos;
    }

    private Rotation smoothRotation(Rotation current, Rotation target) {
        double yawDiff = class_3532.method_15338(target.yaw() - current.yaw());
        double pitchDiff = target.pitch() - current.pitch();
        
        // Limit rotation speed
        double yawStep = Math.min(Math.abs(yawDiff), yawSpeed.getValue());
        double pitchStep = Math.min(Math.abs(pitchDiff), pitchSpeed.getValue());
        
        double newYaw = current.yaw() + (yawDiff > 0 ? yawStep : -yawStep);
        double newPitch = current.pitch() + (pitchDiff > 0 ? pitchStep : -pitchStep);
        
        return new Rotation(newYaw, newPitch);
    }

    private void throwWindCharge(int windChargeSlot) {
        if (autoSwitch.getValue()) {
            if (silentSwitch.getValue()) {
                // Silent switch - switch, throw, switch back immediately
                throwWindChargeSilently(windChargeSlot);
            } else {
                // Normal switch with delay
                throwWindChargeNormally(windChargeSlot);
            }
        } else {
            // Use existing wind charge if already in hand
            if (mc.field_1724.method_31548().field_7545 == windChargeSlot) {
                mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
            }
        }
    }

    private void throwWindChargeSilently(int windChargeSlot) {
        int currentSlot = mc.field_1724.method_31548().field_7545;
        
        // Switch to wind charge
        mc.field_1724.method_31548().field_7545 = windChargeSlot;
        mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
        
        // Switch back immediately
        mc.field_1724.method_31548().field_7545 = currentSlot;
    }

    private void throwWindChargeNormally(int windChargeSlot) {
        // Store original slot, unless a switch back to it is still pending
        if (!needsSlotRestore)
            originalSlot = mc.field_1724.method_31548().field_7545;
        
        // Switch to wind charge
        mc.field_1724.method_31548().field_7545 = windChargeSlot;
        mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
        
        // Set up for delayed switch back
        needsSlotRestore = true;
        switchBackTimer.reset();
    }

    private int findWindChargeInHotbar() {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960() && stack.method_31574(class_1802.field_49098)) {
                return i;
            }
        }
        return -1;
    }

    private void resetState() {
        originalSlot = -1;
        needsSlotRestore = false;
        targetPearl = null;
        throwTimer.reset();
        switchBackTimer.reset();
    }
}
