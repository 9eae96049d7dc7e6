/*
 * Holds four toggles and publishes itself through the static INSTANCE so other code can read them.
 * The constructor assigns INSTANCE, so it always refers to the most recently built NoRender. While
 * enabled it listens for ticks, and onTick does nothing until field_1724 exists.
 */
package dev.zalnoto.argon.module.modules.render;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.utils.EncryptedString;

public class NoRender extends Module implements TickListener {
    /**
     * Null until a NoRender has been constructed, and replaced by each later construction.
     */
    public static NoRender INSTANCE;
    
    public final BooleanSetting hurtCam = new BooleanSetting(EncryptedString.of("HurtCam"), true)
            .setDescription(EncryptedString.of("Disables the hurt camera effect"));
            
    public final BooleanSetting fire = new BooleanSetting(EncryptedString.of("Fire"), true)
            .setDescription(EncryptedString.of("Disables fire overlay"));
            
    public final BooleanSetting bobbing = new BooleanSetting(EncryptedString.of("Bobbing"), true)
            .setDescription(EncryptedString.of("Disables view bobbing"));
            
    public final BooleanSetting fog = new BooleanSetting(EncryptedString.of("Fog"), false)
            .setDescription(EncryptedString.of("Disables fog (Not fully implemented yet)"));

    public NoRender() {
        super(EncryptedString.of("NoRender"), EncryptedString.of("Prevents various elements from rendering"), -1, Category.VISUALS);
        addSettings(hurtCam, fire, bobbing, fog);
        INSTANCE = this;
    }

    @Override
    public void onEnable() {
        // Registered before super.onEnable, and removed in onDisable in the same order.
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
        if (mc.field_1724 == null) return;

        if (fire.getValue() && mc.field_1724.method_5809()) 
        {
        }
    }
}
