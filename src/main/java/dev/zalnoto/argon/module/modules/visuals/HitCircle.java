/*
 * Draws an animated ring around players the local player attacks, and keeps it for the number of
 * seconds set by Duration. onAttack records each hit player with a start time in the shared
 * targets list. In single-target mode it replaces the list; in multi-target mode it adds the
 * player or refreshes its entry. On each game-render event, onGameRender first prunes entries that
 * fail the liveness checks or have outlived Duration. It then changes the render state and calls
 * renderCircle for each remaining target, using a color whose alpha falls linearly over the
 * duration. The list is emptied on enable and on disable, so no circle survives a toggle.
 */
package dev.zalnoto.argon.module.modules.visuals;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.zalnoto.argon.event.events.AttackListener;
import dev.zalnoto.argon.event.events.GameRenderListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

public final class HitCircle extends Module implements GameRenderListener, AttackListener {

    private final NumberSetting red = new NumberSetting(EncryptedString.of("Red"), 0, 255, 255, 5)
        .setDescription(EncryptedString.of("Red color component"));
    private final NumberSetting green = new NumberSetting(EncryptedString.of("Green"), 0, 255, 0, 5)
        .setDescription(EncryptedString.of("Green color component"));
    private final NumberSetting blue = new NumberSetting(EncryptedString.of("Blue"), 0, 255, 0, 5)
        .setDescription(EncryptedString.of("Blue color component"));
    /**
     * Upper opacity of the ring; getColor multiplies it by the fade factor, so a value of 200
     * halfway through the duration becomes 100.
     */
    private final NumberSetting alpha = new NumberSetting(EncryptedString.of("Alpha"), 50, 255, 200, 5)
        .setDescription(EncryptedString.of("Transparency"));
    private final NumberSetting radius = new NumberSetting(EncryptedString.of("Radius"), 0.5, 2.0, 1.0, 0.1)
        .setDescription(EncryptedString.of("Radius of the circle"));
    private final NumberSetting speed = new NumberSetting(EncryptedString.of("Speed"), 0.5, 5.0, 1.5, 0.1)
        .setDescription(EncryptedString.of("Speed of the circle animation"));
    private final NumberSetting segments = new NumberSetting(EncryptedString.of("Segments"), 3, 128, 32, 1)
        .setDescription(EncryptedString.of("Number of segments (smoothness)"));
    private final BooleanSetting shade = new BooleanSetting(EncryptedString.of("Shade"), true)
        .setDescription(EncryptedString.of("Shade the circle when going up and down"));
    private final BooleanSetting multiTarget = new BooleanSetting(EncryptedString.of("Multi Target"), false)
        .setDescription(EncryptedString.of("Allow multiple targets to have circles"));
    private final BooleanSetting rainbow = new BooleanSetting(EncryptedString.of("Rainbow"), false)
        .setDescription(EncryptedString.of("Rainbow color effect"));
    private final NumberSetting lineWidth = new NumberSetting(EncryptedString.of("Line Width"), 1.0, 5.0, 2.0, 0.5)
        .setDescription(EncryptedString.of("Width of the circle line"));
    /**
     * In seconds; onGameRender turns it into milliseconds, so 5 becomes 5000 and 2.5 becomes 2500.
     */
    private final NumberSetting duration = new NumberSetting(EncryptedString.of("Duration"), 1, 10, 5, 0.5)
        .setDescription(EncryptedString.of("How long the circle stays (seconds)"));

    /**
     * Pairs a hit player with the millisecond time of its latest hit. startTime is mutable so that
     * a repeat hit in multi-target mode restarts the fade without adding a second entry.
     */
    private static class TargetCircle {
        class_1657 target;
        long startTime;
        
        TargetCircle(class_1657 target) {
            this.target = target;
            this.startTime = System.currentTimeMillis();
        }
    }

    private final List<TargetCircle> targets = new ArrayList<>();

    public HitCircle() {
        super(EncryptedString.of("Hit Circle"),
            EncryptedString.of("Renders circle effect on attacked players"), 
            -1, 
            Category.VISUALS);
        addSettings(red, green, blue, alpha, radius, speed, segments, shade, multiTarget, rainbow, lineWidth, duration);
    }

