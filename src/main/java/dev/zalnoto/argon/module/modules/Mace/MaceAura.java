package dev.zalnoto.argon.module.modules.Mace;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1439;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1667;
import net.minecraft.class_1674;
import net.minecraft.class_1676;
import net.minecraft.class_1687;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_243;
import net.minecraft.class_2868;
import net.minecraft.class_3532;
import net.minecraft.class_4836;
import net.minecraft.class_7924;
import net.minecraft.class_9362;

public final class MaceAura extends Module implements TickListener {
    private final BooleanSetting swing = new BooleanSetting(EncryptedString.of("Swing"), true);

    private final ModeSetting<AuraMode> mode = new ModeSetting<>(EncryptedString.of("Mode"), AuraMode.Switch, AuraMode.class);
    private final ModeSetting<SortPriority> priority = new ModeSetting<>(EncryptedString.of("Priority"), SortPriority.Health, SortPriority.class);
    private final NumberSetting searchRange = new NumberSetting(EncryptedString.of("Enemy Range"), 1.0D, 10.0D, 5.0D, 0.1D);
    private final NumberSetting range = new NumberSetting(EncryptedString.of("Range"), 1.0D, 6.0D, 4.5D, 0.1D);
    private final NumberSetting fallDistance = new NumberSetting(EncryptedString.of("Fall Distance"), 0.0D, 10.0D, 0.5D, 0.1D);

    private final BooleanSetting autoJump = new BooleanSetting(EncryptedString.of("Auto Jump"), false);
    private final BooleanSetting rotate = new BooleanSetting(EncryptedString.of("Rotate"), true);

    private final NumberSetting rotationSpeed = new NumberSetting(EncryptedString.of("Rotation Speed"), 1.0, 360.0, 180.0, 1.0);

    private final ModeSetting<SwapMode> autoSwap = new ModeSetting<>(EncryptedString.of("Auto Swap"), SwapMode.Off, SwapMode.class);
    private final BooleanSetting maceCheck = new BooleanSetting(EncryptedString.of("Mace Check"), true);
    private final BooleanSetting maceBreach = new BooleanSetting(EncryptedString.of("Mace Breach"), false);
    private final BooleanSetting armorCheck = new BooleanSetting(EncryptedString.of("Armor Check"), false);

    private final ModeSetting<TargetFilter> entityFilter = new ModeSetting<>(EncryptedString.of("Entity Filter"), TargetFilter.Players, TargetFilter.class);
    private final BooleanSetting invisibles = new BooleanSetting(EncryptedString.of("Invisibles"), true);

    private class_1297 entityTarget;

    public MaceAura() {
        super(EncryptedString.of("Mace Aura"), EncryptedString.of("Attacks nearby entities with mace"), -1, Category.Mace);
        this.addSettings(this.swing, this.mode, this.priority, this.searchRange, this.range, this.fallDistance, this.autoJump, this.rotate,
                this.rotationSpeed, this.autoSwap, this.maceCheck, this.maceBreach, this.armorCheck, this.entityFilter, this.invisibles);
    }

    @Override
    public void onEnable() {
        this.eventManager.add(TickListener.class, this);
        this.entityTarget = null;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        this.eventManager.remove(TickListener.class, this);
        this.entityTarget = null;
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (this.mc.field_1724 == null || this.mc.field_1687 == null || this.mc.field_1724.method_7325()) {
            return;
        }

        AuraMode currentMode = this.mode.getMode();

        if (currentMode == AuraMode.Switch) {
            this.entityTarget = this.getAttackTarget();
        }
        else if (currentMode == AuraMode.Single) {
            if (this.entityTarget == null ||
                    !this.entityTarget.method_5805() ||
                    this.mc.field_1724.method_5739(this.entityTarget) > this.searchRange.getValue()) {
                this.entityTarget = this.getAttackTarget();
            }
        }

        if (this.entityTarget != null) {
            // Smooth rotation handling
            if (this.rotate.getValue()) {
                float[] rotations = this.getRotationsTo(this.entityTarget);
                this.smoothRotateToTarget(rotations);
            }

            if (this.mc.field_1724.method_6115() && this.mc.field_1724.method_6058() == class_1268.field_5808) {
                return; // Don't attack while using the main hand item
            }

            boolean inRange = this.mc.field_1724.method_5739(this.entityTarget) <= this.range.getValue();

            if (this.autoJump.getValue() && inRange && this.mc.field_1724.method_24828()) {
                this.mc.field_1724.method_6043();
            }

            boolean holdingMace = this.isHoldingMace() || this.autoSwap.getMode() != SwapMode.Off;
            if (holdingMace && inRange && this.mc.field_1724.method_7261(0.5F) >= 1.0F && this.mc.field_1724.field_6017 >= this.fallDistance.getValue()) {
                this.attackTarget(this.entityTarget);
            }
        }
    }

