package dev.zalnoto.argon.module.modules.misc;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.InventoryUtils;

import net.minecraft.class_1802;

public final class AutoPearlCatch extends Module implements TickListener {
    private final NumberSetting throwHeight = new NumberSetting(EncryptedString.of("Throw Height"), 10, 100, 50, 1);
    private final NumberSetting throwDelay = new NumberSetting(EncryptedString.of("Throw Delay"), 1, 20, 5, 1);
    private final BooleanSetting silent = new BooleanSetting(EncryptedString.of("Silent"), false);
    private final BooleanSetting autoThrow = new BooleanSetting(EncryptedString.of("Auto Throw"), true);
    
    private int throwTicks = 0;
    private boolean hasThrownPearl = false;
    private int previousSlot = -1;
    
    public AutoPearlCatch() {
        super(EncryptedString.of("AutoPearlCatch"), EncryptedString.of("Automatically throws pearls when falling"), -1, Category.MISC);
        addSettings(throwHeight, throwDelay, silent, autoThrow);
    }
    
    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        hasThrownPearl = false;
        throwTicks = 0;
        previousSlot = -1;
        super.onEnable();
    }
    
    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        
        // Switch back to previous slot if needed
        if (mc.field_1724 != null && previousSlot != -1 && !silent.getValue()) {
            mc.field_1724.method_31548().field_7545 = previousSlot;
        }
        
        mc.field_1690.field_1904.method_23481(false);
        hasThrownPearl = false;
        throwTicks = 0;
        previousSlot = -1;
        super.onDisable();
    }
    
    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1755 != null) return;
        
        if (!autoThrow.getValue()) return;
        
        // Check if we're falling and above throw height
        if (mc.field_1724.field_6017 >= throwHeight.getValueFloat() && !hasThrownPearl) {
            // Find pearl in hotbar
            int pearlSlot = InventoryUtils.findItemInHotbar(class_1802.field_8634);
            
            if (pearlSlot != -1) {
                // Switch to pearl slot
                if (previousSlot == -1 && !silent.getValue()) {
                    previousSlot = mc.field_1724.method_31548().field_7545;
                }
                mc.field_1724.method_31548().field_7545 = pearlSlot;
                
                // Wait for delay
                throwTicks++;
                if (throwTicks >= throwDelay.getValueInt()) {
                    // Throw pearl
                    mc.field_1690.field_1904.method_23481(true);
                    
                    // Release after short time
                    if (throwTicks >= throwDelay.getValueInt() + 2) {
                        mc.field_1690.field_1904.method_23481(false);
                        hasThrownPearl = true;
                        
                        // Switch back to previous slot if not silent
                        if (!silent.getValue() && previousSlot != -1) {
                            mc.field_1724.method_31548().field_7545 = previousSlot;
                            previousSlot = -1;
                        }
                    }
                }
            }
        } else if (mc.field_1724.method_24828() || mc.field_1724.field_6017 < throwHeight.getValueFloat() * 0.5f) {
            // Reset when landed or fallen below 50% of throw height
            hasThrownPearl = false;
            throwTicks = 0;
            
            // Make sure we're not using an item
            mc.field_1690.field_1904.method_23481(false);
        }
    }
}
