/*
 * Shows a heads-up readout of the left and right mouse clicks made in the last second. Each button
 * event appends a millisecond timestamp to leftClicks or rightClicks. Each HUD render first drops
 * timestamps older than 1000 ms, then uses the list sizes as the counts and draws them in a box
 * sized and placed by the settings. Both listeners are registered only while the module is
 * enabled, so clicks are counted only then.
 */
package dev.zalnoto.argon.module.modules.client;

import dev.zalnoto.argon.event.events.ButtonListener;
import dev.zalnoto.argon.event.events.HudListener;
import dev.zalnoto.argon.gui.ClickGui;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.RenderUtils;
import dev.zalnoto.argon.utils.TextRenderer;
import dev.zalnoto.argon.utils.Utils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

public final class CPSModule
        extends dev.zalnoto.argon.module.Module
        implements HudListener, ButtonListener {

    public final NumberSetting scale = new NumberSetting("Scale", 0.5, 2.0, 1.0, 0.1);
    public final NumberSetting width = new NumberSetting("Width", 100.0, 250.0, 150.0, 1.0);
    public final NumberSetting height = new NumberSetting("Height", 32.0, 100.0, 50.0, 1.0);
    public final BooleanSetting invert = new BooleanSetting("Invert", false);
    public final BooleanSetting backgroundEnabled = new BooleanSetting("Background", true);
    public final NumberSetting roundedCorners = new NumberSetting("Rounded Corners", 0, 16, 0, 1);
    public final BooleanSetting rightClickEnabled = new BooleanSetting("Right Click", true);
    public final BooleanSetting waveEnabled = new BooleanSetting("Wave Enabled", false);
    public final NumberSetting waveIndex = new NumberSetting("Wave Index", 0, 150, 50, 1);
    public final NumberSetting waveSpeed = new NumberSetting("Wave Speed", 1, 10, 1, 1);
    public final BooleanSetting splitColors = new BooleanSetting("Split Colors", false);
    public final BooleanSetting rainbowEnabled = new BooleanSetting("Rainbow Enabled", false);
    public final NumberSetting rainbowSaturation = new NumberSetting("Rainbow Saturation", 0, 1, 0.8, 0.01);
    public final NumberSetting rainbowBrightness = new NumberSetting("Rainbow Brightness", 0, 1, 1, 0.01);

    private boolean firstFrame = true;
    /**
     * Timestamps from System.currentTimeMillis, appended in arrival order. They are pruned only
     * inside onRenderHud, so between renders the lists may hold entries older than one second.
     */
    private final List<Long> leftClicks = new ArrayList<>();
    private final List<Long> rightClicks = new ArrayList<>();

    public CPSModule() {
        super("CPS HUD", "CPS HUD", -1, Category.CLIENT);
        addSettings(
            scale, width, height, invert, backgroundEnabled, roundedCorners,
            rightClickEnabled, waveEnabled, waveIndex, waveSpeed, splitColors,
            rainbowEnabled, rainbowSaturation, rainbowBrightness
        );
        toggleVisibility();
    }

    private void toggleVisibility() {
    }

    @Override
    public void onEnable() {
        // Registered here and removed in onDisable, so rendering and click counting both stop
        // while the module is off. The lists keep whatever they held until the next render prunes
        // them.
        eventManager.add(HudListener.class, this);
        eventManager.add(ButtonListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(HudListener.class, this);
        eventManager.remove(ButtonListener.class, this);
        super.onDisable();
    }

    @Override
    public void onRenderHud(HudEvent event) {
        // Skips the whole frame, pruning included, while mc.field_1755 holds a ClickGui.
        if (mc.field_1755 instanceof ClickGui) return;

        class_332 context = event.context;

        long now = System.currentTimeMillis();
        // A timestamp stays while it is at least now - 1000, so the window includes its boundary.
        // Clicks at 0, 400 and 900 rendered at 1200 all survive (cutoff 200) and read as 3;
        // rendered at 1300 (cutoff 300) the first is dropped and the count is 2.
        leftClicks.removeIf(ts -> ts < now - 1000L);
        rightClicks.removeIf(ts -> ts < now - 1000L);

        int leftCps = leftClicks.size();
        int rightCps = rightClicks.size();

        double scaleFactor = scale.getValue();
        // Size is the base setting times scale, truncated to int: width 150 at scale 1.5 gives w
        // 225, and height 50 gives h 75.
        int w = (int) (width.getValue() * scaleFactor);
        int h = (int) (height.getValue() * scaleFactor);
        // With invert the box is placed against the value from mc.method_22683().method_4486()
        // with a 5 px margin, so 854 and w 225 give x 624; otherwise it sits 5 px from the left.
        int x = invert.getValue() ? mc.method_22683().method_4486() - w - 5 : 5;
        int y = 5;

        if (backgroundEnabled.getValue()) {
            RenderUtils.renderRoundedQuad(
                context.method_51448(),
                new Color(0, 0, 0, 180),
                x, y, x + w, y + h,
                roundedCorners.getValue(), 20
            );
        }

        String leftStr = "L: " + leftCps;
        String rightStr = "R: " + rightCps;
        int textX = x + 8;
        // Integer halving and then 4 px up puts the text row about mid-box: y 5 and h 50 give
        // textY 26.
        int textY = y + h / 2 - 4;

        if (splitColors.getValue()) {
            Color leftColor = Utils.getMainColor(255, 0);
            Color rightColor = Utils.getMainColor(255, 1);
            TextRenderer.drawString(leftStr, context, textX, textY, leftColor.getRGB());
            if (rightClickEnabled.getValue()) {
                // The right label starts after the left label's measured width plus 6 px, and its
                // two leading spaces push it further right still.
                int rightOffset = TextRenderer.getWidth(leftStr) + 6;
                TextRenderer.drawString("  " + rightStr, context, textX + rightOffset, textY, rightColor.getRGB());
            }
        } else {
            int color = Utils.getMainColor(255, 0).getRGB();
            // Without split colours both counts share one string and the colour for index 0. With
            // Right Click off, only the left count is shown.
            String out = rightClickEnabled.getValue() ? (leftStr + " | " + rightStr) : leftStr;
            TextRenderer.drawString(out, context, textX, textY, color);
        }
    }

    @Override
    public void onButtonPress(ButtonEvent event) {
        // Block when any screen is open
        if (mc.field_1755 != null) return;
        if (event.action != GLFW.GLFW_PRESS) return; // Only count when the button is pressed (not released/repeated)
        // Left and right clicks are recorded regardless of the Right Click setting, which only
        // changes what is drawn; other buttons are ignored.
        if (event.button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            leftClicks.add(System.currentTimeMillis());
        } else if (event.button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            rightClicks.add(System.currentTimeMillis());
        }
    }
}