    private boolean attackTarget(class_1297 target) {
        if (this.mc.field_1724 == null || this.mc.field_1761 == null || this.mc.field_1724.field_3944 == null) {
            return false;
        }

        SwapMode swapMode = this.autoSwap.getMode();
        int originalSlot = this.mc.field_1724.method_31548().field_7545;
        int maceSlotToUse = -1;

        boolean targetHasArmor = false;
        if (target instanceof class_1309 living) {
            for (class_1799 armor : living.method_5661()) {
                if (!armor.method_7960()) {
                    targetHasArmor = true;
                    break;
                }
            }
        }

        if (this.maceBreach.getValue() && targetHasArmor) {
            maceSlotToUse = this.getBreachMaceSlot();
        }

        if (maceSlotToUse == -1) {
            maceSlotToUse = this.getMaceSlot();
        }

        if (maceSlotToUse == -1 && !this.maceCheck.getValue()) {
            maceSlotToUse = originalSlot;
        }

        if (maceSlotToUse == -1) {
            return false;
        }

        boolean needToSwap = originalSlot != maceSlotToUse;

        if (swapMode == SwapMode.Off && needToSwap) {
            return false;
        }

        if (swapMode == SwapMode.Silent && needToSwap) {
            this.mc.field_1724.field_3944.method_52787(new class_2868(maceSlotToUse));
        } else if (swapMode == SwapMode.Normal && needToSwap) {
            this.mc.field_1724.method_31548().field_7545 = maceSlotToUse;
        }

        this.mc.field_1761.method_2918(this.mc.field_1724, target);

        if (this.swing.getValue()) {
            this.mc.field_1724.method_6104(class_1268.field_5808);
        }

        if (swapMode == SwapMode.Silent && needToSwap) {
            this.mc.field_1724.field_3944.method_52787(new class_2868(originalSlot));
        }

        return true;
    }

    private int getMaceSlot() {
        if (this.mc.field_1724 == null || this.mc.field_1687 == null) return -1;

        float maxDamage = 0;
        int slot = -1;

        var registry = this.mc.field_1687.method_30349();

        var sharpness = registry.method_30530(class_7924.field_41265)
                .method_40264(class_1893.field_9118)
                .orElse(null);

        for (int i = 0; i < 9; i++) {
            class_1799 stack = this.mc.field_1724.method_31548().method_5438(i);

            if (!(stack.method_7909() instanceof class_9362)) continue;

            int level = 0;
            if (sharpness != null) {
                level = class_1890.method_8225(sharpness, stack);
            }

            float damage = 7.0F + (0.5F * level + 0.5F);

            if (damage > maxDamage) {
                maxDamage = damage;
                slot = i;
            }
        }
        return slot;
    }

    private int getBreachMaceSlot() {
        if (this.mc.field_1724 == null || this.mc.field_1687 == null) return -1;

        int slot = -1;
        int maxBreach = 0;

        var registry = this.mc.field_1687.method_30349();


        var breach = registry.method_30530(class_7924.field_41265)
                .method_40264(class_1893.field_50158)
                .orElse(null);

        for (int i = 0; i < 9; i++) {
            class_1799 stack = this.mc.field_1724.method_31548().method_5438(i);

            if (!(stack.method_7909() instanceof class_9362)) continue;

            int level = 0;
            if (breach != null) {
                level = class_1890.method_8225(breach, stack);
            }

            if (level > maxBreach) {
                maxBreach = level;
                slot = i;
            }
        }
        return slot;
    }

    private class_1297 getAttackTarget() {
        if (this.mc.field_1687 == null || this.mc.field_1724 == null) return null;

        class_1297 attackTarget = null;
        double min = Double.MAX_VALUE;

        for (class_1297 entity : this.mc.field_1687.method_18112()) {
            if (entity == null || entity == this.mc.field_1724) continue;
            if (!entity.method_5805()) continue;
            if (!this.isEnemy(entity)) continue;
            if (entity instanceof class_1657 e && this.isFriend(e)) continue;

            if (entity instanceof class_1667 || entity instanceof class_1674
                    || entity instanceof class_1676 || entity instanceof class_1687) continue;

            if (this.armorCheck.getValue() && entity instanceof class_1309 living) {
                boolean hasArmor = false;
                for (class_1799 stack : living.method_5661()) {
                    if (!stack.method_7960()) {
                        hasArmor = true;
                        break;
                    }
                }
                if (!hasArmor) continue;
            }

            double dist = this.mc.field_1724.method_5739(entity);
            if (dist > this.searchRange.getValue()) continue;

            SortPriority prio = this.priority.getMode();

            if (prio == SortPriority.Distance) {
                if (dist < min) {
                    min = dist;
                    attackTarget = entity;
                }
            } else if (prio == SortPriority.Health) {
                if (entity instanceof class_1309 e) {
                    float health = e.method_6032() + e.method_6067();
                    if (health < min) {
                        min = health;
                        attackTarget = entity;
                    }
                }
            } else if (prio == SortPriority.Armor) {
                if (entity instanceof class_1309 e) {
                    float armorDurability = this.getArmorDurability(e);
                    if (armorDurability < min) {
                        min = armorDurability;
                        attackTarget = entity;
                    }
                }
            }
        }
        return attackTarget;
    }