    @Override
    public void onEnable() {
        eventManager.add(GameRenderListener.class, this);
        eventManager.add(AttackListener.class, this);
        // Drops entries from a previous enabled period so that players hit back then don't get
        // circles again.
        targets.clear();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(GameRenderListener.class, this);
        eventManager.remove(AttackListener.class, this);
        targets.clear();
        super.onDisable();
    }

    @Override
    public void onAttack(AttackEvent event) {
        class_1297 entity = event.getTarget();
        if (entity instanceof class_1657 player) {
            if (player == mc.field_1724) return;
            
            if (multiTarget.getValue()) {
                boolean found = false;
                for (TargetCircle tc : targets) {
                    if (tc.target == player) {
                        tc.startTime = System.currentTimeMillis();
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    targets.add(new TargetCircle(player));
                }
            } else {
                // Clearing first keeps at most one entry in single-target mode; hitting the same
                // player again restarts its timer through a fresh entry.
                targets.clear();
                targets.add(new TargetCircle(player));
            }
        }
    }

    @Override
    public void onGameRender(GameRenderEvent event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        // Returning before the pruning and the state setup costs nothing per frame while no circle
        // is active.
        if (targets.isEmpty()) return;

        class_4587 matrices = event.matrices;
        float tickDelta = event.delta;
        long currentTime = System.currentTimeMillis();
        long maxDuration = (long)(duration.getValue() * 1000);
        
        // Drop targets that are gone, dead or expired
        Iterator<TargetCircle> iterator = targets.iterator();
        // The explicit iterator is what allows removal during the walk; removing from the
        // ArrayList inside a for-each would throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            TargetCircle tc = iterator.next();
            
            if (tc.target == null || tc.target.method_31481() || !tc.target.method_5805()) {
                iterator.remove();
                continue;
            }
            
            // The strict > keeps an entry up to and including elapsed == maxDuration, where the
            // fade factor reaches exactly 0.
            if (currentTime - tc.startTime > maxDuration) {
                iterator.remove();
            }
        }
        
        // Pruning may have emptied the list, and returning here avoids changing and restoring the
        // render state with nothing to draw.
        if (targets.isEmpty()) return;

        // Blending lets the faded alpha show, culling is off so the segments show from either
        // side, and depth testing is off so the ring is drawn over blocks and over the target. All
        // of these are put back after the loop.
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull(); 
        RenderSystem.disableDepthTest();
        RenderSystem.lineWidth((float)lineWidth.getValue());

        // Seconds within a repeating 10-second window (0.0 to 9.999), which drives the vertical
        // sine below.
        double time = (System.currentTimeMillis() % 10000) / 1000.0; 

        for (TargetCircle tc : targets) {
            class_1657 target = tc.target;
            if (target == null || !target.method_5805()) continue;
            
            long elapsed = currentTime - tc.startTime;
            // Linear fade from 1 to 0: an elapsed time of 2500 ms out of 5000 gives 0.5. The clamp
            // keeps the value in [0,1] before it scales the Alpha setting.
            float fadeAlpha = 1.0f - ((float)elapsed / maxDuration);
            fadeAlpha = Math.max(0.0f, Math.min(1.0f, fadeAlpha));
            
            double targetX = class_3532.method_16436(tickDelta, target.field_6014, target.method_23317());
            double targetY = class_3532.method_16436(tickDelta, target.field_6036, target.method_23318());
            double targetZ = class_3532.method_16436(tickDelta, target.field_5969, target.method_23321());

            // The camera position is subtracted in renderCircle, which turns these world
            // coordinates into offsets from the camera.
            class_243 camera = mc.field_1773.method_19418().method_19326();

            // The swing is half of the value also passed as targetHeight. For 1.8 the ring moves
            // ±0.9 around the target's middle, from its feet to its head, with a period of
            // 2/speed seconds (about 1.33 s at 1.5).
            float oscillationAmplitude = target.method_17682() / 2.0f;
            double yOffset = Math.sin(time * Math.PI * speed.getValue()) * oscillationAmplitude;

            // Only the alpha of this color carries the fade; in rainbow mode, renderCircle
            // replaces the RGB part for each vertex.
            Color circleColor = getColor(fadeAlpha);

            // The ring's center height is the target's base Y plus half its height plus the sine
            // offset, so at offset 0 it sits at mid-body.
            renderCircle(matrices, camera, targetX, targetY + oscillationAmplitude + yOffset, targetZ, circleColor, target.method_17682());
        }

        // Puts back the states changed before the loop, so that later rendering is not drawn
        // without depth testing or with wide lines.
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.lineWidth(1.0f);
    }

