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

import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2818;
import net.minecraft.class_2902;

public class SkybaseDetector extends Module implements TickListener, GameRenderListener {
    private final NumberSetting minHeight = new NumberSetting(EncryptedString.of("Min Height"), 100, 320, 250, 10);
    private final NumberSetting range = new NumberSetting(EncryptedString.of("Chunk Range"), 1, 32, 16, 1);

    private final Set<class_2338> skyBlocks = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private int timer = 0;

    public SkybaseDetector() {
        super(EncryptedString.of("Skybase Detector"), EncryptedString.of("Finds blocks at high altitudes"), -1, Category.Donut);
        addSettings(minHeight, range);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        eventManager.add(GameRenderListener.class, this);
        skyBlocks.clear();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        eventManager.remove(GameRenderListener.class, this);
        skyBlocks.clear();
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1687 == null || mc.field_1724 == null)
            return;
        if (timer++ < 40)
            return; // Slow update
        timer = 0;
        skyBlocks.clear();

        int r = range.getValueInt();
        int minY = minHeight.getValueInt();
        int px = mc.field_1724.method_31476().field_9181;
        int pz = mc.field_1724.method_31476().field_9180;

        for (int x = px - r; x <= px + r; x++) {
            for (int z = pz - r; z <= pz + r; z++) {
                if (mc.field_1687.method_2935().method_12123(x, z)) {
                    class_2818 chunk = mc.field_1687.method_8497(x, z);

                    for (int y = minY; y < mc.field_1687.method_31600(); y += 5) {
                        chunk.method_12032(class_2902.class_2903.field_13197).method_12603(0, 0); // result unused
                    }

                    // Only block entities at or above minY are collected
                    for (class_2338 pos : chunk.method_12021()) {
                        if (pos.method_10264() >= minY) {
                            skyBlocks.add(pos);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onGameRender(GameRenderEvent event) {
        if (skyBlocks.isEmpty())
            return;
        for (class_2338 pos : skyBlocks) {
            RenderUtils.drawBoxFancy(event.matrices, new class_238(pos), Color.CYAN, 100);
            RenderUtils.renderTracer(event.matrices, pos.method_46558(), Color.CYAN);
        }
    }
}
