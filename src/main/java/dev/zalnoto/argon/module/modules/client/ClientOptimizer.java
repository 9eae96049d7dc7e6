/*
 * Overrides several options held in mc.field_1690 while the module is enabled and puts them back
 * when it is disabled, and can also remove chosen entity types from mc.field_1687 on the client
 * side. onEnable snapshots nine option values, then applyOptimizations writes the replacement for
 * every toggle that is on. The same method runs again on each tick while mc.field_1724 and
 * mc.field_1687 are non-null, so options changed elsewhere are forced back. onDisable writes the
 * snapshot back, which is why the snapshot must be taken before the first write.
 */
package dev.zalnoto.argon.module.modules.client;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_4063;
import net.minecraft.class_4066;
import net.minecraft.class_5365;

public final class ClientOptimizer
        extends dev.zalnoto.argon.module.Module
        implements TickListener {

    // Rendering Settings
    private final BooleanSetting disableParticles = new BooleanSetting(EncryptedString.of(
                    "Disable Particles"), true)
            .setDescription(EncryptedString.of("Disable all particles for FPS boost"));
    private final BooleanSetting aggressiveParticles = new BooleanSetting(EncryptedString.of(
            "Aggressive Particles"), false)
            .setDescription(EncryptedString.of("Clears loaded particles every tick"));
    private final BooleanSetting disableClouds = new BooleanSetting(EncryptedString.of(
                    "Disable Clouds"), true)
            .setDescription(EncryptedString.of("Disable cloud rendering"));
    private final BooleanSetting disableVSync = new BooleanSetting(EncryptedString.of(
                    "Disable VSync"), true)
            .setDescription(EncryptedString.of("Disable VSync for higher FPS"));
    private final BooleanSetting unlimitedFPS = new BooleanSetting(EncryptedString.of(
                    "Unlimited FPS"), true)
            .setDescription(EncryptedString.of("Set FPS limit to max (260)"));
    private final BooleanSetting reduceRenderDistance = new BooleanSetting(EncryptedString.of(
            "Reduce Render Distance"), false)
            .setDescription(EncryptedString.of("Lower render distance for FPS"));
    /**
     * Read only when reduceRenderDistance is on; the value is cast to int before it is written, so
     * 8.0 becomes 8.
     */
    private final NumberSetting targetRenderDistance = new NumberSetting(EncryptedString.of(
            "Render Distance"), 2, 32, 8, 1)
            .setDescription(EncryptedString.of("Render distance when reduced"));
    private final BooleanSetting disableEntityShadows = new BooleanSetting(EncryptedString.of(
            "Disable Entity Shadows"), true)
            .setDescription(EncryptedString.of("Disable entity shadows"));
    private final BooleanSetting fastGraphics = new BooleanSetting(EncryptedString.of(
                    "Fast Graphics"), true)
            .setDescription(EncryptedString.of("Force fast graphics mode"));
    private final BooleanSetting lowBiomeBlend = new BooleanSetting(EncryptedString.of(
            "Low Biome Blend"), true)
            .setDescription(EncryptedString.of("Reduce biome blend radius"));
    private final BooleanSetting disableSmoothLighting = new BooleanSetting(EncryptedString.of(
            "Disable Smooth Lighting"), false)
            .setDescription(EncryptedString.of("Disable smooth lighting"));

    // Client-side entity removal
    private final BooleanSetting removeGroundItems = new BooleanSetting(EncryptedString.of(
            "Remove Ground Items"), false)
            .setDescription(EncryptedString.of("Client-side removes item entities"));
    private final BooleanSetting removeXpOrbs = new BooleanSetting(EncryptedString.of(
            "Remove XP Orbs"), false)
            .setDescription(EncryptedString.of("Client-side removes XP orbs"));

    // Store original settings to restore later
    private class_4066 originalParticles;
    /**
     * Each original field pairs with one getter on mc.field_1690. It is read through method_41753
     * in onEnable and written back through method_41748 in onDisable.
     */
    private class_4063 originalClouds;
    private boolean originalVSync;
    private int originalMaxFps;
    private int originalRenderDistance;
    private boolean originalEntityShadows;
    private int originalBiomeBlend;
    private boolean originalSmoothLighting;
    private class_5365 originalGraphicsMode;

    public ClientOptimizer() {
        super(EncryptedString.of("Client Optimizer"),
                EncryptedString.of("Boosts FPS by disabling expensive rendering"),
                -1,
                Category.CLIENT);
        addSettings(
                disableParticles,
                aggressiveParticles,
                disableClouds,
                disableVSync,
                unlimitedFPS,
                reduceRenderDistance,
                targetRenderDistance,
                disableEntityShadows,
                fastGraphics,
                lowBiomeBlend,
                disableSmoothLighting,
                removeGroundItems,
                removeXpOrbs
        );
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);

        // Save original settings
        if (mc.field_1690 != null) {
            originalParticles = mc.field_1690.method_42475().method_41753();
            originalClouds = mc.field_1690.method_42528().method_41753();
            originalVSync = mc.field_1690.method_42433().method_41753();
            originalMaxFps = mc.field_1690.method_42524().method_41753();
            originalRenderDistance = mc.field_1690.method_42503().method_41753();
            originalEntityShadows = mc.field_1690.method_42435().method_41753();
            originalBiomeBlend = mc.field_1690.method_41805().method_41753();
            originalSmoothLighting = mc.field_1690.method_41792().method_41753();
            originalGraphicsMode = mc.field_1690.method_42534().method_41753();
        }

        // Must follow the snapshot: applying first would make the saved originals equal the
        // optimized values, and onDisable would then restore those instead of the earlier
        // settings.
        applyOptimizations();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        // Removed before the restore, so no later tick runs applyOptimizations and overwrites the
        // restored values.
        eventManager.remove(TickListener.class, this);

        // Restore original settings
        if (mc.field_1690 != null) {
            // All nine options are written back whether or not their toggles were on, so any value
            // changed while the module was enabled is replaced by the snapshot.
            mc.field_1690.method_42475().method_41748(originalParticles);
            mc.field_1690.method_42528().method_41748(originalClouds);
            mc.field_1690.method_42433().method_41748(originalVSync);
            mc.field_1690.method_42524().method_41748(originalMaxFps);
            mc.field_1690.method_42503().method_41748(originalRenderDistance);
            mc.field_1690.method_42435().method_41748(originalEntityShadows);
            mc.field_1690.method_41805().method_41748(originalBiomeBlend);
            mc.field_1690.method_41792().method_41748(originalSmoothLighting);
            mc.field_1690.method_42534().method_41748(originalGraphicsMode);
        }

        super.onDisable();
    }

    @Override
    public void onTick() {
        // Unless both mc.field_1724 and mc.field_1687 are present, this tick neither reapplies
        // options nor scans entities.
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Reapplied every tick, so each option whose toggle is on keeps being forced. Turning a
        // toggle off mid-session leaves its last written value in place until onDisable restores
        // the snapshot.
        applyOptimizations();

        // Client-side removal of unwanted entities
        List<class_1297> toRemove = new ArrayList<>();

        // Matches are gathered first and removed in a separate loop, so method_5650 is never
        // called while the iterable from method_18112 is being walked. With both toggles on, the
        // entities are walked twice, once per type.
        if (removeGroundItems.getValue()) {
            mc.field_1687.method_18112().forEach(entity -> {
                if (entity instanceof class_1542) toRemove.add(entity);
            });
        }

        if (removeXpOrbs.getValue()) {
            mc.field_1687.method_18112().forEach(entity -> {
                if (entity instanceof class_1303) toRemove.add(entity);
            });
        }

        // Remove collected entities
        for (class_1297 entity : toRemove) {
            // Each collected entity gets method_5650 with the same class_5529 constant. toRemove
            // is built fresh on every tick, so nothing carries over between ticks.
            entity.method_5650(class_1297.class_5529.field_26999);
        }
    }

    private void applyOptimizations() {
        // With mc.field_1690 null nothing is written. Each block below writes only when its toggle
        // is true and leaves the option untouched when the toggle is false.
        if (mc.field_1690 == null) return;

        // Rendering optimizations
        if (disableParticles.getValue()) {
            mc.field_1690.method_42475().method_41748(class_4066.field_18199);
        }

        if (disableClouds.getValue()) {
            mc.field_1690.method_42528().method_41748(class_4063.field_18162); // OFF
        }

        if (disableVSync.getValue()) {
            mc.field_1690.method_42433().method_41748(false);
        }

        if (unlimitedFPS.getValue()) {
            // The fixed 260 is written on every call while the toggle is on, whatever the option
            // currently holds.
            mc.field_1690.method_42524().method_41748(260); // Max
        }

        if (reduceRenderDistance.getValue()) {
            mc.field_1690.method_42503().method_41748((int) targetRenderDistance.getValue());
        }

        if (disableEntityShadows.getValue()) {
            mc.field_1690.method_42435().method_41748(false);
        }

        if (fastGraphics.getValue()) {
            mc.field_1690.method_42534().method_41748(class_5365.field_25427);
        }

        if (lowBiomeBlend.getValue()) {
            mc.field_1690.method_41805().method_41748(0);
        }

        if (disableSmoothLighting.getValue()) {
            mc.field_1690.method_41792().method_41748(false);
        }
    }
}
