package dev.zalnoto.argon.module.modules.Mace;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.KeybindSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.KeyUtils;
import dev.zalnoto.argon.utils.RotationUtils;
import dev.zalnoto.argon.utils.rotation.Rotation;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3966;
import org.lwjgl.glfw.GLFW;

public final class WindStopper extends Module implements TickListener {
    public enum TargetMode {
        Nearest,
        Crosshair,
        Lowest_Health
    }

    // Settings
    private final KeybindSetting activationKey = new KeybindSetting(EncryptedString.of("Activation Key"), GLFW.GLFW_KEY_V, false)
            .setDescription(EncryptedString.of("Press to throw wind charge"));
    private final BooleanSetting holdMode = new BooleanSetting(EncryptedString.of("Hold Mode"), false)
            .setDescription(EncryptedString.of("Hold key to continuously throw"));

    private final ModeSetting<TargetMode> targetMode = new ModeSetting<>(
            EncryptedString.of("Target Mode"), TargetMode.Nearest, TargetMode.class)
            .setDescription(EncryptedString.of("How to select target"));

    private final NumberSetting range = new NumberSetting(EncryptedString.of("Range"), 3, 30, 15, 1)
            .setDescription(EncryptedString.of("Maximum targeting range"));

    private final BooleanSetting onlyMoving = new BooleanSetting(EncryptedString.of("Only Moving"), false)
            .setDescription(EncryptedString.of("Only target moving players"));

    private final NumberSetting fov = new NumberSetting(EncryptedString.of("FOV"), 10, 360, 90, 5)
            .setDescription(EncryptedString.of("Field of view for targeting (degrees)"));

    private final BooleanSetting predict = new BooleanSetting(EncryptedString.of("Predict Movement"), true)
            .setDescription(EncryptedString.of("Predict target movement"));

    private final NumberSetting prediction = new NumberSetting(EncryptedString.of("Prediction Strength"), 0.1, 3, 1.0, 0.1)
            .setDescription(EncryptedString.of("Movement prediction multiplier"));

    private final NumberSetting aimHeight = new NumberSetting(EncryptedString.of("Aim Height"), 0, 2, 1.0, 0.05)
            .setDescription(EncryptedString.of("Height to aim at (1.0=head, 0.5=center, 0=feet)"));

    private final BooleanSetting smoothAim = new BooleanSetting(EncryptedString.of("Smooth Aim"), true)
            .setDescription(EncryptedString.of("Smooth rotation to target"));

    private final NumberSetting smoothSpeed = new NumberSetting(EncryptedString.of("Smooth Speed"), 0.1, 1.0, 0.5, 0.05)
            .setDescription(EncryptedString.of("Speed of smooth rotation"));

    private final BooleanSetting autoSwitch = new BooleanSetting(EncryptedString.of("Auto Switch"), true)
            .setDescription(EncryptedString.of("Auto switch to wind charge"));

    private final BooleanSetting silentSwitch = new BooleanSetting(EncryptedString.of("Silent Switch"), true)
            .setDescription(EncryptedString.of("Switch back after throwing"));

    private final NumberSetting throwDelay = new NumberSetting(EncryptedString.of("Throw Delay"), 0, 500, 50, 5)
            .setDescription(EncryptedString.of("Delay before throwing (ms)"));

    private final NumberSetting cooldown = new NumberSetting(EncryptedString.of("Cooldown"), 0, 1000, 200, 10)
            .setDescription(EncryptedString.of("Cooldown between throws (ms)"));

    // Runtime variables
    private int originalSlot = -1;
    private long throwNextAt = 0;
    private long cooldownUntil = 0;
    private boolean lastKeyState = false;
    private class_1657 currentTarget = null;
    private Rotation targetRotation = null;

    private final BooleanSetting aimAtHeadOrRandom = new BooleanSetting(EncryptedString.of("Aim Head/Random"), false)
            .setDescription(EncryptedString.of("Aim at target head or random nearby point after toggling"));



    public WindStopper() {
        super(EncryptedString.of("Wind Stopper"), EncryptedString.of("Automatically throws wind charges at targets"), -1, Category.Mace);
        addSettings(activationKey, holdMode, targetMode, range, onlyMoving, fov, predict,
                prediction, aimHeight, smoothAim, smoothSpeed, autoSwitch, silentSwitch,aimAtHeadOrRandom, throwDelay, cooldown);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        reset();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        restoreSlot();
        reset();
        super.onDisable();
    }

