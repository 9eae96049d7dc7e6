package dev.zalnoto.argon.module.modules.Mace;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.InventoryUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_243;

import static dev.zalnoto.argon.utils.EncryptedString.of;

public final class MaceHit extends Module implements TickListener {
    public enum SwapMode {
        RANGE_BASED, // Pull mace when the target is in range
        BREACH // Swap from sword to mace for the hit, then swap back
    }

    private final ModeSetting<SwapMode> swapMode = new ModeSetting<>(
            of("Swap Mode"),
            SwapMode.RANGE_BASED,
            SwapMode.class).setDescription(of("Range Based: Only pull mace at range | Breach: Swap sword->mace on hit"));

    private final BooleanSetting onlyWhenFlying = new BooleanSetting(of("Only When Flying"), false);

    private final BooleanSetting onlyWhenHoldingMace = new BooleanSetting(of("Only With Mace"),
            true);

    private final BooleanSetting belowOnly = new BooleanSetting(of("Target Below Only"), true);

    private final BooleanSetting onlyWhenFalling = new BooleanSetting(of("Only When Falling"),
            true);

    private final BooleanSetting disableOnGround = new BooleanSetting(of("Disable On Ground"),
            true);

    private final BooleanSetting inScreen = new BooleanSetting(of("In Screen"), false);

    private final BooleanSetting clickSimulation = new BooleanSetting(of("Click Simulation"),
            true);

    // Breach mode specific settings
    private final BooleanSetting swapBackToSword = new BooleanSetting(of("Swap Back to Sword"),
            true).setDescription(of("Swap back to sword after mace hit (Breach mode)"));
    private final NumberSetting swapBackDelay = new NumberSetting(of("Swap Back Delay (ms)"), 0.0, 500.0,
            50.0, 0.1).setDescription(of("Delay before swapping back to sword (Breach mode)"));

    private final NumberSetting range = new NumberSetting(of("Range"), 1.0, 6.0, 4.0,
            0.1);
    private final NumberSetting activationRange = new NumberSetting(of("Activation Range"), 1.0,
            50.0, 15.0, 1.0)
            .setDescription(of("Distance at which MaceHit activates (1-50 blocks)"));
    private final NumberSetting attackDelay = new NumberSetting(of("Attack Delay (ms)"), 50.0,
            1000.0, 200.0, 0.1);

    private long lastAttackTime = 0;
    private long lastSwapTime = 0;
    private int previousSlot = -1;
    private boolean needsSwapBack = false;

    public MaceHit() {
        super(of("Mace Hit"), of("Auto-attack targets suitable for mace hits"), -1, Category.Mace);
        addSettings(swapMode, onlyWhenFlying, onlyWhenHoldingMace, belowOnly, onlyWhenFalling, disableOnGround,
                inScreen, clickSimulation, range, activationRange, attackDelay, swapBackToSword, swapBackDelay);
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
        if (needsSwapBack && previousSlot != -1) {
            InventoryUtils.setInvSlot(previousSlot);
        }
        resetState();
        super.onDisable();
    }

    private void resetState() {
        lastAttackTime = 0;
        lastSwapTime = 0;
        previousSlot = -1;
        needsSwapBack = false;
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null)
            return;

        // Check if screen is open and inScreen setting
        if (mc.field_1755 != null && !inScreen.getValue())
            return;

        // Handle swap back for Breach mode
        if (needsSwapBack && swapBackToSword.getValue() && swapMode.getMode() == SwapMode.BREACH) {
            long now = System.currentTimeMillis();
            if (now - lastSwapTime >= (long) swapBackDelay.getValue()) {
                if (previousSlot != -1 && previousSlot >= 0 && previousSlot < 9) {
                    InventoryUtils.setInvSlot(previousSlot);
                    needsSwapBack = false;
                    previousSlot = -1;
                }
            }
        }

        // Check flying requirement
        if (onlyWhenFlying.getValue() && mc.field_1724.method_24828()) {
            return;
        }

        // Check disable on ground
        if (disableOnGround.getValue() && mc.field_1724.method_24828()) {
            return;
        }

        // Check if falling
        if (onlyWhenFalling.getValue() && mc.field_1724.method_18798().field_1351 >= -0.1) {
            return;
        }

        // Find suitable target
        class_1297 target = findTarget();
        if (target == null)
            return;

        // Check activation range
        double distanceToTarget = mc.field_1724.method_5739(target);
        if (distanceToTarget > activationRange.getValue()) {
            return;
        }

