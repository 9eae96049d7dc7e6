package dev.zalnoto.argon.module.modules.misc;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.RotationUtils;
import dev.zalnoto.argon.utils.rotation.Rotation;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3610;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_742;

public final class WaterDrain extends Module implements TickListener {
    
    private final NumberSetting range = new NumberSetting(
            EncryptedString.of("Range"),
            2.0, 6.0, 4.5, 0.5
    ).setDescription(EncryptedString.of("Maximum range to drain water"));
    
    private final NumberSetting delay = new NumberSetting(
            EncryptedString.of("Delay"),
            0.0, 500.0, 50.0, 10.0
    ).setDescription(EncryptedString.of("Delay between drain attempts (ms)"));
    
    private final BooleanSetting onlySourceBlocks = new BooleanSetting(
            EncryptedString.of("Source Only"),
            true
    ).setDescription(EncryptedString.of("Only drain water source blocks"));
    
    private final BooleanSetting requireLookingAt = new BooleanSetting(
            EncryptedString.of("Look At"),
            true
    ).setDescription(EncryptedString.of("Only drain water you're looking at"));
    
    private final BooleanSetting autoSwap = new BooleanSetting(
            EncryptedString.of("Auto Swap"),
            true
    ).setDescription(EncryptedString.of("Automatically swap to bucket"));
    
    private final BooleanSetting swapBack = new BooleanSetting(
            EncryptedString.of("Swap Back"),
            true
    ).setDescription(EncryptedString.of("Swap back to previous slot after draining"));
    
    private final BooleanSetting drainLava = new BooleanSetting(
            EncryptedString.of("Drain Lava"),
            false
    ).setDescription(EncryptedString.of("Also drain lava sources"));
    
    private final BooleanSetting onlyInCombat = new BooleanSetting(
            EncryptedString.of("Combat Only"),
            false
    ).setDescription(EncryptedString.of("Only active during PvP situations"));
    
    private final NumberSetting combatRange = new NumberSetting(
            EncryptedString.of("Combat Range"),
            5.0, 20.0, 10.0, 1.0
    ).setDescription(EncryptedString.of("Range to detect nearby players for combat mode"));
    
    private long lastDrainTime = 0;
    private int previousSlot = -1;
    private int drainCount = 0;
    
