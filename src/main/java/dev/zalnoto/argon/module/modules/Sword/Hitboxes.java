package dev.zalnoto.argon.module.modules.Sword;

import dev.zalnoto.argon.event.events.AttackListener;
import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_243;

public final class Hitboxes extends Module implements TickListener, AttackListener {
    // Base expansion settings - keep these LOW for legit usage
    private final NumberSetting expand = new NumberSetting(EncryptedString.of("Expand"), 0, 0.5, 0.1, 0.01)
            .setDescription(EncryptedString.of("Base hitbox expansion (keep LOW for legit - 0.05-0.15)"));
    
    private final NumberSetting verticalExpand = new NumberSetting(EncryptedString.of("Vertical Expand"), 0, 0.3, 0.05, 0.01)
            .setDescription(EncryptedString.of("Vertical hitbox expansion"));
    
    // Randomization - makes it not obvious hitbox modification
    private final BooleanSetting dynamicExpansion = new BooleanSetting(EncryptedString.of("Dynamic"), true)
            .setDescription(EncryptedString.of("Varies expansion randomly to avoid pattern detection"));
    
    private final NumberSetting dynamicVariance = new NumberSetting(EncryptedString.of("Variance"), 0, 50, 20, 1)
            .setDescription(EncryptedString.of("How much the expansion varies (%)"));
    
    // Smart scaling - reduces expansion at closer range (more legit behavior)
    private final BooleanSetting distanceScaling = new BooleanSetting(EncryptedString.of("Distance Scaling"), true)
            .setDescription(EncryptedString.of("Reduces expansion at close range (more legit)"));
    
    private final NumberSetting minDistance = new NumberSetting(EncryptedString.of("Min Distance"), 0, 2, 1, 0.1)
            .setDescription(EncryptedString.of("Distance at which expansion is minimal"));
    
    private final NumberSetting maxDistance = new NumberSetting(EncryptedString.of("Max Distance"), 2, 5, 3.5, 0.1)
            .setDescription(EncryptedString.of("Distance at which expansion is maximum"));
    
    // Movement scaling - larger expansion for fast-moving targets
    private final BooleanSetting movementScaling = new BooleanSetting(EncryptedString.of("Movement Scaling"), true)
            .setDescription(EncryptedString.of("Increase expansion when target is moving fast"));
    
    // Target filtering
    private final BooleanSetting playersOnly = new BooleanSetting(EncryptedString.of("Players Only"), true)
            .setDescription(EncryptedString.of("Only expand hitboxes for players"));
    
    private final BooleanSetting weaponOnly = new BooleanSetting(EncryptedString.of("Weapon Only"), true)
            .setDescription(EncryptedString.of("Only expand hitboxes when holding a weapon"));
    
    private final BooleanSetting onlyCombat = new BooleanSetting(EncryptedString.of("Combat Only"), true)
            .setDescription(EncryptedString.of("Only active during combat (recent damage)"));
    
    private final NumberSetting combatTimeout = new NumberSetting(EncryptedString.of("Combat Timeout"), 1000, 10000, 5000, 500)
            .setDescription(EncryptedString.of("Time after taking/dealing damage to stay in combat mode (ms)"));
    
    // Anti-detection measures
    private final BooleanSetting adaptiveMode = new BooleanSetting(EncryptedString.of("Adaptive"), true)
            .setDescription(EncryptedString.of("Automatically reduces expansion if hits seem suspicious"));
    
    private final NumberSetting maxHitsPerSecond = new NumberSetting(EncryptedString.of("Max Hits/Sec"), 5, 20, 12, 1)
            .setDescription(EncryptedString.of("Maximum hits per second before reducing expansion"));
    
    // Visibility check - only expand if target is visible (reduces wallhack-like behavior)
    private final BooleanSetting visibilityCheck = new BooleanSetting(EncryptedString.of("Visibility Check"), true)
            .setDescription(EncryptedString.of("Only expand hitboxes for visible entities"));
    
    // Internal state
    private final Random random = new Random();
    private long lastCombatTime = 0;
    private int hitsThisSecond = 0;
    private long lastHitCountReset = 0;
    private float currentExpansionMultiplier = 1.0F;
    private float currentVariance = 0;
    private long lastVarianceUpdate = 0;

    public Hitboxes() {
        super(EncryptedString.of("Hitboxes"), 
              EncryptedString.of("Subtly expands entity hitboxes for easier hits"), 
              -1, Category.Sword);
        addSettings(
            expand, verticalExpand,
            dynamicExpansion, dynamicVariance,
            distanceScaling, minDistance, maxDistance,
            movementScaling,
            playersOnly, weaponOnly, onlyCombat, combatTimeout,
            adaptiveMode, maxHitsPerSecond,
            visibilityCheck
        );
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        eventManager.add(AttackListener.class, this);
        resetState();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        eventManager.remove(AttackListener.class, this);
        resetState();
        super.onDisable();
    }

    private void resetState() {
        currentExpansionMultiplier = 1.0F;
        currentVariance = 0;
        hitsThisSecond = 0;
        lastHitCountReset = System.currentTimeMillis();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null) return;
        
        long currentTime = System.currentTimeMillis();
        
