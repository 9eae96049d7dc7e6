/*
 * Draws one module row inside a Window and routes mouse and key input to it and to widgets built
 * from the module's settings. The constructor wraps each supported Setting in a matching
 * RenderableSetting, stacking them one row height apart below the row. Each render call first
 * eases enabledProgress toward the module's state and updates every widget, then paints the glow,
 * background, name, hover tint, a scissor-clipped settings area sized by expandAnimation, the
 * setting descriptions and the module description. Left click toggles the module; right click
 * expands this row and collapses the others, and only while extended do clicks and drags reach the
 * settings.
 */
package dev.zalnoto.argon.gui.components;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.gui.Window;
import dev.zalnoto.argon.gui.components.settings.CheckBox;
import dev.zalnoto.argon.gui.components.settings.KeybindBox;
import dev.zalnoto.argon.gui.components.settings.MinMaxSlider;
import dev.zalnoto.argon.gui.components.settings.ModeBox;
import dev.zalnoto.argon.gui.components.settings.RenderableSetting;
import dev.zalnoto.argon.gui.components.settings.Slider;
import dev.zalnoto.argon.gui.components.settings.StringBox;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.KeybindSetting;
import dev.zalnoto.argon.module.setting.MinMaxSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.module.setting.Setting;
import dev.zalnoto.argon.module.setting.StringSetting;
import dev.zalnoto.argon.utils.AnimationUtils;
import dev.zalnoto.argon.utils.ColorUtils;
import dev.zalnoto.argon.utils.RenderUtils;
import dev.zalnoto.argon.utils.TextRenderer;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * contains all info about a module button */
public final class ModuleButton {
    /**
     * Widgets in the order the module lists its settings; settings of unsupported types have no
     * entry.
     */
    public final List<RenderableSetting> settings = new ArrayList<>();
    public final Window parent;
    public final Module module;
    /**
     * Pixels from the window's top to this row's top; every y coordinate of the row is
     * parent.getY() + offset.
     */
    public int offset;
    /**
     * Read here as the visible height of the clipped settings area; this class only reads it and
     * never sets it.
     */
    public final AnimationUtils expandAnimation = new AnimationUtils(0);
    public boolean extended;
    /**
     * Starts one row height down and grows by one row height per created widget, so each widget
     * receives the slot below the previous one. With a row height of 30 and three widgets, they
     * get 30, 60 and 90, and this ends at 120.
     */
    public int settingOffset;
    /**
     * Null until the first hover pass; the fade then runs from this colour's alpha.
     */
    private Color hoverAlpha;
    private Color cachedBackgroundColor;
    private Color cachedTextColor;
    /**
     * Runs from 0 (disabled) to 1 (enabled) and drives the glow strength and the background and
     * text colour blends.
     */
    private float enabledProgress = 0.0f;
    /**
     * Time base for the glow pulse, so each button's pulse starts at zero phase when the button is
     * created.
     */
    private final long startTime = System.currentTimeMillis();

    public ModuleButton(Window parent, Module module, int offset) {
        this.parent = parent;
        this.module = module;
        this.offset = offset;
        this.extended = false;
        this.settingOffset = parent.getHeight();
        // Starting at the final state means an already enabled module does not fade in when the
        // button is built.
        this.enabledProgress = module.isEnabled() ? 1.0f : 0.0f;
        initializeSettings();
    }

    private void initializeSettings() {
        for (Setting<?> setting : module.getSettings()) {
            RenderableSetting renderableSetting = createSettingComponent(setting);
            if (renderableSetting != null) {
                settings.add(renderableSetting);
                // Incremented after the widget is created, so the widget gets the current slot and
                // the next one moves down a row.
                settingOffset += parent.getHeight();
            }
        }
    }

    /**
     * Chooses the widget by the setting's runtime class and passes the current settingOffset as
     * its vertical slot; any other setting type yields null.
     */
    private RenderableSetting createSettingComponent(Setting<?> setting) {
        if (setting instanceof BooleanSetting bSetting) {
            return new CheckBox(this, bSetting, settingOffset);
        }
        if (setting instanceof NumberSetting nSetting) {
            return new Slider(this, nSetting, settingOffset);
        }
        if (setting instanceof ModeSetting<?> mSetting) {
            return new ModeBox(this, mSetting, settingOffset);
        }
        if (setting instanceof KeybindSetting kSetting) {
            return new KeybindBox(this, kSetting, settingOffset);
        }
        if (setting instanceof StringSetting sSetting) {
            return new StringBox(this, sSetting, settingOffset);
        }
        if (setting instanceof MinMaxSetting mmSetting) {
            return new MinMaxSlider(this, mmSetting, settingOffset);
        }
        return null;
    }

