/*
 * Draws a label over each player from method_18456 within range: the name, then optional distance
 * and health boxes, with item icons above. The HUD pass has no world camera, so onGameRender first
 * copies the view and projection matrices into fields, and onRenderHud projects with them through
 * worldToScreen. For each player, getEntityVectors gives the eight corners of the
 * tick-interpolated box. The visible corners are projected and their min/max form a screen
 * rectangle whose top centre anchors renderNametag. Until the first world render both matrices are
 * identity, so labels land in the wrong place.
 */
package dev.zalnoto.argon.module.modules.render;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.zalnoto.argon.event.events.GameRenderListener;
import dev.zalnoto.argon.event.events.HudListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.RenderUtils;

import java.awt.Color;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.joml.Matrix4f;
import org.joml.Vector4d;
import org.joml.Vector4f;

import static dev.zalnoto.argon.utils.EncryptedString.of;

public final class Nametags extends Module implements HudListener, GameRenderListener {
    private final BooleanSetting renderItems = new BooleanSetting(of("Render Items"), true)
            .setDescription(of("Render held items and armor"));
    
    private final BooleanSetting renderHealth = new BooleanSetting(of("Render Health"), true)
            .setDescription(of("Show player health"));
    
    private final BooleanSetting renderDistance = new BooleanSetting(of("Render Distance"), true)
            .setDescription(of("Show distance to player"));
    
    private final BooleanSetting renderArmor = new BooleanSetting(of("Render Armor"), true)
            .setDescription(of("Show armor items"));
    
    private final BooleanSetting background = new BooleanSetting(of("Background"), true)
            .setDescription(of("Draw background behind nametag"));
    
    /**
     * Applied in renderNametag to x and y only, around the tag's vertical centre at centerX.
     */
    private final NumberSetting scale = new NumberSetting(of("Scale"), 0.5, 3, 1, 0.1)
            .setDescription(of("Scale of the nametag"));
    
    /**
     * Compared with the straight-line distance from method_5739. Players beyond it get no tag at
     * all, not even items.
     */
    private final NumberSetting range = new NumberSetting(of("Range"), 32, 256, 128, 8)
            .setDescription(of("Maximum render range"));
    
    private final BooleanSetting selfNametag = new BooleanSetting(of("Self Nametag"), false)
            .setDescription(of("Show nametag on yourself (third person)"));

    // The world camera's matrices, kept from the world render for projecting during the HUD render
    private final Matrix4f worldViewMatrix = new Matrix4f();
    private final Matrix4f worldProjectionMatrix = new Matrix4f();

    public Nametags() {
        super(of("Nametags"), of("Renders custom nametags with distance and items"), -1, Category.VISUALS);
        addSettings(renderItems, renderHealth, renderDistance, renderArmor, 
                   background, scale, range, selfNametag);
    }