    public WaterDrain() {
        super(EncryptedString.of("Water Drain"),
                EncryptedString.of("Automatically drains water sources with empty buckets"),
                -1,
                Category.MISC);
        
        addSettings(range, delay, onlySourceBlocks, requireLookingAt, autoSwap, swapBack,
                drainLava, onlyInCombat, combatRange);
    }
    
    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        previousSlot = -1;
        drainCount = 0;
        super.onEnable();
    }
    
    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        
        // Swap back if needed
        if (previousSlot != -1 && mc.field_1724 != null && swapBack.getValue()) {
            mc.field_1724.method_31548().field_7545 = previousSlot;
            previousSlot = -1;
        }
        
        super.onDisable();
    }
    
    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;
        if (mc.field_1755 != null) return;
        
        // Check delay
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastDrainTime < delay.getValue()) return;
        
        // Check combat mode
        if (onlyInCombat.getValue() && !isInCombat()) return;
        
        // Find fluid source
        class_2338 waterPos = findWaterSource();
        if (waterPos == null) return;
        
        // Find empty bucket
        int bucketSlot = findEmptyBucketSlot();
        if (bucketSlot == -1) return;
        
        // Swap to bucket if needed
        int currentSlot = mc.field_1724.method_31548().field_7545;
        if (currentSlot != bucketSlot) {
            if (!autoSwap.getValue()) return;
            
            if (previousSlot == -1) {
                previousSlot = currentSlot;
            }
            mc.field_1724.method_31548().field_7545 = bucketSlot;
        }
        
        // Face the source unless it is the one looked at
        if (!requireLookingAt.getValue()) {
            Rotation rotation = RotationUtils.getDirection(mc.field_1724, class_243.method_24953(waterPos));
            mc.field_1724.method_36456((float) rotation.yaw());
            mc.field_1724.method_36457((float) rotation.pitch());
        }
        
        // Use bucket as an item: it fills from the source looked at
        mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
        
        mc.field_1724.method_6104(class_1268.field_5808);
        lastDrainTime = currentTime;
        drainCount++;
        
        // Swap back after a delay
        if (swapBack.getValue() && previousSlot != -1) {
            // Use a delayed swap back
            new Thread(() -> {
                try {
                    Thread.sleep(50);
                    mc.execute(() -> {
                        if (mc.field_1724 != null && previousSlot != -1) {
                            mc.field_1724.method_31548().field_7545 = previousSlot;
                            previousSlot = -1;
                        }
                    });
                } catch (InterruptedException ignored) {}
            }).start();
        }
        
        setSuffix(String.valueOf(drainCount));
    }
    
    private class_2338 findWaterSource() {
        if (mc.field_1724 == null || mc.field_1687 == null) return null;
        
        if (requireLookingAt.getValue()) {
            // Raytrace to find looked-at water
            class_243 eyePos = mc.field_1724.method_33571();
            class_243 lookVec = mc.field_1724.method_5828(1.0f);
            class_243 endPos = eyePos.method_1019(lookVec.method_1021(range.getValue()));
            
            class_3965 hit = mc.field_1687.method_17742(new class_3959(
                    eyePos, endPos,
                    class_3959.class_3960.field_17559,
                    class_3959.class_242.field_1345,
                    mc.field_1724
            ));
            
            if (hit.method_17783() == class_239.class_240.field_1332) {
                class_2338 pos = hit.method_17777();
                if (isValidFluidSource(pos)) {
                    return pos;
                }
            }
            return null;
        }
        
        // Search for nearest water in range
        class_2338 playerPos = mc.field_1724.method_24515();
        int r = (int) Math.ceil(range.getValue());
        
        double closestDist = Double.MAX_VALUE;
        class_2338 closest = null;
        
        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    class_2338 pos = playerPos.method_10069(x, y, z);
                    double dist = mc.field_1724.method_19538().method_1025(class_243.method_24953(pos));
                    
                    if (dist > range.getValue() * range.getValue()) continue;
                    
                    if (isValidFluidSource(pos) && dist < closestDist) {
                        closestDist = dist;
                        closest = pos;
                    }
                }
            }
        }
        
        return closest;
    }
    
    private boolean isValidFluidSource(class_2338 pos) {
        if (mc.field_1687 == null) return false;
        
        class_2680 blockState = mc.field_1687.method_8320(pos);
        
        // Check for water
        if (blockState.method_27852(class_2246.field_10382)) {
            if (onlySourceBlocks.getValue()) {
                class_3610 fluidState = mc.field_1687.method_8316(pos);
                return fluidState.method_15771();
            }
            return true;
        }
        
        // Check for lava
        if (drainLava.getValue() && blockState.method_27852(class_2246.field_10164)) {
            if (onlySourceBlocks.getValue()) {
                class_3610 fluidState = mc.field_1687.method_8316(pos);
                return fluidState.method_15771();
            }
            return true;
        }
        
        return false;
    }
    
    private int findEmptyBucketSlot() {
        if (mc.field_1724 == null) return -1;
        
        // Search hotbar (0-8) for empty bucket
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_31574(class_1802.field_8550)) {
                return i;
            }
        }
        
        return -1;
    }
    
    private boolean isInCombat() {
        if (mc.field_1724 == null || mc.field_1687 == null) return false;
        
        double combatRangeSq = combatRange.getValue() * combatRange.getValue();
        
        for (class_742 player : mc.field_1687.method_18456()) {
            if (player == mc.field_1724) continue;
            if (player.method_7325()) continue;
            
            double distSq = mc.field_1724.method_5858(player);
            if (distSq <= combatRangeSq) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Get the number of sources drained this session.
     */
    public int getDrainCount() {
        return drainCount;
    }
    
    /**
     * Reset the drain counter.
     */
    public void resetCount() {
        drainCount = 0;
    }
}
