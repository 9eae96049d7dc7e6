package dev.zalnoto.argon.module.modules.visuals;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.zalnoto.argon.event.events.GameRenderListener;
import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

public final class Breadcrumbs extends Module implements TickListener, GameRenderListener {
    private final NumberSetting maxPoints = new NumberSetting(EncryptedString.of("Max Points"), 50, 1000, 300, 10)
            .setDescription(EncryptedString.of("Maximum trail points to store"));
    private final NumberSetting lineWidth = new NumberSetting(EncryptedString.of("Line Width"), 1, 5, 2, 0.5)
            .setDescription(EncryptedString.of("Width of the trail line"));
    private final BooleanSetting rainbow = new BooleanSetting(EncryptedString.of("Rainbow"), false)
            .setDescription(EncryptedString.of("Rainbow color effect"));
    private final NumberSetting red = new NumberSetting(EncryptedString.of("Red"), 0, 255, 100, 5)
            .setDescription(EncryptedString.of("Red color component"));
    private final NumberSetting green = new NumberSetting(EncryptedString.of("Green"), 0, 255, 180, 5)
            .setDescription(EncryptedString.of("Green color component"));
    private final NumberSetting blue = new NumberSetting(EncryptedString.of("Blue"), 0, 255, 255, 5)
            .setDescription(EncryptedString.of("Blue color component"));
    private final NumberSetting alpha = new NumberSetting(EncryptedString.of("Alpha"), 50, 255, 200, 5)
            .setDescription(EncryptedString.of("Transparency"));
    private final BooleanSetting fadeOut = new BooleanSetting(EncryptedString.of("Fade Out"), true)
            .setDescription(EncryptedString.of("Fade out older trail points"));
    private final NumberSetting recordInterval = new NumberSetting(EncryptedString.of("Record Interval"), 1, 10, 2, 1)
            .setDescription(EncryptedString.of("Ticks between recording positions"));
    private final BooleanSetting clearOnDisable = new BooleanSetting(EncryptedString.of("Clear On Disable"), true)
            .setDescription(EncryptedString.of("Clear trail when module is disabled"));

    private final List<class_243> positions = new ArrayList<>();
    private int tickCounter = 0;
    private class_243 lastPos = null;

    public Breadcrumbs() {
        super(EncryptedString.of("Breadcrumbs"), 
                EncryptedString.of("Draws a trail behind you"), 
                -1, 
                Category.VISUALS);
        addSettings(maxPoints, lineWidth, rainbow, red, green, blue, alpha, fadeOut, recordInterval, clearOnDisable);
    }

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        eventManager.add(GameRenderListener.class, this);
        tickCounter = 0;
        lastPos = null;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        eventManager.remove(GameRenderListener.class, this);
        if (clearOnDisable.getValue()) {
            positions.clear();
        }
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        
        tickCounter++;
        if (tickCounter >= recordInterval.getValueInt()) {
            tickCounter = 0;
            
            class_243 currentPos = mc.field_1724.method_19538().method_1031(0, 0.1, 0); // Slightly above ground
            
            // Only add if moved enough from last position
            if (lastPos == null || currentPos.method_1022(lastPos) > 0.1) {
                positions.add(currentPos);
                lastPos = currentPos;
                
                // Trim if over max
                while (positions.size() > maxPoints.getValueInt()) {
                    positions.remove(0);
                }
            }
        }
        
        setSuffix(String.valueOf(positions.size()));
    }

    @Override
    public void onGameRender(GameRenderEvent event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (positions.size() < 2) return;
        
        class_4587 matrices = event.matrices;
        class_243 camera = mc.field_1773.method_19418().method_19326();
        
        matrices.method_22903();
        matrices.method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);
        
        renderTrail(matrices);
        
        matrices.method_22909();
    }

    private void renderTrail(class_4587 matrices) {
        Matrix4f matrix = matrices.method_23760().method_23761();
        
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.lineWidth((float) lineWidth.getValue());
        
        // Draw as connected lines
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_29345, class_290.field_1576);
        
        int totalPoints = positions.size();
        for (int i = 0; i < totalPoints; i++) {
            class_243 pos = positions.get(i);
            
            // Calculate color
            Color color = getColor(i, totalPoints);
            float r = color.getRed() / 255.0f;
            float g = color.getGreen() / 255.0f;
            float b = color.getBlue() / 255.0f;
            float a = (float) alpha.getValue() / 255.0f;
            
            // Apply fade if enabled
            if (fadeOut.getValue()) {
                float fadeProgress = (float) i / totalPoints;
                a *= fadeProgress;
            }
            
            buffer.method_22918(matrix, (float) pos.field_1352, (float) pos.field_1351, (float) pos.field_1350).method_22915(r, g, b, a);
        }
        
        // Connect to current player position
        if (mc.field_1724 != null) {
            class_243 playerPos = mc.field_1724.method_19538().method_1031(0, 0.1, 0);
            Color color = getColor(totalPoints, totalPoints);
            float r = color.getRed() / 255.0f;
            float g = color.getGreen() / 255.0f;
            float b = color.getBlue() / 255.0f;
            float a = (float) alpha.getValue() / 255.0f;
            buffer.method_22918(matrix, (float) playerPos.field_1352, (float) playerPos.field_1351, (float) playerPos.field_1350).method_22915(r, g, b, a);
        }
        
        class_286.method_43433(buffer.method_60800());
        
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RenderSystem.lineWidth(1.0f);
    }

    private Color getColor(int index, int total) {
        if (rainbow.getValue()) {
            float hue = ((System.currentTimeMillis() % 3000) / 3000.0f + (float) index / total * 0.5f) % 1.0f;
            return Color.getHSBColor(hue, 0.7f, 1.0f);
        } else {
            return new Color(red.getValueInt(), green.getValueInt(), blue.getValueInt());
        }
    }

    /**
     * Clear the trail manually.
     */
    public void clearTrail() {
        positions.clear();
        lastPos = null;
    }

    /**
     * Get current position count.
     */
    public int getPointCount() {
        return positions.size();
    }
}