    private float getArmorDurability(class_1309 e) {
        float dmg = 0;
        float max = 0;
        for (class_1799 armor : e.method_5661()) {
            if (armor != null && !armor.method_7960()) {
                dmg += armor.method_7919();
                max += armor.method_7936();
            }
        }
        return max > 0 ? 100 - (dmg / max * 100) : 0;
    }

    private boolean isHoldingMace() {
        if (this.mc.field_1724 == null) return false;
        if (!this.maceCheck.getValue()) return true;
        return this.mc.field_1724.method_6047().method_7909() instanceof class_9362;
    }

    // Calculate rotations with slight randomization of the aim height
    private float[] getRotationsTo(class_1297 target) {
        if (this.mc.field_1724 == null) return new float[]{0, 0};

        class_243 eyePos = this.mc.field_1724.method_33571();

        // Add small randomization to target position
        double targetHeight = target.method_17682() * (0.4 + Math.random() * 0.4);
        class_243 targetPos = target.method_19538().method_1031(0, targetHeight, 0);

        double deltaX = targetPos.field_1352 - eyePos.field_1352;
        double deltaY = targetPos.field_1351 - eyePos.field_1351;
        double deltaZ = targetPos.field_1350 - eyePos.field_1350;

        double distance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);

        float yaw = (float) (Math.atan2(deltaZ, deltaX) * 180.0 / Math.PI) - 90.0f;
        float pitch = (float) (-Math.atan2(deltaY, distance) * 180.0 / Math.PI);

        yaw = class_3532.method_15393(yaw);
        pitch = class_3532.method_15393(pitch);

        return new float[]{yaw, pitch};
    }

    // Rotate toward the target, limited to a randomized step per tick
    private void smoothRotateToTarget(float[] targetRotations) {
        if (targetRotations == null || this.mc.field_1724 == null) return;

        float currentYaw = this.mc.field_1724.method_36454();
        float currentPitch = this.mc.field_1724.method_36455();

        float targetYaw = targetRotations[0];
        float targetPitch = targetRotations[1];

        float yawDiff = class_3532.method_15393(targetYaw - currentYaw);
        float pitchDiff = class_3532.method_15393(targetPitch - currentPitch);

        float maxRotation = (float) (this.rotationSpeed.getValue() * (0.8 + Math.random() * 0.4));

        float newYaw = currentYaw;
        float newPitch = currentPitch;

        if (Math.abs(yawDiff) > 0.1f) {
            float yawStep = Math.min(Math.abs(yawDiff), maxRotation);
            if (yawDiff < 0) yawStep = -yawStep;
            newYaw = currentYaw + yawStep;
        }

        if (Math.abs(pitchDiff) > 0.1f) {
            float pitchStep = Math.min(Math.abs(pitchDiff), maxRotation);
            if (pitchDiff < 0) pitchStep = -pitchStep;
            newPitch = currentPitch + pitchStep;
        }

        this.mc.field_1724.method_36456(newYaw);
        this.mc.field_1724.method_36457(newPitch);
    }

    private boolean isEnemy(class_1297 e) {
        if (e.method_5767() && !this.invisibles.getValue()) return false;

        TargetFilter filter = this.entityFilter.getMode();
        if (filter == TargetFilter.Players) return e instanceof class_1657;
        if (filter == TargetFilter.Monsters) return this.isMonster(e);
        if (filter == TargetFilter.Neutrals) return this.isNeutral(e);
        if (filter == TargetFilter.Animals) return this.isPassive(e);
        if (filter == TargetFilter.All) return e instanceof class_1657 || this.isMonster(e) || this.isNeutral(e) || this.isPassive(e);
        if (filter == TargetFilter.None) return false;
        return false;
    }

    private boolean isMonster(class_1297 e) {
        return e instanceof class_1588;
    }

    private boolean isNeutral(class_1297 e) {
        return e instanceof class_4836 || e instanceof class_1439;
    }

    private boolean isPassive(class_1297 e) {
        return e instanceof class_1429;
    }

    private boolean isFriend(class_1657 p) {
        return false;
    }

    public class_1297 getEntityTarget() {
        return this.entityTarget;
    }

    @Override
    public String getSuffix() {
        return this.mode.getMode().name();
    }

    public enum AuraMode {
        Switch, Single
    }

    public enum SortPriority {
        Health, Distance, Armor
    }

    public enum TargetFilter {
        Players, Monsters, Neutrals, Animals, All, None
    }

    public enum SwapMode {
        Off, Normal, Silent
    }
}
