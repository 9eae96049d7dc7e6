package dev.zalnoto.argon.module.modules.Crystal;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.InventoryUtils;
import dev.zalnoto.argon.utils.WorldUtils;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_239;
import net.minecraft.class_3966;

import org.lwjgl.glfw.GLFW;

public final class TotemHit extends Module implements TickListener {

    private final NumberSetting switchDelay = new NumberSetting(EncryptedString.of("Switch Delay"), 0, 10, 0, 0.1)
            .setDescription(EncryptedString.of("The delay in ticks between switching to sword and attacking."));
    private final BooleanSetting autoSwap = new BooleanSetting(EncryptedString.of("Auto Swap"), false)
            .setDescription(EncryptedString.of("Automatically swaps back to the totem after hitting the player."));

    private int clock = 0;
    private int originalSlot = -1;
    private boolean isAttacking = false;
    private class_1297 targetEntity = null;

    public TotemHit() {
        super(EncryptedString.of("Totem Hit"), EncryptedString.of("Automatically hits a player with your sword while you hold a totem."), -1, Category.Crystal);
        this.addSettings(switchDelay, autoSwap);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        this.resetState();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) {
            this.resetState();
            return;
        }

        if (this.isAttacking) {
            this.continueAttackSequence();
            return;
        }

        if (this.isHoldingTotem() && GLFW.glfwGetMouseButton(mc.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS) {
            class_239 hitResult = mc.field_1765;
            if (hitResult != null && hitResult.method_17783() == class_239.class_240.field_1331) {
                this.targetEntity = ((class_3966) hitResult).method_17782();
                if (targetEntity instanceof class_1657) {
                    this.startAttackSequence();
                }
            }
        }
    }

    private boolean isHoldingTotem() {
        return mc.field_1724.method_6047().method_7909() == class_1802.field_8288;
    }

    private void startAttackSequence() {
        int swordSlot = InventoryUtils.getSwordSlot();
        if (swordSlot == -1) return;

        this.originalSlot = mc.field_1724.method_31548().field_7545;
        this.isAttacking = true;

        InventoryUtils.setInvSlot(swordSlot);
        this.clock = this.switchDelay.getValueInt();
    }

    private void continueAttackSequence() {
        if (this.clock > 0) {
            this.clock--;
            return;
        }

        if (targetEntity != null) {
            WorldUtils.hitEntity(targetEntity, true);
        }

        if (this.autoSwap.getValue() && originalSlot != -1) {
            InventoryUtils.setInvSlot(this.originalSlot);
        }

        this.resetState();
    }

    private void resetState() {
        this.isAttacking = false;
        this.targetEntity = null;
        this.originalSlot = -1;
        this.clock = 0;
    }
}
