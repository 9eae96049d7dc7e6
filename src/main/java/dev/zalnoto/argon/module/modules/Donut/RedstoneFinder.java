package dev.zalnoto.argon.module.modules.Donut;

import dev.zalnoto.argon.event.events.GameRenderListener;
import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.RenderUtils;

import java.awt.Color;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2586;
import net.minecraft.class_2818;

public class RedstoneFinder extends Module implements TickListener, GameRenderListener {
    private final NumberSetting range = new NumberSetting(EncryptedString.of("Range"), 1, 20, 8, 1);
    private final BooleanSetting deepScan = new BooleanSetting(EncryptedString.of("Deep Scan"), false)
            .setDescription(EncryptedString.of("Scans every block instead of just BlockEntities (Laggy!)"));

    private final Set<class_2338> redstonePositions = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private int timer = 0;

    public RedstoneFinder() {
        super(EncryptedString.of("Redstone Finder"), EncryptedString.of("Highlights Redstone Components"), -1, Category.Donut);
        addSettings(range, deepScan);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        eventManager.add(GameRenderListener.class, this);
        redstonePositions.clear();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        eventManager.remove(GameRenderListener.class, this);
        redstonePositions.clear();
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        if (timer++ < 20) return;
        timer = 0;
        redstonePositions.clear();

        int r = range.getValueInt();
        // Chunk coordinates of the player
        int px = mc.field_1724.method_31476().field_9181;
        int pz = mc.field_1724.method_31476().field_9180;

        for (int x = px - r; x <= px + r; x++) {
            for (int z = pz - r; z <= pz + r; z++) {
                if (mc.field_1687.method_2935().method_12123(x, z)) {
                    class_2818 chunk = mc.field_1687.method_8497(x, z);

                    // Fast Scan: BlockEntities
                    for (class_2586 be : chunk.method_12214().values()) {
                        class_2248 b = be.method_11010().method_26204();
                        if (isRedstone(b)) {
                            redstonePositions.add(be.method_11016());
                        }
                    }

                    // Deep scan is not implemented; only block entities are checked
                    if (deepScan.getValue()) {
                    }
                }
            }
        }
    }

    private boolean isRedstone(class_2248 b) {
        return b == class_2246.field_10091 || b == class_2246.field_10523 ||
                b == class_2246.field_10301 ||
                b == class_2246.field_10450 ||
                b == class_2246.field_10377 || b == class_2246.field_10282 ||
                b == class_2246.field_10560 || b == class_2246.field_10615 ||
                b == class_2246.field_10312 ||
                b == class_2246.field_10200 ||
                b == class_2246.field_10228 ||
                b == class_2246.field_10375;
    }

    @Override
    public void onGameRender(GameRenderEvent event) {
        if (redstonePositions.isEmpty()) return;
        for (class_2338 pos : redstonePositions) {
            RenderUtils.drawBoxFancy(
                    event.matrices,
                    new class_238(pos),
                    Color.RED,
                    100);
        }
    }
}