        // Check attack range
        double attackRange = range.getValue();
        if (distanceToTarget > attackRange) {
            return;
        }

        // Check cooldown
        long now = System.currentTimeMillis();
        if (now - lastAttackTime < (long) attackDelay.getValue()) {
            return;
        }

        // Mode-specific handling
        if (swapMode.getMode() == SwapMode.RANGE_BASED) {
            handleRangeBasedSwap(target);
        } else if (swapMode.getMode() == SwapMode.BREACH) {
            handleBreachSwap(target);
        }

        // Attack if holding mace (or if mode requires it)
        if (shouldAttack()) {
            mc.field_1761.method_2918(mc.field_1724, target);
            mc.field_1724.method_6104(class_1268.field_5808);
            lastAttackTime = now;

            // Schedule swap back for Breach mode
            if (swapMode.getMode() == SwapMode.BREACH) {
                needsSwapBack = true;
                lastSwapTime = now;
            }
        }
    }

    private void handleRangeBasedSwap(class_1297 target) {
        // Pull mace when the target is in range
        double squaredDist = mc.field_1724.method_5858(target);
        double maceRange = range.getValue();
        if (squaredDist <= maceRange * maceRange) {
            // Switch to mace only if required
            if (onlyWhenHoldingMace.getValue()) {
                // Only switch to mace if not already holding it
                if (mc.field_1724.method_6047().method_7909() != class_1802.field_49814) {
                    boolean selected = InventoryUtils.selectItemFromHotbar(class_1802.field_49814);
                    if (!selected) {
                        return; // No mace found, skip
                    }
                }
            }
        }
    }

    private void handleBreachSwap(class_1297 target) {
        // Breach mode: swap from sword to mace before the hit

        boolean holdingSword = mc.field_1724.method_6047().method_7909() instanceof class_1829;
        boolean holdingMace = mc.field_1724.method_6047().method_7909() == class_1802.field_49814;

        // If not holding mace, swap to it
        if (!holdingMace) {
            // Save current slot
            if (holdingSword) {
                previousSlot = mc.field_1724.method_31548().field_7545;
            }

            // Swap to mace
            boolean selected = InventoryUtils.selectItemFromHotbar(class_1802.field_49814);
            if (!selected)
                return;

            // The swing animation will be triggered naturally when we attack
        }
    }

    private boolean shouldAttack() {
        if (swapMode.getMode() == SwapMode.BREACH) {
            // In breach mode, only attack if we're holding mace (after swap)
            return mc.field_1724.method_6047().method_7909() == class_1802.field_49814;
        } else {
            // In range-based mode, check if holding mace if required
            if (onlyWhenHoldingMace.getValue()) {
                return mc.field_1724.method_6047().method_7909() == class_1802.field_49814;
            }
            return true;
        }
    }

    private class_1297 findTarget() {
        double maxRange = range.getValue();
        class_1297 nearest = null;
        double nearestDist = Double.MAX_VALUE;

        for (class_1297 e : mc.field_1687.method_18112()) {
            if (!(e instanceof class_1309) || e == mc.field_1724)
                continue;

            double squaredDist = mc.field_1724.method_5858(e);
            if (squaredDist > maxRange * maxRange) // Range is in blocks, compare squared distance
                continue;

            if (squaredDist < nearestDist) {
                // Check if target is below if required
                if (belowOnly.getValue() && e.method_23318() >= mc.field_1724.method_23318())
                    continue;

                // Check if in screen if required
                if (inScreen.getValue()) {
                    class_243 look = getPlayerLookVec();
                    class_243 toEnt = new class_243(e.method_23317() - mc.field_1724.method_23317(),
                            e.method_23318() - mc.field_1724.method_23318(),
                            e.method_23321() - mc.field_1724.method_23321()).method_1029();
                    double dot = look.method_1026(toEnt);
                    if (dot < 0.5)
                        continue;
                }

                nearest = e;
                nearestDist = squaredDist;
            }
        }

        return nearest;
    }

    private class_243 getPlayerLookVec() {
        float yaw = (float) Math.toRadians(mc.field_1724.method_36454());
        float pitch = (float) Math.toRadians(mc.field_1724.method_36455());

        double x = -Math.sin(yaw) * Math.cos(pitch);
        double y = -Math.sin(pitch);
        double z = Math.cos(yaw) * Math.cos(pitch);

        return new class_243(x, y, z);
    }
}
