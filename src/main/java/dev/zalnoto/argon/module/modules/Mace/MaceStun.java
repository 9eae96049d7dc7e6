package dev.zalnoto.argon.module.modules.Mace;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.NumberSetting;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_239;
import net.minecraft.class_3966;
import net.minecraft.class_9362;

import static dev.zalnoto.argon.utils.EncryptedString.of;

public final class MaceStun extends Module implements TickListener {
    private final NumberSetting switchDelay = new NumberSetting(of("Switch Delay"), 0.00,
            8.00, 1.00, 0.1)
            .setDescription(of("The delay between switching to the mace and back to the sword"));

    private int tickCounter = 0;
    private boolean isWaiting = false;
    private int maceSlot = -1;
    private int swordSlot = -1;
    private boolean didSwing = false;

    public MaceStun() {
        super(of("Mace Stun"), of("Combines mace and sword damage on hit"), -1, Category.Mace);
        addSettings(switchDelay);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);

        tickCounter = 0;
        isWaiting = false;
        maceSlot = -1;
        swordSlot = -1;
        didSwing = false;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);

        if (isWaiting && swordSlot != -1 && mc.field_1724 != null) {
            mc.field_1724.method_31548().field_7545 = swordSlot;
        }

        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1761 == null) {
            return;
        }

        if (mc.field_1724.field_6252 && !didSwing) {
            class_1799 mainHandItem = mc.field_1724.method_6047();

            if (mainHandItem.method_7909() instanceof class_1829) {
                class_239 hitResult = mc.field_1765;

                if (hitResult instanceof class_3966 entityHitResult) {
                    class_1297 target = entityHitResult.method_17782();

                    if (target instanceof class_1309) {
                        if (maceSlot == -1) {
                            maceSlot = findMaceSlot();
                        }

                        swordSlot = mc.field_1724.method_31548().field_7545;

                        if (maceSlot != -1 && maceSlot != swordSlot) {
                            mc.field_1724.method_31548().field_7545 = maceSlot;
                            isWaiting = true;
                            tickCounter = 0;
                        }
                    }
                }
            }

            didSwing = true;
        }

        if (!mc.field_1724.field_6252) {
            didSwing = false;
        }

        if (isWaiting) {
            tickCounter++;

            if (tickCounter > switchDelay.getValueInt()) {
                if (swordSlot != -1) {
                    mc.field_1724.method_31548().field_7545 = swordSlot;
                }

                isWaiting = false;
                tickCounter = 0;
                maceSlot = -1;
            }
        }

        if (isWaiting) {
            setSuffix("Swapping...");
        } else {
            setSuffix("");
        }
    }

    private int findMaceSlot() {
        if (mc.field_1724 == null) {
            return -1;
        }

        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);

            if (stack.method_7909() instanceof class_9362) {
                return i;
            }

            String itemName = stack.method_7964().getString().toLowerCase();
            if (itemName.contains("mace")) {
                return i;
            }
        }

        return -1;
    }
}
