package dev.zalnoto.argon.module.modules.Crystal;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.KeybindSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.BlockUtils;
import dev.zalnoto.argon.utils.CrystalUtils;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.KeyUtils;
import dev.zalnoto.argon.utils.MouseSimulation;
import dev.zalnoto.argon.utils.WorldUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1511;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_239;
import net.minecraft.class_2824;
import net.minecraft.class_2879;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import org.lwjgl.glfw.GLFW;

public final class AutoCrystal extends Module implements TickListener {
    
    public enum SpeedMode {
        NORMAL,
        FAST,
        INSTANT,
        BLATANT
    }
    
    private final KeybindSetting activateKey = new KeybindSetting(
            EncryptedString.of("Activate Key"),
            GLFW.GLFW_MOUSE_BUTTON_RIGHT,
            false
    ).setDescription(EncryptedString.of("Key that does the crystalling"));
    
    private final BooleanSetting onRmb = new BooleanSetting(
            EncryptedString.of("On RMB"),
            true
    ).setDescription(EncryptedString.of("Require right mouse button"));
    
    private final ModeSetting<SpeedMode> speedMode = new ModeSetting<>(
            EncryptedString.of("Speed Mode"),
            SpeedMode.INSTANT,
            SpeedMode.class
    ).setDescription(EncryptedString.of("NORMAL = safe, FAST = quick, INSTANT = 0 delay, BLATANT = max speed"));
    
    private final NumberSetting placeDelay = new NumberSetting(
            EncryptedString.of("Place Delay"),
            0.0, 10.0, 0.0, 0.1
    ).setDescription(EncryptedString.of("Ticks between placements (0 = instant)"));
    
    private final NumberSetting breakDelay = new NumberSetting(
            EncryptedString.of("Break Delay"),
            0.0, 10.0, 0.0, 0.1
    ).setDescription(EncryptedString.of("Ticks between breaks (0 = instant)"));
    
    private final NumberSetting actionsPerTick = new NumberSetting(
            EncryptedString.of("Actions/Tick"),
            1.0, 10.0, 1.0, 1.0
    ).setDescription(EncryptedString.of("Max actions per tick (higher = faster but more blatant)"));
    
    private final BooleanSetting clickSimulation = new BooleanSetting(
            EncryptedString.of("Click Simulation"),
            false
    ).setDescription(EncryptedString.of("Simulate mouse clicks (slower but safer)"));
    
    private final BooleanSetting packetBreak = new BooleanSetting(
            EncryptedString.of("Packet Break"),
            true
    ).setDescription(EncryptedString.of("Use packets for instant crystal breaking"));
    
    private final BooleanSetting packetPlace = new BooleanSetting(
            EncryptedString.of("Packet Place"),
            true
    ).setDescription(EncryptedString.of("Use packets for instant crystal placing"));
    
    private final BooleanSetting swing = new BooleanSetting(
            EncryptedString.of("Swing"),
            true
    ).setDescription(EncryptedString.of("Show hand swing animation"));
    
    private final BooleanSetting packetSwing = new BooleanSetting(
            EncryptedString.of("Packet Swing"),
            true
    ).setDescription(EncryptedString.of("Send swing packets instead of client swing"));
    
    private final BooleanSetting workWithTotem = new BooleanSetting(
            EncryptedString.of("Work With Totem"),
            true
    ).setDescription(EncryptedString.of("Only crystal when totem is in offhand for safe crystalling"));
    
    private final BooleanSetting crystalWithTotem = new BooleanSetting(
            EncryptedString.of("Crystal With Totem"),
            true
    ).setDescription(EncryptedString.of("Auto swap to crystals when looking at obsidian while holding totem"));
    
    private final BooleanSetting autoSwapBack = new BooleanSetting(
            EncryptedString.of("Auto Swap Back"),
            true
    ).setDescription(EncryptedString.of("Swap back to totem after placing crystal"));
    
    private final BooleanSetting noCountGlitch = new BooleanSetting(
            EncryptedString.of("No Count Glitch"),
            true
    ).setDescription(EncryptedString.of("Prevent entity count glitches"));
    
