package dev.zalnoto.argon.module.modules.Mace;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.WorldUtils;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3532;

public final class MaceAim extends Module implements TickListener {

    // Settings
    private final BooleanSetting onlyWhenFlying = new BooleanSetting(
            EncryptedString.of("Only When Flying"), true)
            .setDescription(EncryptedString.of("Only aim when using elytra"));

    private final BooleanSetting onlyWhenHoldingMace = new BooleanSetting(
            EncryptedString.of("Only With Mace"), true)
            .setDescription(EncryptedString.of("Only aim when holding a mace"));

    private final BooleanSetting belowOnly = new BooleanSetting(
            EncryptedString.of("Target Below Only"), true)
            .setDescription(EncryptedString.of("Only aim at players below you"));

    private final BooleanSetting inScreen = new BooleanSetting(
            EncryptedString.of("In Screen"), false)
            .setDescription(EncryptedString.of("Allow when in GUI/screen"));

    private final BooleanSetting predictMovement = new BooleanSetting(
            EncryptedString.of("Predict Movement"), true)
            .setDescription(EncryptedString.of("Predict target movement for better accuracy"));

    private final ModeSetting<AimMode> mode = new ModeSetting<>(
            EncryptedString.of("Mode"), AimMode.LEGIT, AimMode.class)
            .setDescription(EncryptedString.of("Legit: Smooth aim | Blatant: Instant snap"));

    private final ModeSetting<TargetPart> targetPart = new ModeSetting<>(
            EncryptedString.of("Target Part"), TargetPart.BODY, TargetPart.class)
            .setDescription(EncryptedString.of("Which part of the player to aim at"));

    private final NumberSetting smoothness = new NumberSetting(
            EncryptedString.of("Smoothness"), 0.01, 0.5, 0.08, 0.01)
            .setDescription(EncryptedString.of("How smooth the aim should be (lower = smoother)"));

    private final NumberSetting minSpeed = new NumberSetting(
            EncryptedString.of("Min Speed"), 0.1, 5.0, 0.5, 0.1)
            .setDescription(EncryptedString.of("Minimum rotation speed (degrees/tick)"));

    private final NumberSetting maxSpeed = new NumberSetting(
            EncryptedString.of("Max Speed"), 5.0, 45.0, 15.0, 1.0)
            .setDescription(EncryptedString.of("Maximum rotation speed (degrees/tick)"));

    private final NumberSetting range = new NumberSetting(
            EncryptedString.of("Range"), 3.0, 50.0, 10.0, 0.5)
            .setDescription(EncryptedString.of("Maximum range to aim at players"));

    private final NumberSetting predictionStrength = new NumberSetting(
            EncryptedString.of("Prediction"), 1.0, 10.0, 3.0, 0.5)
            .setDescription(EncryptedString.of("How far ahead to predict target movement"));

    // Track last rotation speed for smoothing rate changes
    private float currentYawSpeed = 0f;
    private float currentPitchSpeed = 0f;
    private long lastTickTime = 0L;

    public MaceAim() {
        super(EncryptedString.of("Mace Aim"),
                EncryptedString.of("Auto-aims at nearest player when flying with elytra and holding a mace."),
                -1,
                Category.Mace);
        addSettings(onlyWhenFlying, onlyWhenHoldingMace, belowOnly, inScreen,
                predictMovement, mode, targetPart, smoothness,
                minSpeed, maxSpeed, range, predictionStrength);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        currentYawSpeed = 0f;
        currentPitchSpeed = 0f;
        lastTickTime = System.currentTimeMillis();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null)
            return;

        // Check screen requirement
        if (!inScreen.getValue() && mc.field_1755 != null)
            return;

        // Check flying requirement
        if (onlyWhenFlying.getValue() && !mc.field_1724.method_6128())
            return;

        // Check mace requirement
        class_1799 mainHand = mc.field_1724.method_6047();
        if (onlyWhenHoldingMace.getValue() && !mainHand.method_31574(class_1802.field_49814))
            return;

        // Find nearest player
        class_1657 target = WorldUtils.findNearestPlayer(
                mc.field_1724, (float) range.getValue(), false, true);
        if (target == null)
            return;

        // Check if target is below (if enabled)
        if (belowOnly.getValue() && target.method_23318() >= mc.field_1724.method_23318())
            return;

        // Calculate target position
        class_243 targetPos = getTargetPosition(target);
        class_243 eyePos = mc.field_1724.method_33571();
        class_243 toTarget = targetPos.method_1020(eyePos);

        double horizontalDist = Math.sqrt(toTarget.field_1352 * toTarget.field_1352 + toTarget.field_1350 * toTarget.field_1350);

