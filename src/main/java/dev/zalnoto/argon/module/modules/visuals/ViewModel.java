/*
 * Holds six number settings, a scale and a position offset for each axis, as public fields of a
 * module in the visuals category. The constructor stores itself in a public static field, giving
 * direct access to those settings.
 */
package dev.zalnoto.argon.module.modules.visuals;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

public class ViewModel extends Module implements TickListener {
    /**
     * Set in the constructor, so it is null until a ViewModel is built and then refers to the most
     * recently built one.
     */
    public static ViewModel INSTANCE;

    public final NumberSetting scaleX = new NumberSetting(EncryptedString.of("Scale X"), 0.1, 2.0, 1.0, 0.1);
    public final NumberSetting scaleY = new NumberSetting(EncryptedString.of("Scale Y"), 0.1, 2.0, 1.0, 0.1);
    public final NumberSetting scaleZ = new NumberSetting(EncryptedString.of("Scale Z"), 0.1, 2.0, 1.0, 0.1);

    public final NumberSetting posX = new NumberSetting(EncryptedString.of("Pos X"), -2.0, 2.0, 0.0, 0.1);
    public final NumberSetting posY = new NumberSetting(EncryptedString.of("Pos Y"), -2.0, 2.0, 0.0, 0.1);
    public final NumberSetting posZ = new NumberSetting(EncryptedString.of("Pos Z"), -2.0, 2.0, 0.0, 0.1);

    public ViewModel() {
        super(EncryptedString.of("ViewModel"), EncryptedString.of("Customize hand position"), -1, Category.VISUALS);
        this.addSettings(scaleX, scaleY, scaleZ, posX, posY, posZ);
        INSTANCE = this;
    }

    @Override
    public void onEnable() {
        // Enabling registers for ticks and disabling removes that registration; onTick itself has
        // an empty body.
        eventManager.add(TickListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        super.onDisable();
    }

    @Override
    public void onTick() {}
}