    private void reset() {
        originalSlot = -1;
        throwNextAt = 0;
        cooldownUntil = 0;
        lastKeyState = false;
        currentTarget = null;
        targetRotation = null;
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        long now = System.currentTimeMillis();

        // Check cooldown
        if (now < cooldownUntil) return;

        // Check activation
        boolean keyPressed = KeyUtils.isKeyPressed(activationKey.getKey());
        boolean wasKeyPressed = lastKeyState;
        boolean shouldActivate = false;

        if (holdMode.getValue()) {
            shouldActivate = keyPressed;
        } else {
            shouldActivate = keyPressed && !lastKeyState;
        }

        lastKeyState = keyPressed;

        if (!shouldActivate) return;

        // Find target
        currentTarget = findTarget();
        if (currentTarget == null) return;
        if (onlyMoving.getValue() && !isMoving(currentTarget)) return;

        // Find wind charge
        int windSlot = findWindCharge();
        if (windSlot == -1) return;
        // Without auto switch, throw only a wind charge already in hand
        if (!autoSwitch.getValue() && !mc.field_1724.method_6047().method_31574(class_1802.field_49098)) return;

        // Aim at target
        class_243 targetPos = getTargetPosition(currentTarget);
        if (aimAtHeadOrRandom.getValue() && !wasKeyPressed) {
            // on activation toggle, choose random head vs random nearby point
            if (Math.random() < 0.5) {
                targetPos = getTargetPosition(currentTarget); // head / target center
            } else {
                double jitter = (Math.random() - 0.5) * 0.5; // small random spread
                targetPos = getTargetPosition(currentTarget).method_1031(jitter, jitter, jitter);
            }
        }
        if (predict.getValue()) {
            targetPos = predictPosition(currentTarget, targetPos);
        }

        Rotation rotation = RotationUtils.getDirection(mc.field_1724, targetPos);

        if (smoothAim.getValue() && targetRotation != null) {
            rotation = smoothRotation(targetRotation, rotation);
        }

        targetRotation = rotation;
        mc.field_1724.method_36456((float) rotation.yaw());
        mc.field_1724.method_36457((float) rotation.pitch());

        // Switch to wind charge
        if (autoSwitch.getValue()) {
            if (originalSlot == -1) originalSlot = mc.field_1724.method_31548().field_7545;
            mc.field_1724.method_31548().field_7545 = windSlot;
        }

        // Throw with delay
        if (now >= throwNextAt) {
            throwNextAt = now + throwDelay.getValueInt();
            scheduleThrow();
        }
    }

