package dev.zalnoto.argon.module.modules.Mace;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.KeybindSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9362;

import org.lwjgl.glfw.GLFW;

import static dev.zalnoto.argon.utils.EncryptedString.of;

public class MaceSwap extends Module implements TickListener {
    private final KeybindSetting activateKey = new KeybindSetting(
            of("Activate Key"),
            GLFW.GLFW_KEY_UNKNOWN,
            true)
            .setDescription(of("Hold this key to swap to mace"));

    private final ModeSetting<SwapMode> swapMode = new ModeSetting<>(
            of("Mode"),
            SwapMode.BEST_DAMAGE,
            SwapMode.class)
            .setDescription(
                    of("Best Damage: Highest damage mace | Best Breach: Highest breach | First Found: First mace in hotbar"));

    private final BooleanSetting switchBack = new BooleanSetting(of("Switch Back"), true)
            .setDescription(of("Switch back to previous item when key released"));

    private final NumberSetting switchBackDelay = new NumberSetting(of("Delay"), 0.0, 20.0, 2.0, 0.1)
            .setDescription(of("Ticks to wait before switching back"));

    private int previousSlot = -1;
    private int switchBackTimer = 0;
    private boolean hasSwapped = false;

    public MaceSwap() {
        super(of("MaceSwap"), of("Quickly swap to mace when holding activation key"), -1, Category.Mace);
        addSettings(activateKey, swapMode, switchBack, switchBackDelay);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        previousSlot = -1;
        switchBackTimer = 0;
        hasSwapped = false;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        if (hasSwapped && switchBack.getValue() && previousSlot != -1 && mc.field_1724 != null) {
            mc.field_1724.method_31548().field_7545 = previousSlot;
        }
        previousSlot = -1;
        switchBackTimer = 0;
        hasSwapped = false;
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null)
            return;

        boolean keyPressed = isKeybindDown(activateKey.getKey());

        if (keyPressed) {
            performMaceSwap();
        } else if (hasSwapped && switchBack.getValue()) {
            handleSwitchBack();
        }
    }

    private void performMaceSwap() {
        if (mc.field_1724 == null)
            return;

        int maceSlot = getBestMaceSlot();
        if (maceSlot != -1) {
            if (!hasSwapped) {
                previousSlot = mc.field_1724.method_31548().field_7545;
            }

            mc.field_1724.method_31548().field_7545 = maceSlot;
            hasSwapped = true;
            switchBackTimer = 0;
        }
    }

    private void handleSwitchBack() {
        if (switchBackTimer < switchBackDelay.getValueInt()) {
            switchBackTimer++;
        } else {
            if (previousSlot != -1 && mc.field_1724 != null) {
                mc.field_1724.method_31548().field_7545 = previousSlot;
                previousSlot = -1;
                hasSwapped = false;
                switchBackTimer = 0;
            }
        }
    }

    private int getBestMaceSlot() {
        return switch (swapMode.getMode()) {
            case BEST_DAMAGE -> getBestDamageMaceSlot();
            case BEST_BREACH -> getBestBreachMaceSlot();
            case FIRST_FOUND -> getFirstMaceSlot();
        };
    }

    private int getBestDamageMaceSlot() {
        if (mc.field_1724 == null || mc.field_1687 == null)
            return -1;

        float maxDamage = 0;
        int bestSlot = -1;

        class_6880<class_1887> sharpnessEntry = mc.field_1687.method_30349()
                .method_30530(class_7924.field_41265)
                .method_40264(class_1893.field_9118)
                .orElse(null);

        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);

            if (stack.method_7909() instanceof class_9362) {
                int sharpnessLevel = 0;
                if (sharpnessEntry != null) {
                    sharpnessLevel = class_1890.method_8225(sharpnessEntry, stack);
                }
                float sharpnessBonus = sharpnessLevel * 0.5f;
                float damage = 5.0f + sharpnessBonus;

                if (damage > maxDamage) {
                    maxDamage = damage;
                    bestSlot = i;
                }
            }
        }

        return bestSlot;
    }

    private int getBestBreachMaceSlot() {
        if (mc.field_1724 == null || mc.field_1687 == null)
            return -1;

        int maxBreach = -1;
        int bestSlot = -1;

        class_6880<class_1887> breachEntry = mc.field_1687.method_30349()
                .method_30530(class_7924.field_41265)
                .method_40264(class_1893.field_50158)
                .orElse(null);

        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);

            if (stack.method_7909() instanceof class_9362) {
                int breach = 0;
                if (breachEntry != null) {
                    breach = class_1890.method_8225(breachEntry, stack);
                }

                if (breach > maxBreach) {
                    maxBreach = breach;
                    bestSlot = i;
                }
            }
        }

        return bestSlot;
    }

    private int getFirstMaceSlot() {
        if (mc.field_1724 == null)
            return -1;

        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_7909() instanceof class_9362) {
                return i;
            }
        }

        return -1;
    }

    private boolean isKeybindDown(int key) {
        if (mc.method_22683() == null)
            return false;
        return key != GLFW.GLFW_KEY_UNKNOWN &&
                GLFW.glfwGetKey(mc.method_22683().method_4490(), key) == GLFW.GLFW_PRESS;
    }

    public enum SwapMode {
        BEST_DAMAGE,
        BEST_BREACH,
        FIRST_FOUND
    }
}