        // Calculate target rotations
        // Note: In Minecraft, yaw -90 = East (+X), yaw 0 = South (+Z), yaw 90 = West (-X)
        float targetYaw = (float) Math.toDegrees(Math.atan2(-toTarget.field_1352, toTarget.field_1350));
        float targetPitch = (float) -Math.toDegrees(Math.atan2(toTarget.field_1351, horizontalDist));

        // Apply rotation based on mode
        if (mode.getMode() == AimMode.BLATANT) {
            // Instant snap
            mc.field_1724.method_36456(targetYaw);
            mc.field_1724.method_36457(class_3532.method_15363(targetPitch, -90f, 90f));
        } else {
            // Legit - smooth rotation
            smoothAim(targetYaw, targetPitch);
        }

        lastTickTime = System.currentTimeMillis();
    }

    private class_243 getTargetPosition(class_1657 target) {
        class_243 basePos = target.method_19538();
        double playerHeight = target.method_17682();

        // Apply prediction
        if (predictMovement.getValue()) {
            class_243 velocity = target.method_18798();
            double predictionTicks = predictionStrength.getValue();
            basePos = basePos.method_1019(velocity.method_1021(predictionTicks));
        }

        // Apply target part offset
        double yOffset;
        switch (targetPart.getMode()) {
            case FEET:
                yOffset = 0.1;
                break;
            case BODY:
                yOffset = playerHeight * 0.55;
                break;
            case HEAD:
                yOffset = playerHeight * 0.9;
                break;
            default:
                yOffset = playerHeight * 0.55;
        }

        return basePos.method_1031(0, yOffset, 0);
    }

    private void smoothAim(float targetYaw, float targetPitch) {
        float currentYaw = mc.field_1724.method_36454();
        float currentPitch = mc.field_1724.method_36455();

        // Calculate how far we need to rotate
        float yawDiff = class_3532.method_15393(targetYaw - currentYaw);
        float pitchDiff = targetPitch - currentPitch;

        // Calculate total angular distance
        float totalDiff = (float) Math.sqrt(yawDiff * yawDiff + pitchDiff * pitchDiff);

        // Apply easing for natural acceleration/deceleration
        // Lower smoothness value = more smoothing (slower)
        float baseFactor = (float) smoothness.getValue();

        // Adjust factor based on how far we need to turn (ease-out cubic)
        // This makes us slow down as we approach the target
        float easeFactor = easeOutCubic(Math.min(totalDiff / 90f, 1f));
        float adjustedFactor = baseFactor * (0.3f + easeFactor * 0.7f);

        // Calculate target rotation speed
        float targetYawSpeed = yawDiff * adjustedFactor;
        float targetPitchSpeed = pitchDiff * adjustedFactor;

        // Smoothly transition to new speed (acceleration curve)
        // This prevents sudden jerky movements
        float acceleration = 0.4f; // How quickly we change direction
        currentYawSpeed += (targetYawSpeed - currentYawSpeed) * acceleration;
        currentPitchSpeed += (targetPitchSpeed - currentPitchSpeed) * acceleration;

        // Apply min/max speed constraints
        float minSpd = (float) minSpeed.getValue();
        float maxSpd = (float) maxSpeed.getValue();

        float yawSpeed = Math.abs(currentYawSpeed);
        float pitchSpeed = Math.abs(currentPitchSpeed);

        // Clamp speed but keep direction, and never step past the target
        if (yawSpeed > 0.01f) {
            yawSpeed = Math.min(class_3532.method_15363(yawSpeed, minSpd, maxSpd), Math.abs(yawDiff));
            currentYawSpeed = Math.signum(currentYawSpeed) * yawSpeed;
        }
        if (pitchSpeed > 0.01f) {
            pitchSpeed = Math.min(class_3532.method_15363(pitchSpeed, minSpd, maxSpd), Math.abs(pitchDiff));
            currentPitchSpeed = Math.signum(currentPitchSpeed) * pitchSpeed;
        }

        // Apply the rotation
        float newYaw = currentYaw + currentYawSpeed;
        float newPitch = class_3532.method_15363(currentPitch + currentPitchSpeed, -90f, 90f);

        mc.field_1724.method_36456(newYaw);
        mc.field_1724.method_36457(newPitch);
    }

    // Ease out cubic for smooth deceleration
    private float easeOutCubic(float x) {
        return 1f - (float) Math.pow(1 - x, 3);
    }

    public enum AimMode {
        LEGIT, BLATANT
    }

    public enum TargetPart {
        FEET, BODY, HEAD
    }
}
