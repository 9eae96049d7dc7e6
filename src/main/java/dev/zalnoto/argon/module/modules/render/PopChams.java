/*
 * Keeps a short-lived copy of another player whenever a status-35 class_2663 arrives. spawnGhost
 * builds a class_745 from the player's method_7334 value, copies its position and rotation, and
 * stores it with its creation time. onGameRender draws every stored copy relative to the camera
 * each frame, and onTick removes entries older than fadeTime. The map is cleared on both enable
 * and disable, so copies never carry over between sessions.
 */
package dev.zalnoto.argon.module.modules.render;

import dev.zalnoto.argon.event.events.GameRenderListener;
import dev.zalnoto.argon.event.events.PacketReceiveListener;
import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2663;
import net.minecraft.class_745;

public class PopChams extends Module implements PacketReceiveListener, GameRenderListener, TickListener {
    /**
     * Lifetime in milliseconds, measured against System.currentTimeMillis in both onTick and
     * onGameRender.
     */
    private final NumberSetting fadeTime = new NumberSetting(EncryptedString.of("Fade Time"), 100, 2000, 1000, 100);
    /**
     * ConcurrentHashMap iterators are weakly consistent, so removeIf in onTick and the loop in
     * onGameRender do not throw ConcurrentModificationException. Each event adds a fresh object,
     * so repeated events add separate entries.
     */
    private final ConcurrentHashMap<class_745, Long> ghosts = new ConcurrentHashMap<>();

    public PopChams() {
        super(EncryptedString.of("PopChams"), EncryptedString.of("Renders a ghost when a player pops a totem"), -1, Category.VISUALS);
        addSettings(fadeTime);
    }

    @Override
    public void onEnable() {
        eventManager.add(PacketReceiveListener.class, this);
        eventManager.add(GameRenderListener.class, this);
        eventManager.add(TickListener.class, this);
        ghosts.clear();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(PacketReceiveListener.class, this);
        eventManager.remove(GameRenderListener.class, this);
        eventManager.remove(TickListener.class, this);
        ghosts.clear();
        super.onDisable();
    }

    @Override
    public void onPacketReceive(PacketReceiveEvent event) {
        if (event.packet instanceof class_2663 packet) {
            // Entity status 35 is sent when a totem of undying is used
            if (packet.method_11470() == 35) {
                class_1297 entity = packet.method_11469(mc.field_1687);
                // The local player is excluded. A null or non-class_1657 result fails the
                // instanceof test and is ignored.
                if (entity instanceof class_1657 player && entity != mc.field_1724) {
                    spawnGhost(player);
                }
            }
        }
    }

    private void spawnGhost(class_1657 player) {
        class_745 ghost = new class_745(mc.field_1687, player.method_7334());

        // method_5719 copies from the player first. The rotation values and the four fields below
        // are then set explicitly, so the copy starts posed as the player was.
        ghost.method_5719(player);
        ghost.method_5847(player.method_5791());
        ghost.method_5636(player.method_43078());
        ghost.method_36457(player.method_36455());
        ghost.field_6004 = player.field_6004;
        ghost.field_5982 = player.field_5982;
        ghost.field_6259 = player.field_6259;
        ghost.field_6220 = player.field_6220;
        
        ghosts.put(ghost, System.currentTimeMillis());
    }

    @Override
    public void onTick() {
        long now = System.currentTimeMillis();
        long maxAge = fadeTime.getValueLong();
        // With fadeTime 1000, an entry made at t=5000 is removed on the first tick after t=6000.
        ghosts.entrySet().removeIf(entry -> now - entry.getValue() > maxAge);
    }

    @Override
    public void onGameRender(GameRenderEvent event) {
        long now = System.currentTimeMillis();
        long maxAge = fadeTime.getValueLong();
        
        for (Map.Entry<class_745, Long> entry : ghosts.entrySet()) {
            class_745 ghost = entry.getKey();
            long age = now - entry.getValue();
            // Falls linearly from 1 at creation to 0 at maxAge, so age 250 of 1000 gives 0.75. It
            // is only used to skip copies that expired since the last tick.
            float alpha = 1.0f - ((float) age / maxAge);
            
            if (alpha <= 0) continue;
            
            // The catch below swallows any render exception before the pop, so the push and pop
            // stay balanced even when the draw throws.
            event.matrices.method_22903();
            
            // Positions are passed as offsets from the camera position, alongside event.matrices.
            double x = ghost.method_23317() - mc.field_1773.method_19418().method_19326().field_1352;
            double y = ghost.method_23318() - mc.field_1773.method_19418().method_19326().field_1351;
            double z = ghost.method_23321() - mc.field_1773.method_19418().method_19326().field_1350;
            
            try {
                mc.method_1561().method_3954(
                    ghost,
                    x, y, z,
                    ghost.method_36454(),
                    event.delta,
                    event.matrices,
                    mc.method_22940().method_23000(),
                    15728880
                );
            } catch (Exception ignored) {}
            
            event.matrices.method_22909();
        }
    }
}
