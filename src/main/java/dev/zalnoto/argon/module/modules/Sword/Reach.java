package dev.zalnoto.argon.module.modules.Sword;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3966;

public final class Reach extends Module implements TickListener {
    private final NumberSetting reach = new NumberSetting(EncryptedString.of("Reach"), 1, 10, 3, 0.1)
            .setDescription(EncryptedString.of("Maximum reach distance for attacking entities"));
    private final NumberSetting chance = new NumberSetting(EncryptedString.of("Chance"), 1, 100, 100, 1)
            .setDescription(EncryptedString.of("Chance (%) for extended reach to apply"));
    private final BooleanSetting onlyEnemies = new BooleanSetting(EncryptedString.of("Only Enemies"), true)
            .setDescription(EncryptedString.of("Only attack enemy players"));
    private final BooleanSetting crits = new BooleanSetting(EncryptedString.of("Criticals"), false)
            .setDescription(EncryptedString.of("Performs critical hits when possible"));

    public Reach() {
        super(EncryptedString.of("Reach"), EncryptedString.of("Allows extended attack range"), -1, Category.Sword);
        addSettings(reach, chance, onlyEnemies, crits);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        super.onEnable();
    }
    
    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        super.onDisable();
    }
    
    @Override
    public void onTick() {
        if (mc.field_1687 == null || mc.field_1724 == null || mc.field_1761 == null)
            return;
        
        if (!mc.field_1690.field_1886.method_1434()) {
            return;
        }

        // Apply chance
        if (Math.random() * 100 >= chance.getValue()) {
            return;
        }

        double reachDistance = reach.getValue();

        // Find entity within reach
        class_243 eyePos = mc.field_1724.method_33571();
        class_243 lookVec = mc.field_1724.method_5828(1.0F);
        class_243 targetPos = eyePos.method_1019(lookVec.method_1021(reachDistance));
        
        class_3966 hitResult = raycastEntities(eyePos, targetPos, reachDistance);
        
        if (hitResult != null && hitResult.method_17782() != null) {
            class_1297 target = hitResult.method_17782();
            
            // Check if only attacking enemies
            if (onlyEnemies.getValue()) {
                if (target instanceof class_1657 player && player.method_5722(mc.field_1724)) {
                    return;
                }
            }

            // CRITICALS
            if (crits.getValue() && mc.field_1724.field_6017 > 0.0F && target instanceof class_1309) {
                mc.field_1724.method_7277(target);
            }

            // Attack the entity
            mc.field_1761.method_2918(mc.field_1724, target);
            mc.field_1724.method_6104(mc.field_1724.method_6058());
        }
    }
    
    private class_3966 raycastEntities(class_243 start, class_243 end, double maxDistance) {
        if (mc.field_1687 == null || mc.field_1724 == null)
            return null;
        
        class_3966 closestHit = null;
        double closestDistance = maxDistance * maxDistance; // Use squared for comparison
        
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity == mc.field_1724 || !entity.method_5732() || entity.method_7325()) {
                continue;
            }
            
            class_238 expandedBox = entity.method_5829().method_1014(0.3); // Pad the hitbox by 0.3 blocks
            Optional<class_243> hit = expandedBox.method_992(start, end);
            
            if (hit.isPresent()) {
                double distance = mc.field_1724.method_5858(entity);
                if (distance < closestDistance) {
                    closestDistance = distance;
                    closestHit = new class_3966(entity);
                }
            }
        }
        
        return closestHit;
    }

    // Getters
    public double getReachDistance() { return reach.getValue(); }
    public double getChance() { return chance.getValue(); }
}