    /**
     * Moves the matrix stack to the camera-relative center, then adds segs+1 vertices around a
     * flat ring of radius rad at y = 0, each with its own color and alpha. The push and the pop
     * bracket the translation, so it does not leak into the caller's stack or into the next
     * target's circle.
     */
    private void renderCircle(class_4587 matrices, class_243 camera, double x, double y, double z, Color color, float targetHeight) {
        double renderX = x - camera.field_1352;
        double renderY = y - camera.field_1351;
        double renderZ = z - camera.field_1350;

        matrices.method_22903();
        matrices.method_22904(renderX, renderY, renderZ);

        Matrix4f matrix = matrices.method_23760().method_23761();

        float r = color.getRed() / 255f;
        float g = color.getGreen() / 255f;
        float b = color.getBlue() / 255f;
        float a = color.getAlpha() / 255f;

        int segs = segments.getValueInt();
        float rad = (float) radius.getValue();

        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_29345, class_290.field_1576);

        // The loop includes segs, so the last vertex repeats angle 2π, the same point as i = 0,
        // and closes the ring. With 32 segments this gives 33 vertices, 11.25° apart.
        for (int i = 0; i <= segs; i++) {
            double angle = 2 * Math.PI * i / segs;
            float px = (float) (Math.cos(angle) * rad);
            float pz = (float) (Math.sin(angle) * rad);

            float segAlpha = a;
            // The factor 0.5 + 0.5·sin runs from 0 to 1 around the ring, giving a bright band that
            // turns once every 2π·500 ms, about 3.14 s.
            if (shade.getValue()) {
                segAlpha = a * (0.5f + 0.5f * (float)Math.sin(angle + System.currentTimeMillis() / 500.0));
            }

            float segR = r, segG = g, segB = b;
            if (rainbow.getValue()) {
                // Shifts the hue by 10° per vertex, so 32 segments cover 320° of hue; the alpha
                // still comes from getColor.
                Color rainbowColor = getRainbowColor(i * 10);
                segR = rainbowColor.getRed() / 255f;
                segG = rainbowColor.getGreen() / 255f;
                segB = rainbowColor.getBlue() / 255f;
            }

            buffer.method_22918(matrix, px, 0f, pz).method_22915(segR, segG, segB, segAlpha);
        }

        class_286.method_43433(buffer.method_60800());

        matrices.method_22909();
    }

    /**
     * The RGB part comes from the rainbow hue at offset 0 or from the three color settings. The
     * alpha is the Alpha setting times the fade, truncated; for example, 200 × 0.25 gives 50.
     */
    private Color getColor(float fadeMultiplier) {
        if (rainbow.getValue()) {
            Color rainbowColor = getRainbowColor(0);
            return new Color(
                rainbowColor.getRed(),
                rainbowColor.getGreen(),
                rainbowColor.getBlue(),
                (int)(alpha.getValue() * fadeMultiplier)
            );
        }
        return new Color(
            red.getValueInt(),
            green.getValueInt(),
            blue.getValueInt(),
            (int)(alpha.getValue() * fadeMultiplier)
        );
    }

    /**
     * The hue makes one full turn every 3000 ms, and offset/360 adds a fraction of a turn, with %
     * 1.0 wrapping the sum. At 1500 ms with an offset of 90, the hue is 0.5 + 0.25 = 0.75.
     */
    private Color getRainbowColor(int offset) {
        float hue = ((System.currentTimeMillis() % 3000) / 3000f + offset / 360f) % 1.0f;
        return Color.getHSBColor(hue, 0.7f, 1.0f);
    }
}