    /**
     * Draws the button, its settings and descriptions
     */
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        // Rows whose top lies below the bottom of the client window are neither updated nor drawn.
        if (!isVisible()) return;

        // State is refreshed before drawing so this frame uses current values; each later draw
        // paints over the earlier ones, leaving the module description on top.
        updateAnimations(delta);
        updateSettings();

        renderGlowEffect(context);
        renderBackground(context);
        renderText(context);
        renderHoverEffect(context, mouseX, mouseY);
        renderSettings(context, mouseX, mouseY, delta);
        renderSettingDescriptions(context, mouseX, mouseY, delta);
        renderModuleDescription(context, mouseX, mouseY);
    }

    private boolean isVisible() {
        // The compared height comes from the client window, the same value used below to flip
        // scissor coordinates.
        return parent.getY() + offset <= class_310.method_1551().method_22683().method_4507();
    }

    /**
     * Moves 15% of the remaining distance on each call, ignoring delta. From 0 it goes to 0.15,
     * then 0.2775, and only approaches 1, which is why other checks use 0.01 and 0.99 rather than
     * exact values.
     */
    private void updateAnimations(float delta) {
        float targetProgress = module.isEnabled() ? 1.0f : 0.0f;
        enabledProgress = lerp(enabledProgress, targetProgress, AnimationConstants.ENABLE_TRANSITION_SPEED);
    }

    private void updateSettings() {
        for (RenderableSetting setting : settings) {
            setting.onUpdate();
        }
    }

    private void renderGlowEffect(class_332 context) {
        // The glow is skipped once the module is almost fully disabled.
        if (enabledProgress < 0.01f) return;

        float time = (System.currentTimeMillis() - startTime) / 1000.0f;
        // A sine wave mapped into 0..1, with a period of about 4.2 seconds (2π / 1.5).
        float pulse = (float) (Math.sin(time * AnimationConstants.GLOW_PULSE_SPEED) * 0.5 + 0.5);

        // Glow alpha swings between 20 and 35 and shadow alpha between 10 and 18, both scaled by
        // enabledProgress. At pulse 0.5 and full progress they are 27 and 14.
        int glowAlpha = (int) ((AnimationConstants.GLOW_BASE_ALPHA + pulse * AnimationConstants.GLOW_PULSE_RANGE) * enabledProgress);
        int shadowAlpha = (int) ((AnimationConstants.SHADOW_BASE_ALPHA + pulse * AnimationConstants.SHADOW_PULSE_RANGE) * enabledProgress);

        int x1 = parent.getX();
        int y1 = parent.getY() + offset;
        int x2 = parent.getX() + parent.getWidth();
        int y2 = parent.getY() + parent.getHeight() + offset;

        renderMultiLayerGlow(context, x1, y1, x2, y2, glowAlpha, shadowAlpha, pulse);
    }

    private void renderMultiLayerGlow(class_332 context, int x1, int y1, int x2, int y2,
                                      int glowAlpha, int shadowAlpha, float pulse) {
        // Draws four rings from 4 px wide down to 1 px, fainter further out; each glow ring is
        // followed by a black ring one pixel wider. Because the rings overlap, the band nearest
        // the button builds up the most alpha.
        for (int i = 0; i < GLOW_SIZES.length; i++) {
            int size = GLOW_SIZES[i];
            float alphaMult = GLOW_ALPHA_MULTIPLIERS[i];
            // The pulse shifts each ring's multiplier between 80% and 100% of its base. For the 1
            // px ring at pulse 1 this gives 0.9, and 35 × 0.9 = 31.
            float dynamicAlphaMult = alphaMult * (0.8f + pulse * 0.2f);

            Color glowColor = new Color(
                    Colors.GLOW_PINK.getRed(),
                    Colors.GLOW_PINK.getGreen(),
                    Colors.GLOW_PINK.getBlue(),
                    (int) (glowAlpha * dynamicAlphaMult)
            );
            renderGlowBorder(context, x1, y1, x2, y2, size, glowColor);

            // Shadow rings use the base multiplier only, so they do not pulse apart from
            // shadowAlpha itself.
            Color shadowColor = new Color(0, 0, 0, (int) (shadowAlpha * alphaMult));
            renderGlowBorder(context, x1, y1, x2, y2, size + 1, shadowColor);
        }
    }

    private static final int[] GLOW_SIZES = {4, 3, 2, 1};
    private static final float[] GLOW_ALPHA_MULTIPLIERS = {0.20f, 0.40f, 0.60f, 0.90f};

    /**
     * Frames the box from the outside with four filled bars of the given thickness. The top and
     * bottom bars span the corners and the side bars span only the box height, so the corners are
     * not filled twice.
     */
    private void renderGlowBorder(class_332 context, int x1, int y1, int x2, int y2,
                                  int size, Color color) {
        int rgb = color.getRGB();

        context.method_25294(x1 - size, y1 - size, x2 + size, y1, rgb);
        context.method_25294(x1 - size, y2, x2 + size, y2 + size, rgb);
        context.method_25294(x1 - size, y1, x1, y2, rgb);
        context.method_25294(x2, y1, x2 + size, y2, rgb);
    }

    private void renderBackground(class_332 context) {
        Color backgroundColor = getInterpolatedBackgroundColor();

        // Only the last row gets rounded bottom corners, which gives the window a rounded lower
        // edge. This relies on moduleButtons containing this button, so the list is never empty
        // here.
        boolean isLastButton = parent.moduleButtons.get(parent.moduleButtons.size() - 1) == this;
        int bottomLeftRadius = isLastButton ? Dimensions.CORNER_RADIUS : 0;
        int bottomRightRadius = isLastButton ? Dimensions.CORNER_RADIUS : 0;

        RenderUtils.renderRoundedQuad(context.method_51448(), backgroundColor,
                parent.getX(), parent.getY() + offset,
                parent.getX() + parent.getWidth(),
                parent.getY() + parent.getHeight() + offset,
                0, 0, bottomLeftRadius, bottomRightRadius, 50);
    }

    private Color getInterpolatedBackgroundColor() {
        // Blends from the dark base to the pink-red enabled colour as enabledProgress rises.
        return lerpColor(Colors.DARK_BASE, Colors.ENABLED_BG, enabledProgress);
    }

    private void renderText(class_332 context) {
        Color textColor = getInterpolatedTextColor();
        CharSequence moduleName = module.getName();
        int textX = parent.getX() + Dimensions.TEXT_PADDING;
        // Moved up by the shadow offset so that the shadow copy, drawn one pixel lower, sits
        // exactly at the padding.
        int textY = parent.getY() + offset + Dimensions.TEXT_PADDING - Dimensions.TEXT_SHADOW_OFFSET;

        renderTextWithShadow(context, moduleName, textX, textY, textColor);

        // The dots mark rows that have settings to expand with a right click.
        if (!module.getSettings().isEmpty()) {
            int dotsX = parent.getX() + parent.getWidth() - Dimensions.DOTS_PADDING;
            renderTextWithShadow(context, "...", dotsX, textY, textColor);
        }
    }

    private Color getInterpolatedTextColor() {
        return lerpColor(Colors.TEXT_DISABLED, Colors.TEXT_ENABLED, enabledProgress);
    }

    /**
     * The shadow is drawn first, one pixel down and right, so the main text covers it.
     */
    private void renderTextWithShadow(class_332 context, CharSequence text, int x, int y, Color color) {
        TextRenderer.drawString(text, context, x + Dimensions.TEXT_SHADOW_OFFSET,
                y + Dimensions.TEXT_SHADOW_OFFSET, new Color(0, 0, 0, 100).getRGB());
        TextRenderer.drawString(text, context, x, y, color.getRGB());
    }

    private void renderHoverEffect(class_332 context, int mouseX, int mouseY) {
        // No tint is drawn while the window is dragged or once the module is almost fully enabled;
        // hoverAlpha then keeps its last value until the next pass.
        if (parent.dragging || enabledProgress > 0.99f) return;

        int targetAlpha = isHovered(mouseX, mouseY) ? AnimationConstants.HOVER_ALPHA_TARGET : 0;

        // The first pass jumps straight to the target alpha instead of fading.
        if (hoverAlpha == null) {
            hoverAlpha = new Color(255, 255, 255, targetAlpha);
        } else {
            hoverAlpha = ColorUtils.smoothAlphaTransition(AnimationConstants.HOVER_TRANSITION_SPEED, targetAlpha, hoverAlpha);
        }

        if (hoverAlpha.getAlpha() > 0) {
            context.method_25294(parent.getX(), parent.getY() + offset,
                    parent.getX() + parent.getWidth(),
                    parent.getY() + parent.getHeight() + offset,
                    hoverAlpha.getRGB());
        }
    }

    private void renderSettings(class_332 context, int mouseX, int mouseY, float delta) {
        if (settings.isEmpty()) return;

        int scissorX = parent.getX();
        // Scissor coordinates start at the bottom of the window, so y is flipped. With a height of
        // 1080, a row top of 100 and an expansion of 120, scissorY is 860, which clips to rows 100
        // to 220 counted from the top.
        int scissorY = (int) (Argon.mc.method_22683().method_4507() -
                (parent.getY() + offset + expandAnimation.getValue()));
        int scissorWidth = parent.getWidth();
        int scissorHeight = (int) expandAnimation.getValue();

        RenderSystem.enableScissor(scissorX, scissorY, scissorWidth, scissorHeight);

        // Widgets are drawn only once the expansion is taller than a single row.
        if (expandAnimation.getValue() > parent.getHeight()) {
            for (RenderableSetting setting : settings) {
                setting.render(context, mouseX, mouseY, delta);
            }
            // Handles are drawn after all widgets so that no later widget covers them.
            renderSliderHandles(context);
        }

        RenderSystem.disableScissor();
    }

    private void renderSliderHandles(class_332 context) {
        for (RenderableSetting setting : settings) {
            if (setting instanceof Slider slider) {
                renderSliderHandle(context, slider.parentX(), slider.parentY(),
                        slider.offset, slider.parentOffset(),
                        slider.lerpedOffsetX, slider.currentColor);
            } else if (setting instanceof MinMaxSlider minMaxSlider) {
                renderSliderHandle(context, minMaxSlider.parentX(), minMaxSlider.parentY(),
                        minMaxSlider.offset, minMaxSlider.parentOffset(),
                        minMaxSlider.lerpedOffsetMinX, minMaxSlider.currentColor);
                renderSliderHandle(context, minMaxSlider.parentX(), minMaxSlider.parentY(),
                        minMaxSlider.offset, minMaxSlider.parentOffset(),
                        minMaxSlider.lerpedOffsetMaxX, minMaxSlider.currentColor);
            }
        }
    }

    private void renderSliderHandle(class_332 context, int parentX, int parentY,
                                    int offset, int parentOffset, double lerpedOffset,
                                    Color color) {
        // Clamped to at least 2.5 px so a handle at the minimum stays inside the left edge; y is
        // 27.5 px below the slider's slot top.
        double x = parentX + Math.max(lerpedOffset, 2.5);
        double y = parentY + offset + parentOffset + 27.5;
        // A dark circle of radius 6 under a brighter circle of radius 5 leaves a 1 px outline.
        RenderUtils.renderCircle(context.method_51448(), new Color(0, 0, 0, 170), x, y, 6, 15);
        RenderUtils.renderCircle(context.method_51448(), color.brighter(), x, y, 5, 15);
    }

    private void renderSettingDescriptions(class_332 context, int mouseX, int mouseY, float delta) {
        // Setting descriptions appear only while the row is expanded.
        if (!extended) return;

        for (RenderableSetting setting : settings) {
            setting.renderDescription(context, mouseX, mouseY, delta);
        }
    }

    private void renderModuleDescription(class_332 context, int mouseX, int mouseY) {
        if (!isHovered(mouseX, mouseY) || parent.dragging) return;

        CharSequence description = module.getDescription();
        int textWidth = TextRenderer.getWidth(description);
        // Centres the box horizontally on half of the window width value. The box top sits 294 px
        // below half of the height value and the box is 24 px tall.
        int screenCenterX = Argon.mc.method_22683().method_4489() / 2;
        int textX = screenCenterX - textWidth / 2;
        int screenCenterY = Argon.mc.method_22683().method_4506() / 2;

        RenderUtils.renderRoundedQuad(context.method_51448(), new Color(20, 20, 24, 220),
                textX - Dimensions.DESCRIPTION_PADDING,
                screenCenterY + Dimensions.DESCRIPTION_Y_OFFSET,
                textX + textWidth + Dimensions.DESCRIPTION_PADDING,
                screenCenterY + (Dimensions.DESCRIPTION_HEIGHT + Dimensions.DESCRIPTION_Y_OFFSET),
                Dimensions.CORNER_RADIUS, Dimensions.CORNER_RADIUS,
                Dimensions.CORNER_RADIUS, Dimensions.CORNER_RADIUS, 50);

        // Text is drawn a quarter of the box height (6 px) below the box top, at 300 px below the
        // centre line.
        TextRenderer.drawString(description, context, textX,
                screenCenterY + (Dimensions.DESCRIPTION_HEIGHT / 4 + Dimensions.DESCRIPTION_Y_OFFSET),
                Color.WHITE.getRGB());
    }

    public void mouseClicked(double mouseX, double mouseY, int button) {
        if (!isVisible()) return;

        // A click on the row itself never reaches the settings. A click elsewhere reaches them
        // only while the row is extended.
        if (isHovered(mouseX, mouseY)) {
            handleButtonClick(button);
        } else if (extended) {
            for (RenderableSetting setting : settings) {
                setting.mouseClicked(mouseX, mouseY, button);
            }
        }
    }

    private void handleButtonClick(int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            module.toggle();
        } else if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT && !module.getSettings().isEmpty()) {
            // Collapsing clears every row, including this one, before the flip, so expanding
            // leaves exactly one row in the window open. Clicking an open row simply closes it.
            if (!extended) {
                collapseOtherButtons();
            }
            extended = !extended;
        }
    }

    private void collapseOtherButtons() {
        for (ModuleButton button : parent.moduleButtons) {
            button.extended = false;
        }
    }

    public void mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (!extended) return;

        for (RenderableSetting setting : settings) {
            setting.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
        }
    }

    public void mouseReleased(double mouseX, double mouseY, int button) {
        // Unlike clicks and drags, releases and key presses go to every widget whether or not the
        // row is extended.
        for (RenderableSetting setting : settings) {
            setting.mouseReleased(mouseX, mouseY, button);
        }
    }

    public void keyPressed(int keyCode, int scanCode, int modifiers) {
        for (RenderableSetting setting : settings) {
            setting.keyPressed(keyCode, scanCode, modifiers);
        }
    }

    /**
     * Clearing hoverAlpha makes the next opening start the hover fade afresh; each widget gets its
     * own close hook.
     */
    public void onGuiClose() {
        hoverAlpha = null;
        cachedBackgroundColor = null;
        cachedTextColor = null;
        for (RenderableSetting setting : settings) {
            setting.onGuiClose();
        }
    }

    public boolean isHovered(double mouseX, double mouseY) {
        int buttonY = parent.getY() + offset;
        int buttonHeight = parent.getHeight();

        // The pointer must lie strictly inside the row. The row must also lie fully between the
        // window top and the window's actual height, so rows partly outside that span are never
        // hovered.
        return mouseX > parent.getX() && mouseX < parent.getX() + parent.getWidth() &&
                mouseY > buttonY && mouseY < buttonY + buttonHeight &&
                buttonY >= parent.getY() &&
                buttonY + buttonHeight <= parent.getY() + parent.calculateActualHeight();
    }

    /**
     * Linear interpolation: t = 0 gives start and t = 1 gives end.
     */
    private static float lerp(float start, float end, float t) {
        return start + (end - start) * t;
    }

    /**
     * Each channel is interpolated separately and truncated by the int cast; for t in 0..1 the
     * results stay within 0..255.
     */
    private static Color lerpColor(Color start, Color end, float t) {
        int r = (int) lerp(start.getRed(), end.getRed(), t);
        int g = (int) lerp(start.getGreen(), end.getGreen(), t);
        int b = (int) lerp(start.getBlue(), end.getBlue(), t);
        int a = (int) lerp(start.getAlpha(), end.getAlpha(), t);
        return new Color(r, g, b, a);
    }

    /**
     * Only collapses every row, this one included, and leaves extended unset.
     */
    @Deprecated
    public void onExtend() {
        collapseOtherButtons();
    }

    /**
     * Fixed palette: dark base and pink-red enabled background, text colours, and the glow tint.
     */
    private static final class Colors {
        static final Color DARK_BASE = new Color(28, 28, 33, 220);
        static final Color DARK_RAISED = new Color(38, 38, 43, 230);
        static final Color ENABLED_BG = new Color(200, 50, 80, 255);
        static final Color TEXT_ENABLED = Color.WHITE;
        static final Color TEXT_DISABLED = new Color(200, 200, 210, 230);
        static final Color GLOW_PINK = new Color(200, 50, 80);
        static final Color SHADOW_BLACK = new Color(0, 0, 0);
        static final Color HOVER_OVERLAY = new Color(255, 255, 255);
    }

    /**
     * Pixel sizes for corners, text padding, the text shadow, the settings dots and the
     * description box.
     */
    private static final class Dimensions {
        static final int CORNER_RADIUS = 8;
        static final int TEXT_PADDING = 10;
        static final int TEXT_SHADOW_OFFSET = 1;
        static final int DOTS_PADDING = 22;
        static final int DESCRIPTION_PADDING = 8;
        static final int DESCRIPTION_Y_OFFSET = 294;
        static final int DESCRIPTION_HEIGHT = 24;
    }
}