        // Update dynamic variance periodically (50-150ms intervals for natural variation)
        if (dynamicExpansion.getValue() && currentTime - lastVarianceUpdate > 50 + random.nextInt(100)) {
            float maxVar = (float) (dynamicVariance.getValue() / 100.0);
            currentVariance = (random.nextFloat() * 2 - 1) * maxVar;  // -variance to +variance
            lastVarianceUpdate = currentTime;
        }
        
        // Reset hit counter every second
        if (currentTime - lastHitCountReset >= 1000) {
            // Adaptive mode: reduce expansion if hitting too many times
            if (adaptiveMode.getValue() && hitsThisSecond > maxHitsPerSecond.getValue()) {
                currentExpansionMultiplier = Math.max(0.3F, currentExpansionMultiplier - 0.1F);
            } else if (currentExpansionMultiplier < 1.0F) {
                currentExpansionMultiplier = Math.min(1.0F, currentExpansionMultiplier + 0.05F);
            }
            hitsThisSecond = 0;
            lastHitCountReset = currentTime;
        }
        
        // Track combat state
        if (mc.field_1724.field_6235 > 0) {
            lastCombatTime = currentTime;
        }

        setSuffix(String.format("%.2f", getEffectiveExpansion(null)));
    }

    public float getExpansionForEntity(class_1297 entity) {
        if (!shouldExpandHitbox(entity)) {
            return 0.0F;
        }

        // Start with base expansion
        float baseExpansion = (float) expand.getValue();
        
        // Apply dynamic variance
        if (dynamicExpansion.getValue()) {
            baseExpansion *= (1.0F + currentVariance);
        }
        
        // Apply distance scaling (reduce at close range for legit behavior)
        if (distanceScaling.getValue() && mc.field_1724 != null) {
            float distance = mc.field_1724.method_5739(entity);
            float minDist = (float) minDistance.getValue();
            float maxDist = (float) maxDistance.getValue();
            
            if (distance < minDist) {
                baseExpansion *= 0.3F;  // Very small at close range
            } else if (distance < maxDist) {
                float scale = (distance - minDist) / (maxDist - minDist);
                baseExpansion *= (0.3F + scale * 0.7F);
            }
        }
        
        // Movement scaling - boost expansion based on the target's horizontal speed
        if (movementScaling.getValue() && entity instanceof class_1309 living) {
            class_243 velocity = living.method_18798();
            double speed = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
            
            if (speed > 0.2) {  // Target is moving fast
                baseExpansion *= (float) Math.min(1.3, 1.0 + speed * 0.5);
            }
        }
        
        // Apply adaptive multiplier
        baseExpansion *= currentExpansionMultiplier;
        
        // Cap at reasonable maximum (never more than 0.5 blocks)
        return Math.min(baseExpansion, 0.5F);
    }

    public float getVerticalExpansionForEntity(class_1297 entity) {
        if (!shouldExpandHitbox(entity)) {
            return 0.0F;
        }
        
        float vertExp = (float) verticalExpand.getValue();
        
        if (dynamicExpansion.getValue()) {
            vertExp *= (1.0F + currentVariance * 0.5F);
        }
        
        vertExp *= currentExpansionMultiplier;
        
        return Math.min(vertExp, 0.3F);  // Cap vertical at 0.3
    }

    public boolean shouldExpandHitbox(class_1297 entity) {
        if (mc.field_1724 == null || mc.field_1687 == null) return false;

        // Don't expand own hitbox
        if (entity == mc.field_1724) return false;

        // Check players only
        if (playersOnly.getValue() && !(entity instanceof class_1657)) return false;

        // Check weapon
        if (weaponOnly.getValue() && !isHoldingWeapon()) return false;

        // Check combat state
        if (onlyCombat.getValue()) {
            long timeSinceCombat = System.currentTimeMillis() - lastCombatTime;
            if (timeSinceCombat > combatTimeout.getValue()) return false;
        }

        // Check visibility
        if (visibilityCheck.getValue()) {
            if (!mc.field_1724.method_6057(entity)) return false;
        }

        return true;
    }

    private boolean isHoldingWeapon() {
        if (mc.field_1724 == null) return false;
        return mc.field_1724.method_6047().method_7909() instanceof class_1829
            || mc.field_1724.method_6047().method_7909() instanceof class_1743
            || mc.field_1724.method_6047().method_7909() instanceof class_1835;
    }

    @Override
    public void onAttack(AttackEvent event) {
        onHitLanded();
    }

    // Called when a hit is landed
    public void onHitLanded() {
        hitsThisSecond++;
        lastCombatTime = System.currentTimeMillis();
    }

    // Mark that combat is happening
    public void markCombat() {
        lastCombatTime = System.currentTimeMillis();
    }

    private float getEffectiveExpansion(class_1297 entity) {
        float baseExpansion = (float) expand.getValue();
        if (dynamicExpansion.getValue()) {
            baseExpansion *= (1.0F + currentVariance);
        }
        return baseExpansion * currentExpansionMultiplier;
    }

    // Getters
    public NumberSetting getExpandSetting() { return expand; }
    public BooleanSetting getWeaponOnly() { return weaponOnly; }
    public boolean isInCombat() {
        return System.currentTimeMillis() - lastCombatTime <= combatTimeout.getValue();
    }
}