    @Override
    public void onEnable() {
        eventManager.add(HudListener.class, this);
        eventManager.add(GameRenderListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(HudListener.class, this);
        eventManager.remove(GameRenderListener.class, this);
        super.onDisable();
    }

    @Override
    public void onGameRender(GameRenderEvent event) {
        // Runs during the world render, so this is the camera's pose for this frame. It is copied
        // into the field because the HUD pass runs afterwards and has no such matrix.
        worldViewMatrix.set(event.matrices.method_23760().method_23761());
        worldProjectionMatrix.set(RenderSystem.getProjectionMatrix());
    }

    @Override
    public void onRenderHud(HudEvent event) {
        // worldToScreen and the self checks below both read field_1724, so nothing is drawn until
        // it and the world exist.
        if (mc.field_1687 == null || mc.field_1724 == null) return;

        class_332 context = event.context;
        // Partial tick passed to getEntityVectors so the label follows the interpolated model
        // rather than stepping once per tick.
        float tickDelta = mc.method_60646().method_60637(false);

        for (class_1657 player : mc.field_1687.method_18456()) {
            // The local player is skipped unless selfNametag is on, and also whenever method_31034
            // reports true, whatever the setting.
            if (player == mc.field_1724 && !selfNametag.getValue()) continue;
            if (player == mc.field_1724 && mc.field_1690.method_31044().method_31034()) continue;
            
            double distance = mc.field_1724.method_5739(player);
            if (distance > range.getValue()) continue;

            class_243[] vectors = getEntityVectors(player, tickDelta);
            Vector4d position = null;
            
            for (class_243 vec : vectors) {
                class_243 screenPos = worldToScreen(vec);
                // Null means the corner had w <= 0 after projection. A depth outside 0..1 is also
                // dropped, so only corners in that range widen the rectangle.
                if (screenPos == null || screenPos.field_1350 < 0 || screenPos.field_1350 > 1) continue;
                
                if (position == null) {
                    // The rectangle is packed as x=minX, y=minY, z=maxX, w=maxY, and the first
                    // visible corner seeds all four. Corners at (100,50) and (120,90) give
                    // (100,50,120,90).
                    position = new Vector4d(screenPos.field_1352, screenPos.field_1351, screenPos.field_1352, screenPos.field_1351);
                } else {
                    position.x = Math.min(screenPos.field_1352, position.x);
                    position.y = Math.min(screenPos.field_1351, position.y);
                    position.z = Math.max(screenPos.field_1352, position.z);
                    position.w = Math.max(screenPos.field_1351, position.w);
                }
            }

            // No corner survived, so the player is off-screen or behind the camera.
            if (position == null) continue;

            renderNametag(context, player, position, distance);
        }
    }

    /**
     * Lays out a row of boxes starting at x: name, then distance, then health, with a 4 px gap
     * after each. The row is centred on the rectangle and sits 2 px above its top.
     */
    private void renderNametag(class_332 context, class_1657 player, Vector4d position, double distance) {
        String name = player.method_5477().getString();
        float actualDistance = (float) distance;
        int nameWidth = mc.field_1772.method_1727(name);
        String distanceText = String.format("%.1fm", actualDistance);
        int distanceWidth = mc.field_1772.method_1727(distanceText);
        
        String healthText = "";
        int healthWidth = 0;
        if (renderHealth.getValue()) {
            float health = player.method_6032();
            healthText = String.format("%.1f\u2764", health);
            // The extra 6 px is the box padding, added here instead of in the totalWidth sum.
            // Because of that, the health box below is drawn with healthWidth alone.
            healthWidth = mc.field_1772.method_1727(healthText) + 6;
        }

        int tagHeight = 14;
        int padding = 6;
        // totalWidth matches the drawn row exactly. With name 40, distance 20 and health text 24:
        // 46 + 30 + 34 = 110, and the health box ends at x + 110.
        int totalWidth = nameWidth + padding;
        
        if (renderDistance.getValue()) {
            totalWidth += distanceWidth + padding + 4;
        }
        if (renderHealth.getValue()) {
            totalWidth += healthWidth + 4;
        }

        float centerX = (float) ((position.x + position.z) / 2);
        float x = centerX - totalWidth / 2.0f;
        float y = (float) position.y - tagHeight - 2;

        float scaleValue = (float) scale.getValue();

        context.method_51448().method_22903();
        // Translate to the pivot, scale, then translate back, so a scale of 2 grows the tag
        // outward from its centre instead of from the screen origin. The push is matched by the
        // pop at the end.
        context.method_51448().method_46416(centerX, y + tagHeight / 2.0f, 0);
        context.method_51448().method_22905(scaleValue, scaleValue, 1);
        context.method_51448().method_46416(-centerX, -(y + tagHeight / 2.0f), 0);

        float currentX = x;

        if (background.getValue()) {
            RenderUtils.renderRoundedQuad(context.method_51448(),
                    new Color(0, 0, 0, 150),
                    currentX, y,
                    currentX + nameWidth + padding, y + tagHeight,
                    4.0, 4.0);
        }
        // Text is inset 3 px inside its box. -1 sets every colour bit, which gives white.
        context.method_51433(mc.field_1772, name, (int) currentX + 3, (int) y + 3, -1, true);
        // Advances past the name box plus the 4 px gap, whether or not the background is drawn.
        currentX += nameWidth + padding + 4;

        if (renderDistance.getValue()) {
            if (background.getValue()) {
                RenderUtils.renderRoundedQuad(context.method_51448(),
                        new Color(0, 0, 0, 150),
                        currentX, y,
                        currentX + distanceWidth + padding, y + tagHeight,
                        4.0, 4.0);
            }
            context.method_51433(mc.field_1772, distanceText, (int) currentX + 3, (int) y + 3, 0xAAAAAA, true);
            currentX += distanceWidth + padding + 4;
        }

        if (renderHealth.getValue()) {
            if (background.getValue()) {
                RenderUtils.renderRoundedQuad(context.method_51448(),
                        new Color(0, 0, 0, 150),
                        currentX, y,
                        currentX + healthWidth, y + tagHeight,
                        4.0, 4.0);
            }
            // The colour comes from the health fraction. 15 of 20 gives 0.75, which is not above
            // 0.75, so it picks yellow.
            float healthPercent = player.method_6032() / player.method_6063();
            int healthColor = getHealthColor(healthPercent);
            context.method_51433(mc.field_1772, healthText, (int) currentX + 3, (int) y + 3, healthColor, true);
        }

        if (renderItems.getValue()) {
            float itemScale = 0.75f;
            // Icons start 22.5 px left of centre, 18 px above the tag, and step 18 px each. The
            // first two slots always advance even when renderItem returns early on an empty stack,
            // but empty armor entries take no slot.
            float itemX = centerX - 22.5f;
            float itemY = y - 18;
            
            renderItem(context, player.method_6047(), itemX, itemY, itemScale);
            itemX += 18;
            renderItem(context, player.method_6079(), itemX, itemY, itemScale);
            itemX += 18;
            
            if (renderArmor.getValue()) {
                // Walks indices 3 down to 0 of field_7548.
                for (int i = 3; i >= 0; i--) {
                    class_1799 armorStack = player.method_31548().field_7548.get(i);
                    if (!armorStack.method_7960()) {
                        renderItem(context, armorStack, itemX, itemY, itemScale);
                        itemX += 18;
                    }
                }
            }
        }


        // Pops the push made before scaling, so this tag's transforms never reach the next
        // player's tag.
        context.method_51448().method_22909();
    }

    /**
     * Draws one stack shrunk by scale inside its own push/pop. Both draw calls use 0,0 because the
     * matrix already carries the position.
     */
    private void renderItem(class_332 context, class_1799 stack, float x, float y, float scale) {
        if (stack.method_7960()) return;
        
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1);
        context.method_51427(stack, 0, 0);
        context.method_51431(mc.field_1772, stack, 0, 0);
        context.method_51448().method_22909();
    }