    private final BooleanSetting noBounce = new BooleanSetting(
            EncryptedString.of("No Bounce"),
            true
    ).setDescription(EncryptedString.of("Prevent crystal bounce"));
    
    // Advanced options
    private final BooleanSetting predictBreak = new BooleanSetting(
            EncryptedString.of("Predict Break"),
            true
    ).setDescription(EncryptedString.of("Predict crystal break for faster place"));
    
    private final BooleanSetting instantReplace = new BooleanSetting(
            EncryptedString.of("Instant Replace"),
            true
    ).setDescription(EncryptedString.of("Place immediately after breaking"));
    
    private final BooleanSetting multiBreak = new BooleanSetting(
            EncryptedString.of("Multi Break"),
            false
    ).setDescription(EncryptedString.of("Break multiple crystals per tick"));
    
    private int placeClock = 0;
    private int breakClock = 0;
    private int actionsThisTick = 0;
    private long lastBreakTime = 0;
    private long lastPlaceTime = 0;
    
    private int previousSlot = -1;
    private boolean swappedForCrystal = false;
    
    public boolean crystalling = false;
    
    public AutoCrystal() {
        super(EncryptedString.of("Auto Crystal"),
                EncryptedString.of("Automatically crystalling with instant mode and totem support"),
                -1,
                Category.Crystal);
        addSettings(activateKey, onRmb, speedMode, placeDelay, breakDelay, actionsPerTick, clickSimulation, packetBreak,
                packetPlace, swing, packetSwing, workWithTotem, crystalWithTotem, autoSwapBack, noCountGlitch, noBounce,
                predictBreak, instantReplace, multiBreak);
    }
    
    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        placeClock = 0;
        breakClock = 0;
        actionsThisTick = 0;
        crystalling = false;
        lastBreakTime = 0;
        lastPlaceTime = 0;
        previousSlot = -1;
        swappedForCrystal = false;
        super.onEnable();
    }
    
    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        crystalling = false;
        
        // Swap back to previous slot when disabling
        if (swappedForCrystal && previousSlot != -1 && mc.field_1724 != null) {
            mc.field_1724.method_31548().field_7545 = previousSlot;
            previousSlot = -1;
            swappedForCrystal = false;
        }
        
        super.onDisable();
    }
    
    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) {
            crystalling = false;
            return;
        }
        
        if (mc.field_1755 != null) {
            crystalling = false;
            return;
        }
        
        if (!checkActivation()) {
            crystalling = false;
            
            // Swap back to previous slot if we swapped
            if (swappedForCrystal && autoSwapBack.getValue() && previousSlot != -1) {
                mc.field_1724.method_31548().field_7545 = previousSlot;
                previousSlot = -1;
                swappedForCrystal = false;
            }
            
            return;
        }
        
        // Handle crystal with totem mode
        if (crystalWithTotem.getValue()) {
            handleCrystalWithTotem();
        }
        
        // Check if we should work with totem
        if (workWithTotem.getValue()) {
            if (!hasTotemInOffhand()) {
                crystalling = false;
                return;
            }
        }
        
        crystalling = true;
        actionsThisTick = 0;
        
        // Calculate effective delays based on speed mode
        int effectivePlaceDelay = getEffectivePlaceDelay();
        int effectiveBreakDelay = getEffectiveBreakDelay();
        int maxActions = getMaxActionsPerTick();
        
        if (placeClock > 0) placeClock--;
        if (breakClock > 0) breakClock--;
        
        class_239 crosshair = mc.field_1765;
        if (crosshair == null) return;
        
        // Handle crystal breaking
        if (crosshair instanceof class_3966 entityHit) {
            handleCrystalBreak(entityHit, effectiveBreakDelay, maxActions);
        }
        
        // Handle crystal placing
        if (crosshair instanceof class_3965 blockHit) {
            handleCrystalPlace(blockHit, effectivePlaceDelay, maxActions);
        }
        
        // Update suffix
        setSuffix(speedMode.getValue().name());
    }
    
    /**
     * Handles automatic totem/crystal swapping based on what the player is looking at
     */
    private void handleCrystalWithTotem() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        
        var mainHand = mc.field_1724.method_6047();
        boolean holdingTotem = mainHand.method_31574(class_1802.field_8288);
        
        class_239 crosshair = mc.field_1765;
        
        if (crosshair instanceof class_3965 blockHit) {
            boolean lookingAtValidBlock = BlockUtils.isBlock(blockHit.method_17777(), class_2246.field_10540) ||
                                          BlockUtils.isBlock(blockHit.method_17777(), class_2246.field_9987);
            
            if (holdingTotem && lookingAtValidBlock) {
                // Find crystal in hotbar and swap to it
                int crystalSlot = findCrystalSlot();
                if (crystalSlot != -1) {
                    previousSlot = mc.field_1724.method_31548().field_7545;
                    mc.field_1724.method_31548().field_7545 = crystalSlot;
                    swappedForCrystal = true;
                }
            } else if (swappedForCrystal && !lookingAtValidBlock) {
                // If we swapped but no longer looking at valid block, swap back
                if (autoSwapBack.getValue() && previousSlot != -1) {
                    mc.field_1724.method_31548().field_7545 = previousSlot;
                    previousSlot = -1;
                    swappedForCrystal = false;
                }
            }
        } else if (swappedForCrystal) {
            // If we swapped but no longer looking at a block, swap back
            if (autoSwapBack.getValue() && previousSlot != -1) {
                mc.field_1724.method_31548().field_7545 = previousSlot;
                previousSlot = -1;
                swappedForCrystal = false;
            }
        }
    }
    
    /**
     * Finds the first slot containing END_CRYSTAL in the hotbar (slots 0-8)
     * @return slot index (0-8) or -1 if not found
     */
    private int findCrystalSlot() {
        if (mc.field_1724 == null) return -1;
        
        for (int i = 0; i < 9; i++) {
            var stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_31574(class_1802.field_8301)) {
                return i;
            }
        }
        return -1;
    }
    
    private boolean checkActivation() {
        if (activateKey.getKey() != -1) {
            if (onRmb.getValue() && !KeyUtils.isKeyPressed(GLFW.GLFW_MOUSE_BUTTON_RIGHT)) {
                return false;
            }
            if (!KeyUtils.isKeyPressed(activateKey.getKey())) {
                return false;
            }
        } else if (onRmb.getValue() && !KeyUtils.isKeyPressed(GLFW.GLFW_MOUSE_BUTTON_RIGHT)) {
            return false;
        }
        return true;
    }
    
    private void handleCrystalBreak(class_3966 entityHit, int effectiveBreakDelay, int maxActions) {
        var entity = entityHit.method_17782();
        
        if (!(entity instanceof class_1511)) return;
        if (breakClock > 0 && effectiveBreakDelay > 0) return;
        if (actionsThisTick >= maxActions) return;
        
        if (multiBreak.getValue()) {
            // Break the aimed crystal first, then the other nearby crystals
            breakCrystal((class_1511) entity);
            actionsThisTick++;
            for (var e : mc.field_1687.method_18112()) {
                if (e instanceof class_1511 crystal && crystal != entity) {
                    if (mc.field_1724.method_5739(crystal) <= 5.0) {
                        if (actionsThisTick >= maxActions) break;
                        breakCrystal(crystal);
                        actionsThisTick++;
                    }
                }
            }
        } else {
            breakCrystal((class_1511) entity);
            actionsThisTick++;
        }
        
        breakClock = effectiveBreakDelay;
        lastBreakTime = System.currentTimeMillis();
    }
    
    private void breakCrystal(class_1511 crystal) {
        if (clickSimulation.getValue()) {
            MouseSimulation.mouseClick(GLFW.GLFW_MOUSE_BUTTON_LEFT, 1);
        }
        
        if (packetBreak.getValue()) {
            // Send break packet
            mc.method_1562().method_52787(
                class_2824.method_34206(crystal, mc.field_1724.method_5715())
            );
            
            if (swing.getValue()) {
                if (packetSwing.getValue()) {
                    mc.method_1562().method_52787(new class_2879(class_1268.field_5808));
                } else {
                    mc.field_1724.method_6104(class_1268.field_5808);
                }
            }
        } else {
            WorldUtils.hitEntity(crystal, swing.getValue());
        }
    }
    
    private void handleCrystalPlace(class_3965 blockHit, int effectivePlaceDelay, int maxActions) {
        if (blockHit.method_17783() != class_239.class_240.field_1332) return;
        if (mc.field_1724.method_6047().method_7909() != class_1802.field_8301) return;
        if (placeClock > 0 && effectivePlaceDelay > 0) return;
        if (actionsThisTick >= maxActions) return;
        
        if (!BlockUtils.isBlock(blockHit.method_17777(), class_2246.field_10540) &&
            !BlockUtils.isBlock(blockHit.method_17777(), class_2246.field_9987)) return;
        
        if (!CrystalUtils.canPlaceCrystalClientAssumeObsidian(blockHit.method_17777())) return;
        
        // Check instant replace timing
        if (predictBreak.getValue() && instantReplace.getValue()) {
            long timeSinceBreak = System.currentTimeMillis() - lastBreakTime;
            if (timeSinceBreak < 50) {
                // Place immediately after break
                placeCrystal(blockHit);
                actionsThisTick++;
                placeClock = 0; // No delay for instant replace
                lastPlaceTime = System.currentTimeMillis();
                return;
            }
        }
        
        placeCrystal(blockHit);
        actionsThisTick++;
        placeClock = effectivePlaceDelay;
        lastPlaceTime = System.currentTimeMillis();
    }
    
    private void placeCrystal(class_3965 blockHit) {
        if (clickSimulation.getValue()) {
            MouseSimulation.mouseClick(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 1);
        }
        
        if (packetPlace.getValue()) {
            WorldUtils.placeBlock(blockHit, swing.getValue() && !packetSwing.getValue());
            
            if (swing.getValue() && packetSwing.getValue()) {
                mc.method_1562().method_52787(new class_2879(class_1268.field_5808));
            }
        } else {
            WorldUtils.placeBlock(blockHit, swing.getValue());
        }
    }
    
    private int getEffectivePlaceDelay() {
        SpeedMode mode = speedMode.getValue();
        
        return switch (mode) {
            case NORMAL -> placeDelay.getValueInt();
            case FAST -> Math.max(0, placeDelay.getValueInt() - 1);
            case INSTANT -> 0;
            case BLATANT -> 0;
        };
    }
    
    private int getEffectiveBreakDelay() {
        SpeedMode mode = speedMode.getValue();
        
        return switch (mode) {
            case NORMAL -> breakDelay.getValueInt();
            case FAST -> Math.max(0, breakDelay.getValueInt() - 1);
            case INSTANT -> 0;
            case BLATANT -> 0;
        };
    }
    
    private int getMaxActionsPerTick() {
        SpeedMode mode = speedMode.getValue();
        
        return switch (mode) {
            case NORMAL -> 1;
            case FAST -> Math.max(1, actionsPerTick.getValueInt());
            case INSTANT -> Math.max(2, actionsPerTick.getValueInt());
            case BLATANT -> 10;
        };
    }
    
    public boolean isCrystalling() {
        return crystalling;
    }
    
    public SpeedMode getSpeedMode() {
        return speedMode.getValue();
    }
    
    /**
     * Checks if a totem is currently in the offhand slot
     * @return true if totem is in offhand
     */
    private boolean hasTotemInOffhand() {
        if (mc.field_1724 == null) return false;
        
        var offhand = mc.field_1724.method_6079();
        return offhand.method_31574(class_1802.field_8288);
    }
    
    /**
     * Checks if the Work With Totem setting is enabled
     * @return true if working with totem
     */
    public boolean isWorkingWithTotem() {
        return workWithTotem.getValue();
    }
    
    /**
     * Checks if crystal with totem mode is enabled
     * @return true if crystal with totem is enabled
     */
    public boolean isCrystalWithTotemEnabled() {
        return crystalWithTotem.getValue();
    }
}
