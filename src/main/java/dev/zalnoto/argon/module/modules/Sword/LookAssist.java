package dev.zalnoto.argon.module.modules.Sword;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.KeybindSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.KeyUtils;
import dev.zalnoto.argon.utils.LookUtils;
import dev.zalnoto.argon.utils.MathUtils;

import java.util.Comparator;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3966;

/**
 * LookAssist Module
 * Locks onto player chests with customizable strength
 * 
 * Two activation modes:
 * 1. LEFT CLICK - Automatically locks when attacking (lock duration starts per hit)
 * 2. ACTIVATE KEY - Just hold the key to lock (lock duration starts when you press it)
 */
public final class LookAssist extends Module implements TickListener {
    // Activation key (optional)
    private final KeybindSetting activateKey = new KeybindSetting(
            EncryptedString.of("Activate Key"), 
            -1, 
            false
    );
    
    // Lock duration (how long the lock lasts after the key is pressed or after a hit)
    private final NumberSetting lockDuration = new NumberSetting(
            EncryptedString.of("Lock Duration"),
            0,   // min (0 = no lock, just pressing key does nothing)
            20,  // max
            6,   // default
            1    // increment
    );
    
    // Lock strength (0-100, share of the angle difference applied per tick)
    // 0 = no rotation applied
    // 100 = snaps fully onto the target
    private final NumberSetting lockStrength = new NumberSetting(
            EncryptedString.of("Lock Strength"),
            0,     // min
            100,   // max
            50,    // default
            1      // increment
    );
    
    private final NumberSetting lockRange = new NumberSetting(
            EncryptedString.of("Lock Range"),
            1,    // min
            10,   // max
            4,    // default
            0.1   // increment
    );
    
    // Aim mode (horizontal, vertical, or both)
    private final ModeSetting<AimMode> aimMode = new ModeSetting<>(
            EncryptedString.of("Aim Mode"),
            AimMode.BOTH,
            AimMode.class
    );
    
    // Left click attack lock
    private final BooleanSetting clickToAttack = new BooleanSetting(
            EncryptedString.of("Left Click Lock"), 
            true
    );
    
    // Vertical position check - ignore targets more than 1 block higher behind blocks, or more than 1 block lower
    private final BooleanSetting verticalCheck = new BooleanSetting(
            EncryptedString.of("Vertical Check"),
            true
    );
    
    private int lockTimer = 0;
    private class_1657 target = null;
    private final class_310 mc = class_310.method_1551();
    
    public LookAssist() {
        super(EncryptedString.of("LookAssist"), 
              EncryptedString.of("Assists aiming by locking onto a player's chest."), 
              -1, 
              Category.Sword);
        addSettings(activateKey, lockDuration, lockStrength, lockRange, aimMode, clickToAttack, verticalCheck);
    }
    
    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
    }
    
    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        target = null;
        lockTimer = 0;
    }
    
    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) {
            target = null;
            lockTimer = 0;
            return;
        }
        
        // Check if we should be locked onto
        boolean leftClickActive = clickToAttack.getValue() && mc.field_1690.field_1886.method_1434();
        boolean activateKeyActive = KeyUtils.isKeyPressed(activateKey.getKey());
        
        // Always decrease timer if it's active
        if (lockTimer > 0) {
            lockTimer--;
            
            // Lock onto target
            applySoftLock();
            
            // Auto-attack if left click is active (hit multiple times)
            if (leftClickActive) {
                attackTarget();
            }
        }
        
        // Decide if we should be in active mode
        if (leftClickActive || activateKeyActive) {
            // Find new target if we don't have one
            if (target == null || !target.method_5805() || mc.field_1724.method_5739(target) > lockRange.getValueFloat()) {
                findNewTarget();
            }
            
            // Reset timer/duration on key press or hit
            if (target != null && lockTimer == 0) {
                lockTimer = lockDuration.getValueInt();
            }
        } else {
            // No keys pressed - stop everything, reset duration
            target = null;
            lockTimer = 0;
        }

    }
    
    private void findNewTarget() {
        mc.field_1687.method_18456().stream()
            .filter(p -> p != mc.field_1724)
            .filter(p -> !Argon.INSTANCE.getFriendManager().isFriend(p))
            .filter(p -> mc.field_1724.method_5739(p) <= lockRange.getValueFloat())
            .filter(this::verticalCheck)
            .min(Comparator.comparingDouble(p -> mc.field_1724.method_5739(p)))
            .ifPresentOrElse(
                p -> target = p,
                () -> target = null
            );
    }
    
    private boolean verticalCheck(class_1657 player) {
        if (!verticalCheck.getValue()) return true;
        
        double yDiff = player.method_23318() - mc.field_1724.method_23318();
        
        // If target is 0-1 blocks above, it's probably just jumping - include them
        if (yDiff > 1.0) {
            // Check if there's a solid block between us and them
            class_239 hitResult = mc.field_1687.method_17742(new class_3959(
                mc.field_1724.method_33571(),
                player.method_33571(),
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                mc.field_1724
            ));
            
            // If we hit a block, the player is on a higher structure - exclude them
            return hitResult.method_17783() == class_239.class_240.field_1333;
        }
        
        // Include players same height or below
        return yDiff >= -1.0;
    }
    
    private void applySoftLock() {
        if (target == null || !target.method_5805()) return;

        // Aim at chest level (80% of entity height)
        class_243 targetChestPos = target.method_19538().method_1031(0, target.method_17682() * 0.8, 0);

        // Get target rotations
        float[] rotations = LookUtils.getRotations(targetChestPos);
        float targetYaw = rotations[0];
        float targetPitch = rotations[1];

        // Get current rotations
        float currentYaw = mc.field_1724.method_36454();
        float currentPitch = mc.field_1724.method_36455();
        
        float strength = lockStrength.getValueFloat() / 100.0F;
        
        // Apply based on aim mode
        
        // Horizontal aim
        if (aimMode.getMode() == AimMode.HORIZONTAL || aimMode.getMode() == AimMode.BOTH) {
            float yawDiff = MathUtils.wrapDegrees(targetYaw - currentYaw);
            float smoothedYaw = currentYaw + (yawDiff * strength);
            mc.field_1724.method_36456(smoothedYaw);
        }
        
        // Vertical aim
        if (aimMode.getMode() == AimMode.VERTICAL || aimMode.getMode() == AimMode.BOTH) {
            float pitchDiff = targetPitch - currentPitch;
            float smoothedPitch = currentPitch + (pitchDiff * strength);
            mc.field_1724.method_36457(smoothedPitch);
        }
    }
    
    private void attackTarget() {
        // Attack the player under the crosshair
        class_239 hit = mc.field_1765;
        if (hit != null && hit.method_17783() == class_239.class_240.field_1331) {
            class_3966 entityHit = (class_3966) hit;
            if (entityHit.method_17782() instanceof class_1657) {
                mc.field_1724.method_6104(class_1268.field_5808);
                mc.field_1761.method_2918(mc.field_1724, entityHit.method_17782());
            }
        }
    }
    
    /**
     * Aim mode enum
     */
    public enum AimMode {
        HORIZONTAL,
        VERTICAL,
        BOTH
    }
}
