/*
 * Holds the client world's time at the Time setting by writing that value on every tick while the
 * module is enabled. It subscribes to ticks on enable and unsubscribes on disable, so the writes
 * stop as soon as the module is turned off.
 */
package dev.zalnoto.argon.module.modules.visuals;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

public class TimeChanger extends Module implements TickListener {

    /**
     * Passed to method_8435 as a long on each tick, with 12000 as the default.
     */
    private final NumberSetting time = new NumberSetting(EncryptedString.of("Time"), 0, 24000, 12000, 100);

    public TimeChanger() {
        super(EncryptedString.of("TimeChanger"),
            EncryptedString.of("Change client-side time"),
            -1,
            Category.VISUALS);
        addSettings(time);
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
        // Skips the tick when no world is loaded, such as on menus.
        if (mc.field_1687 != null) {
            // Written every tick, as the world's own clock moves it on
            mc.field_1687.method_8435(time.getValueLong());
        }
    }
}