    private void scheduleThrow() {
        new Thread(() -> {
            try {
                long delay = throwDelay.getValueInt();
                if (delay > 0) Thread.sleep(delay);

                mc.execute(() -> {
                    if (mc.field_1724 == null || mc.field_1761 == null) return;

                    // Throw wind charge
                    mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);

                    // Set cooldown
                    cooldownUntil = System.currentTimeMillis() + cooldown.getValueInt();

                    // Restore slot after short delay
                    if (silentSwitch.getValue()) {
                        new Thread(() -> {
                            try {
                                Thread.sleep(100);
                                mc.execute(this::restoreSlot);
                            } catch (InterruptedException ignored) {
                            }
                        }).start();
                    }
                });
            } catch (InterruptedException ignored) {
            }
        }).start();
    }

    private void restoreSlot() {
        if (originalSlot != -1 && mc.field_1724 != null) {
            mc.field_1724.method_31548().field_7545 = originalSlot;
            originalSlot = -1;
        }
    }

    private class_243 getTargetPosition(class_1657 target) {
        class_243 pos = target.method_19538();
        double height = target.method_17682() * aimHeight.getValue();
        return new class_243(pos.field_1352, pos.field_1351 + height, pos.field_1350);
    }

    private class_243 predictPosition(class_1657 target, class_243 currentPos) {
        class_243 velocity = target.method_18798();
        if (velocity.method_37268() < 0.001) return currentPos;

        double distance = mc.field_1724.method_5739(target);
        double projectileSpeed = 1.5;
        double travelTime = distance / projectileSpeed;

        double strength = prediction.getValue();
        return currentPos.method_1031(
                velocity.field_1352 * travelTime * strength,
                velocity.field_1351 * travelTime * strength * 0.3,
                velocity.field_1350 * travelTime * strength
        );
    }

    private Rotation smoothRotation(Rotation from, Rotation to) {
        double speed = smoothSpeed.getValue();
        double yaw = from.yaw() + normalizeAngle(to.yaw() - from.yaw()) * speed;
        double pitch = from.pitch() + (to.pitch() - from.pitch()) * speed;
        return new Rotation(yaw, pitch);
    }

    private class_1657 findTarget() {
        TargetMode mode = targetMode.getMode();
        double maxRange = range.getValue();

        switch (mode) {
            case Nearest:
                return findNearest(maxRange);
            case Crosshair:
                return findCrosshair(maxRange);
            case Lowest_Health:
                return findLowestHealth(maxRange);
            default:
                return null;
        }
    }

    private class_1657 findNearest(double maxRange) {
        class_1657 closest = null;
        double closestDist = Double.MAX_VALUE;

        for (class_1657 player : mc.field_1687.method_18456()) {
            if (!isValid(player)) continue;

            double dist = mc.field_1724.method_5739(player);
            if (dist <= maxRange && isInFov(player)) {
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = player;
                }
            }
        }
        return closest;
    }

    private class_1657 findCrosshair(double maxRange) {
        // First try the entity under the crosshair
        if (mc.field_1765 instanceof class_3966 entityHit) {
            if (entityHit.method_17782() instanceof class_1657 player) {
                if (isValid(player) && mc.field_1724.method_5739(player) <= maxRange) {
                    return player;
                }
            }
        }

        // Fallback to the player closest to the crosshair by angle
        class_1657 closest = null;
        double smallestAngle = Double.MAX_VALUE;

        for (class_1657 player : mc.field_1687.method_18456()) {
            if (!isValid(player)) continue;

            double dist = mc.field_1724.method_5739(player);
            if (dist > maxRange) continue;

            class_243 targetPos = getTargetPosition(player);
            Rotation rotation = RotationUtils.getDirection(mc.field_1724, targetPos);
            double angle = getAngleDifference(rotation);

            if (angle < smallestAngle) {
                smallestAngle = angle;
                closest = player;
            }
        }

        return closest;
    }

    private class_1657 findLowestHealth(double maxRange) {
        class_1657 lowest = null;
        float lowestHealth = Float.MAX_VALUE;

        for (class_1657 player : mc.field_1687.method_18456()) {
            if (!isValid(player)) continue;

            double dist = mc.field_1724.method_5739(player);
            if (dist > maxRange || !isInFov(player)) continue;

            float health = player.method_6032();
            if (health < lowestHealth) {
                lowestHealth = health;
                lowest = player;
            }
        }

        return lowest;
    }

    private boolean isValid(class_1657 player) {
        if (player == mc.field_1724) return false;
        if (player.method_29504() || !player.method_5805()) return false;
        if (player.method_7325()) return false;
        return true;
    }

    private boolean isMoving(class_1657 player) {
        return player.method_18798().method_37268() > 0.001;
    }

    private boolean isInFov(class_1657 player) {
        class_243 targetPos = getTargetPosition(player);
        Rotation rotation = RotationUtils.getDirection(mc.field_1724, targetPos);
        double angle = getAngleDifference(rotation);
        return angle <= fov.getValue() / 2.0;
    }

    private double getAngleDifference(Rotation rotation) {
        double yawDiff = Math.abs(normalizeAngle(rotation.yaw() - mc.field_1724.method_36454()));
        double pitchDiff = Math.abs(rotation.pitch() - mc.field_1724.method_36455());
        return Math.sqrt(yawDiff * yawDiff + pitchDiff * pitchDiff);
    }

    private int findWindCharge() {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_31574(class_1802.field_49098)) {
                return i;
            }
        }
        return -1;
    }

    private double normalizeAngle(double angle) {
        while (angle > 180) angle -= 360;
        while (angle < -180) angle += 360;
        return angle;
    }
}