    /**
     * Thresholds are exclusive: above 0.75 green, above 0.5 yellow, above 0.25 orange, otherwise
     * red.
     */
    private int getHealthColor(float percent) {
        if (percent > 0.75f) return 0x00FF00;
        if (percent > 0.5f) return 0xFFFF00;
        if (percent > 0.25f) return 0xFFA500;
        return 0xFF0000;
    }

    /**
     * Shifts the current box by minus the current position plus the interpolated one, then returns
     * its eight corners. With tickDelta 0.5, field_6014 = 10 and a current x of 12, the box moves
     * by -1 on x.
     */
    private class_243[] getEntityVectors(class_1297 entity, float tickDelta) {
        double x = class_3532.method_16436(tickDelta, entity.field_6014, entity.method_23317());
        double y = class_3532.method_16436(tickDelta, entity.field_6036, entity.method_23318());
        double z = class_3532.method_16436(tickDelta, entity.field_5969, entity.method_23321());

        class_238 box = entity.method_5829();
        box = box.method_989(-entity.method_23317(), -entity.method_23318(), -entity.method_23321())
                .method_989(x, y, z);

        return new class_243[]{
                new class_243(box.field_1323, box.field_1322, box.field_1321),
                new class_243(box.field_1323, box.field_1325, box.field_1321),
                new class_243(box.field_1320, box.field_1322, box.field_1321),
                new class_243(box.field_1320, box.field_1325, box.field_1321),
                new class_243(box.field_1323, box.field_1322, box.field_1324),
                new class_243(box.field_1323, box.field_1325, box.field_1324),
                new class_243(box.field_1320, box.field_1322, box.field_1324),
                new class_243(box.field_1320, box.field_1325, box.field_1324)
        };
    }

    /**
     * Takes the point relative to the camera, applies the stored matrices, and divides by w. It
     * then maps x and y from -1..1 to pixels, with y flipped, and maps z to 0..1. With ndc.x = 0
     * and a width of 1920, screenX is 960. It returns null when w <= 0.
     */
    private class_243 worldToScreen(class_243 pos) {
        if (mc.field_1724 == null) return null;

        class_243 camera = mc.field_1773.method_19418().method_19326();
        Vector4f position = new Vector4f(
                (float) (pos.field_1352 - camera.field_1352),
                (float) (pos.field_1351 - camera.field_1351),
                (float) (pos.field_1350 - camera.field_1350),
                1.0f
        );

        Matrix4f viewMatrix = new Matrix4f(worldViewMatrix);
        Matrix4f projectionMatrix = new Matrix4f(worldProjectionMatrix);

        // JOML's Vector4f.mul multiplies the matrix by the vector, so view is applied before
        // projection. Swapping the two calls would give wrong coordinates.
        position.mul(viewMatrix);
        position.mul(projectionMatrix);

        if (position.w <= 0.0f) return null;

        Vector4f ndc = new Vector4f(
                position.x / position.w,
                position.y / position.w,
                position.z / position.w,
                1.0f
        );

        int width = mc.method_22683().method_4486();
        int height = mc.method_22683().method_4502();

        double screenX = (ndc.x + 1.0f) / 2.0f * width;
        double screenY = (1.0f - ndc.y) / 2.0f * height;
        double screenZ = (ndc.z + 1.0f) / 2.0f;

        return new class_243(screenX, screenY, screenZ);
    }
}
