package dev.zalnoto.argon.module.modules.Donut;

import dev.zalnoto.argon.event.events.GameRenderListener;
import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.RenderUtils;

import java.awt.Color;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;

public class SugarCaneESP extends Module implements TickListener, GameRenderListener {
    private final NumberSetting range = new NumberSetting(EncryptedString.of("Range"), 10, 100, 50, 5);

    private final Set<class_2338> cane = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private int timer = 0;

    public SugarCaneESP() {
        super(EncryptedString.of("Sugar Cane ESP"), EncryptedString.of("Highlights Sugar Cane (Farm bases)"), -1, Category.Donut);
        addSettings(range);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        eventManager.add(GameRenderListener.class, this);
        cane.clear();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        eventManager.remove(GameRenderListener.class, this);
        cane.clear();
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        if (timer++ < 20) return;
        timer = 0;
        cane.clear();

        int r = range.getValueInt();
        class_2338.method_25996(mc.field_1724.method_24515(), r, r, r).forEach(pos -> {
            if (mc.field_1687.method_8320(pos).method_26204() == class_2246.field_10424) {
                cane.add(pos.method_10062());
            }
        });
    }

    @Override
    public void onGameRender(GameRenderEvent event) {
        if (cane.isEmpty()) return;
        for (class_2338 pos : cane) {
            RenderUtils.drawBoxFancy(
                    event.matrices,
                    new class_238(pos),
                    Color.GREEN,
                    100);
        }
    }
}
