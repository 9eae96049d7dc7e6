/*
 * Draws and drives one draggable, collapsible panel that lists the modules of a single Category as
 * ModuleButton rows under a header. Each frame, render refreshes colours, lays the rows out
 * through updateButtons, and draws everything at prevX/prevY, while x/y hold the position the next
 * frame moves to. updatePosition and mouseScrolled copy x/y into prevX/prevY. Mouse events go to
 * the header first (quick toggle, drag, collapse) and then to the rows that pass the search
 * filter. The static performanceMode flag is shared by every window and turns off the drag trail
 * and the scroll indicators.
 */
package dev.zalnoto.argon.gui;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.gui.components.ModuleButton;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.utils.RenderUtils;
import dev.zalnoto.argon.utils.TextRenderer;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

public final class Window {
    /**
     * Rows stay in the order the module manager returned them. Handlers walk this list, and the
     * search query only hides rows; it never removes them.
     */
    public List<ModuleButton> moduleButtons =new ArrayList<>();

    /**
     * x/y is where the window is headed: dragging and scrolling write here, and isHovered tests
     * the header here, while drawing uses prevX/prevY.
     */
    public  int x;    public  int y;
    /**
     * height is both the header height and the collapsed height of one row; a row with n settings,
     * when extended, grows toward height * (n + 1).
     */
    private final int width;    private final int height;
    public Color currentColor;
    private Color headerColor;
    private Color borderColor;
    private Color accentColor;
    private final Category category;
    /**
     * dragging is set by a left click on the header and cleared by a left release. extended starts
     * true and decides whether rows are drawn, counted in the body height and given mouse events.
     */
    public boolean dragging,extended;
    /**
     * dragX/dragY hold the cursor's offset from x/y when a drag starts, so the grab point stays
     * under the cursor. prevX/prevY hold last frame's x/y.
     */
    private int dragX;    private int dragY;    private int prevX;    private int prevY;
    public ClickGui parent;

    private static final int BORDER_WIDTH = 2;
    private static final int CORNER_RADIUS = 12;
    private static final int HEADER_HEIGHT = 35;
    private static final int ACCENT_HEIGHT = 3;
    /**
     * Current opacity (0 to 1) of the top and bottom scroll hints, eased toward their targets by
     * SCROLL_INDICATOR_SPEED per update.
     */
    private float scrollIndicatorAlphaTop = 0.0f;
    private float scrollIndicatorAlphaBottom = 0.0f;
    private static final float SCROLL_INDICATOR_SPEED = 0.1f;
    /**
     * Case-insensitive substring filter on module names; the empty string matches every row.
     */
    private String globalSearchQuery = "";
    /**
     * Static, so one switch covers every window. It is true by default, which skips the trail and
     * the scroll hints and passes smaller final arguments to renderRoundedQuad.
     */
    public static boolean performanceMode = true;

    /**
     * One ghost copy of the header left behind while dragging; its alpha starts at 0.3 and decays
     * in updateTrail.
     */
    private static class TrailPosition {
        int x, y;
        float alpha;
        TrailPosition(int x, int y) {
            this.x = x;
            this.y = y;
            this.alpha = 0.3f;
        }
    }
    private List<TrailPosition> trail = new ArrayList<>();




    /**
     * Row offsets start one header height down and step by height, so with height 30 the first
     * three rows start at 30, 60 and 90 before updateButtons lays them out again. Without an Argon
     * instance or module manager, the window is built with no rows.
     */
    public Window(final int x, final int y, final int width, final int height, final Category category, ClickGui parent) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.dragging = false;
        this.extended = true;
        this.height = height;
        this.category = category;
        this.parent = parent;
        this.prevX = x;
        this.prevY = y;
        int offset = height;

        if (Argon.INSTANCE != null && Argon.INSTANCE.getModuleManager() != null) {
            List<dev.zalnoto.argon.module.Module> sortedModules = new ArrayList<>(Argon.INSTANCE.getModuleManager().getModulesInCategory(category));

            for (dev.zalnoto.argon.module.Module module : sortedModules) {
                ModuleButton btn = new ModuleButton(this, module, offset);
                this.moduleButtons.add(btn);
                // Uses the same animate call that updateButtons makes each frame, here with
                // arguments 0.10 and 0.
                btn.expandAnimation.animate(0.10, 0.0f);
                offset += height;
            }
        }
    }
    public void setGlobalSearchQuery(String query) {
        this.globalSearchQuery = query;
    }

    /**
     * While dragging, records last frame's position once per render and keeps the newest 8 by
     * dropping the oldest. Every entry then fades by 0.9 per call and is dropped below 0.05. From
     * 0.3 that happens on the 18th call (0.3 * 0.9^18 ≈ 0.045).
     */
    private void updateTrail() {
        if (performanceMode) return;

        if (this.dragging) {
            trail.add(new TrailPosition(prevX, prevY));
            if (trail.size() > 8) trail.remove(0);
        }

        trail.removeIf(t -> {
            t.alpha *= 0.9f;
            return t.alpha < 0.05f;
        });
    }

    /**
     * Index 0 is the oldest entry and is drawn largest: scale falls by 0.05 per step, from 0.95
     * down to 0.60 at index 7. Each ghost is centred on the header box at its recorded spot, so
     * width 100 gives a 95 px ghost offset by 2. Opacity is alpha * 80, so a fresh entry starts at
     * 24 of 255. Only the header rectangle is traced, not the expanded body.
     */
    private void renderTrail(class_332 context) {
        if (performanceMode) return;

        for (int i = 0; i < trail.size(); i++) {
            TrailPosition t = trail.get(i);
            float scale = 0.95f - i * 0.05f;
            int trailAlpha = (int)(t.alpha * 80);
            Color trailColor = new Color(200, 50, 80, trailAlpha);

            int trailWidth = (int)(width * scale);
            int trailHeight = (int)(height * scale);
            int offsetX = (width - trailWidth) / 2;
            int offsetY = (height - trailHeight) / 2;

            RenderUtils.renderRoundedQuad(context.method_51448(), trailColor,
                    t.x + offsetX, t.y + offsetY,
                    t.x + offsetX + trailWidth, t.y + offsetY + trailHeight,
                    CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS,
                    performanceMode ? 20 : 50);
        }
    }

    /**
     * The trail goes first so the panel paints over it. Colours are rebuilt every frame, so a new
     * ClickGUI accent shows at once and values nulled by onGuiClose come back. The body height is
     * taken before updateButtons runs, so the background and border use last frame's animated row
     * heights.
     */
    public void render(class_332 context, final int mouseX, final int mouseY, final float delta) {
        updateTrail();
        renderTrail(context);
        initializeColors();
        int actualHeight = calculateActualHeight();
        renderBackground(context, actualHeight);
        renderBorder(context, actualHeight);
        renderHeader(context);
        renderCategoryIcon(context);
        renderTitle(context);
        renderQuickToggle(context, mouseX, mouseY);

        if (extended) {
            renderScrollBar(context);
        }

        // Runs even when collapsed, so rows keep animating and their offsets are current when the
        // window reopens.
        updateButtons(delta);
        if (extended) {
            for (ModuleButton moduleButton : moduleButtons) {
                // Rows whose name does not contain the query, ignoring case, are skipped here and
                // in every other handler that applies the same test.
                if (!globalSearchQuery.isEmpty() && !moduleButton.module.getName().toString().toLowerCase().contains(globalSearchQuery.toLowerCase())) {
                    continue;
                }
                moduleButton.render(context, mouseX, mouseY, delta);
            }
        }

        renderScrollIndicators(context);
    }

    private void renderEnabledCounter(class_332 context) {
        int enabledCount = 0;
        int totalCount = moduleButtons.size();

        for (ModuleButton btn : moduleButtons) {
            if (btn.module.isEnabled()) enabledCount++;
        }

        String counterText = enabledCount + "/" + totalCount;
        int counterWidth = TextRenderer.getWidth(counterText);
        int counterX = prevX + width - counterWidth - 12;
        int counterY = prevY + 10;

        Color badgeBg = new Color(200, 50, 80, 200);
        RenderUtils.renderRoundedQuad(context.method_51448(), badgeBg,
                counterX - 6, counterY - 3,
                counterX + counterWidth + 6, counterY + 13,
                6, 6, 6, 6, performanceMode ? 20 : 50);

        TextRenderer.drawString(counterText, context, counterX, counterY,
                Color.WHITE.getRGB());
    }

    /**
     * The box is 18 px square, 12 px from the right edge and 8 px above the header's bottom edge.
     * Width 100 and height 30 give x+70..x+88 and y+4..y+22, the same box mouseClicked tests with
     * width - 30 and height - 26. Hover uses strict comparisons, so the edge pixels do not count.
     */
    private void renderQuickToggle(class_332 context, int mouseX, int mouseY) {
        int toggleSize = 18;
        int toggleX = prevX + width - toggleSize - 12;
        int toggleY = prevY + height - toggleSize - 8;

        boolean hovered = mouseX > toggleX && mouseX < toggleX + toggleSize &&
                mouseY > toggleY && mouseY < toggleY + toggleSize;

        Color toggleBg = hovered ? new Color(220, 60, 90, 240) : new Color(200, 50, 80, 200);
        RenderUtils.renderRoundedQuad(context.method_51448(), toggleBg,
                toggleX, toggleY,
                toggleX + toggleSize, toggleY + toggleSize,
                6, 6, 6, 6, performanceMode ? 20 : 50);

        String icon = "\u26A1";
        TextRenderer.drawString(icon, context, toggleX + 3, toggleY + 3,
                Color.WHITE.getRGB());
    }

    /**
     * Drawn only when the filtered content is taller than 400 px. The thumb length is 400 * 400 /
     * total, so 800 px of content gives a 200 px thumb. The track is always 400 px long, starting
     * below the header.
     */
    private void renderScrollBar(class_332 context) {
        int totalHeight = getTotalHeight();
        int visibleHeight = 400;

        if (totalHeight <= visibleHeight) return;

        int scrollBarX = prevX + width - 8;
        int scrollBarY = prevY + height;
        int scrollBarHeight = Math.min(visibleHeight, visibleHeight * visibleHeight / totalHeight);

        Color trackColor = new Color(40, 40, 45, 150);
        RenderUtils.renderRoundedQuad(context.method_51448(), trackColor,
                scrollBarX, scrollBarY,
                scrollBarX + 5, scrollBarY + visibleHeight,
                3, 3, 3, 3, performanceMode ? 20 : 50);

        int scrollOffset = (int)((float)Math.abs(prevY - y) / totalHeight * visibleHeight);
        Color thumbColor = new Color(200, 50, 80, 220);
        RenderUtils.renderRoundedQuad(context.method_51448(), thumbColor,
                scrollBarX, scrollBarY + scrollOffset,
                scrollBarX + 5, scrollBarY + scrollOffset + scrollBarHeight,
                3, 3, 3, 3, performanceMode ? 20 : 50);
    }

    /**
     * Panel and header tones are fixed. The border takes the accent's RGB at alpha 100, and
     * accentColor keeps the full accent.
     */
    private void initializeColors() {
        this.currentColor = new Color(30, 30, 35, 230);
        this.headerColor = new Color(38, 38, 43, 240);
        java.awt.Color accent = ClickGUI.getAccentColor();
        this.borderColor = new Color(accent.getRed(), accent.getGreen(), accent.getBlue(), 100);
        this.accentColor = accent;
    }

    /**
     * A collapsed window is just the header. Otherwise each visible row adds its current animated
     * height, truncated to int, so a header of 30 and rows at 30, 30 and 74.6 give 164.
     */
    public int calculateActualHeight() {
        if (!this.extended) {
            return this.height;
        }
        int totalHeight = this.height;

        for (ModuleButton button : this.moduleButtons) {
            if (!globalSearchQuery.isEmpty() && !button.module.getName().toString().toLowerCase().contains(globalSearchQuery.toLowerCase())) {
                continue;
            }
            totalHeight += (int) button.expandAnimation.getValue();
        }
        return totalHeight;
    }

    private void renderBackground(class_332 context, int actualHeight) {
        RenderUtils.renderRoundedQuad(context.method_51448(), this.currentColor,
                this.prevX, this.prevY,
                this.prevX + this.width, this.prevY + actualHeight,
                CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, performanceMode ? 15 : 50);
    }

    /**
     * Drawn after the background and 2 px larger on every side, with the radius grown by 2 so the
     * curves stay concentric.
     */
    private void renderBorder(class_332 context, int actualHeight) {
        RenderUtils.renderRoundedQuad(context.method_51448(), this.borderColor,
                this.prevX - BORDER_WIDTH, this.prevY - BORDER_WIDTH,
                this.prevX + this.width + BORDER_WIDTH, this.prevY + actualHeight + BORDER_WIDTH,
                CORNER_RADIUS + 2, CORNER_RADIUS + 2, CORNER_RADIUS + 2, CORNER_RADIUS + 2, performanceMode ? 12 : 40);
    }

    /**
     * Inset by the border width and rounded only on its top two corners, so its bottom edge is
     * square where it meets the body.
     */
    private void renderHeader(class_332 context) {
        RenderUtils.renderRoundedQuad(context.method_51448(), this.headerColor,
                this.prevX + BORDER_WIDTH, this.prevY + BORDER_WIDTH,
                this.prevX + this.width - BORDER_WIDTH, this.prevY + this.height - BORDER_WIDTH,
                CORNER_RADIUS - 2, CORNER_RADIUS - 2, 0, 0, performanceMode ? 20 : 80);
    }

    private void renderAccent(class_332 context) {
        int accentY = this.prevY + BORDER_WIDTH;
        RenderUtils.renderRoundedQuad(context.method_51448(), this.accentColor,
                this.prevX + BORDER_WIDTH, accentY,
                this.prevX + this.width - BORDER_WIDTH, accentY + ACCENT_HEIGHT,
                CORNER_RADIUS - 2, CORNER_RADIUS - 2, 0, 0, performanceMode ? 20 : 80);
    }

    /**
     * The switch expression covers every Category constant, so adding a constant without a case
     * here fails to compile. Donut and MISC share one item.
     */
    private class_1799 getCategoryIcon() {
        return switch (this.category) {
            case Sword -> new class_1799(class_1802.field_22022);
            case Crystal -> new class_1799(class_1802.field_8301);
            case Mace -> new class_1799(class_1802.field_49814);
            case Donut -> new class_1799(class_1802.field_8137);
            case MISC -> new class_1799(class_1802.field_8137);
            case VISUALS -> new class_1799(class_1802.field_8449);
            case CLIENT -> new class_1799(class_1802.field_8866);
            case CONFIG -> new class_1799(class_1802.field_8674);
        };
    }

    /**
     * The item is drawn at 0,0 after method_51448 receives the (iconX, iconY) offset and a factor
     * of 1.2 on x and y.
     */
    private void renderCategoryIcon(class_332 context) {
        class_1799 icon = getCategoryIcon();
        int iconX = this.prevX + 10;
        int iconY = this.prevY + 7;

        context.method_51448().method_22903();
        context.method_51448().method_46416(iconX, iconY, 0);
        context.method_51448().method_22905(1.2f, 1.2f, 1.0f);
        context.method_51427(icon, 0, 0);
        context.method_51448().method_22909();
    }

    /**
     * A translucent black copy 1 px right and 1 px down is drawn first and the white title goes
     * over it, giving a drop shadow. The text starts 35 px in so it clears the icon.
     */
    private void renderTitle(class_332 context) {
        int iconWidth = 35;
        int textX = this.prevX + iconWidth;
        int textY = this.prevY + 12;
        TextRenderer.drawString(this.category.name, context, textX + 1, textY + 1,
                new Color(0, 0, 0, 120).getRGB());
        TextRenderer.drawString(this.category.name, context, textX, textY,
                Color.WHITE.getRGB());
    }

    /**
     * Each call moves both alphas 0.1 toward 1 or 0 and clamps, so a full fade takes 10 updates.
     * The top hint targets 1 when last frame's y is more than 50 px above the current y. The
     * bottom hint targets 1 when filtered content exceeds 500 px. Collapsing zeroes both at once.
     */
    private void updateScrollIndicators() {
        if (!this.extended) {
            this.scrollIndicatorAlphaTop = 0.0f;
            this.scrollIndicatorAlphaBottom = 0.0f;
            return;
        }

        int totalContentHeight = getTotalHeight();
        int visibleHeight = 500;
        boolean canScrollUp = this.prevY < this.y - 50;
        boolean canScrollDown = totalContentHeight > visibleHeight;
        float targetAlphaTop = canScrollUp ? 1.0f : 0.0f;

        if (this.scrollIndicatorAlphaTop < targetAlphaTop) {
            this.scrollIndicatorAlphaTop = Math.min(targetAlphaTop, this.scrollIndicatorAlphaTop + SCROLL_INDICATOR_SPEED);
        } else if (this.scrollIndicatorAlphaTop > targetAlphaTop) {
            this.scrollIndicatorAlphaTop = Math.max(targetAlphaTop, this.scrollIndicatorAlphaTop - SCROLL_INDICATOR_SPEED);
        }
        float targetAlphaBottom = canScrollDown ? 1.0f : 0.0f;

        if (this.scrollIndicatorAlphaBottom < targetAlphaBottom) {
            this.scrollIndicatorAlphaBottom = Math.min(targetAlphaBottom, this.scrollIndicatorAlphaBottom + SCROLL_INDICATOR_SPEED);
        } else if (this.scrollIndicatorAlphaBottom > targetAlphaBottom) {
            this.scrollIndicatorAlphaBottom = Math.max(targetAlphaBottom, this.scrollIndicatorAlphaBottom - SCROLL_INDICATOR_SPEED);
        }
    }
    /**
     * The alphas only advance on frames that reach updateScrollIndicators, so they hold still in
     * performance mode, when collapsed or without a parent. Both are scaled by the parent's fade
     * alpha and skipped at or below 0.01.
     */
    private void renderScrollIndicators(class_332 context) {
        if (!this.extended || performanceMode) return;
        if (this.parent == null) return;

        updateScrollIndicators();
        final float fadeAlpha = this.parent.getFadeAlpha();

        if (this.scrollIndicatorAlphaTop > 0.01f) {
            renderScrollIndicator(context, true, this.scrollIndicatorAlphaTop * fadeAlpha);
        }

        if (this.scrollIndicatorAlphaBottom > 0.01f) {
            renderScrollIndicator(context, false, this.scrollIndicatorAlphaBottom * fadeAlpha);
        }
    }

    /**
     * Paints 25 one-pixel rows between the borders. The top band sits under the header and grows
     * from 0 to 24/25 strength going down. The bottom band ends at the body's bottom edge and
     * fades from full strength at its first row. The strongest row alpha is 120 times the given
     * alpha.
     */
    private void renderScrollIndicator(class_332 context, boolean top, float alpha) {
        int indicatorHeight = 25;
        int actualHeight = calculateActualHeight();
        int indicatorY = top ? this.prevY + this.height : this.prevY + actualHeight - indicatorHeight;

        for (int i = 0; i < indicatorHeight; i++) {
            float gradientAlpha = top ? (float) i / indicatorHeight : (float) (indicatorHeight - i) / indicatorHeight;
            int finalAlpha = (int)(gradientAlpha * alpha * 120);
            Color gradientColor = new Color(200, 50, 80, finalAlpha);
            context.method_25294(this.prevX + BORDER_WIDTH, indicatorY + i,
                    this.prevX + this.width - BORDER_WIDTH, indicatorY + i + 1,
                    gradientColor.getRGB());
        }

        // The arrow is 4 rows, centred on the panel, and row i spans 2i + 1 px. The top arrow
        // widens going down, so it points up; the bottom one is flipped and points down. Both are
        // 7 px at their widest.
        int arrowY = top ? indicatorY + 6 : indicatorY + indicatorHeight - 12;
        int arrowAlpha = (int)(alpha * 200);
        Color arrowColor = new Color(255, 255, 255, arrowAlpha);

        int centerX = this.prevX + this.width / 2;
        int arrowSize = 4;

        if (top) {
            for (int i = 0; i < arrowSize; i++) {
                context.method_25294(centerX - i, arrowY + i,
                        centerX + i + 1, arrowY + i + 1,
                        arrowColor.getRGB());
            }
        } else {
            for (int i = 0; i < arrowSize; i++) {
                context.method_25294(centerX - i, arrowY + arrowSize - i - 1,
                        centerX + i + 1, arrowY + arrowSize - i,
                        arrowColor.getRGB());
            }
        }
    }
    private int getTotalHeight() {
        int total = this.height;

        for (ModuleButton button : this.moduleButtons) {
            if (!globalSearchQuery.isEmpty() && !button.module.getName().toString().toLowerCase().contains(globalSearchQuery.toLowerCase())) {
                continue;
            }
            total += (int) button.expandAnimation.getValue();
        }
        return total;
    }

    /**
     * Sent to every row, whatever the filter or collapsed state.
     */
    public void keyPressed(int keyCode, int scanCode, int modifiers) {
        for (ModuleButton moduleButton : this.moduleButtons) {
            moduleButton.keyPressed(keyCode, scanCode, modifiers);
        }
    }
    /**
     * Colours are nulled here and rebuilt by initializeColors on the next render. Clearing the
     * query makes every row visible again, and any drag in progress is abandoned.
     */
    public void onGuiClose() {
        this.currentColor = null;
        this.headerColor = null;
        this.borderColor = null;
        this.globalSearchQuery = "";
        for (ModuleButton moduleButton : this.moduleButtons) {
            moduleButton.onGuiClose();
        }
        this.dragging = false;
    }
    public void mouseClicked(final double mouseX, final double mouseY, final int button) {
        // A left click on the badge renderQuickToggle draws toggles the window's modules.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && mouseX > prevX + width - 30 && mouseX < prevX + width - 12 && mouseY > prevY + height - 26 && mouseY < prevY + height - 8) {
            // Returning here keeps the click from also starting a drag, since the badge lies
            // inside the header.
            toggleAllModules();
            return;
        }
        boolean headerClicked = false;
        // isHovered tests the header at x/y, not at the drawn prevX/prevY.
        if (isHovered(mouseX, mouseY)) {
            // A left click on the CONFIG header passes a new ConfigScreen to method_1507 instead
            // of starting a drag.
            if (this.category == Category.CONFIG && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
                class_310 mc = class_310.method_1551();
                mc.method_1507(new ConfigScreen());
                headerClicked = true;
            } else {
                switch (button) {
                    case GLFW.GLFW_MOUSE_BUTTON_LEFT -> {
                        // Only one window may drag at a time. If the parent reports a drag already
                        // running, the click is still consumed as a header click.
                        if (this.parent != null && !this.parent.isDraggingAlready()) {
                            this.dragging = true;
                            this.dragX = (int) (mouseX - this.x);
                            this.dragY = (int) (mouseY - this.y);
                            this.parent.onWindowDragged();
                        }
                        headerClicked = true;
                    }
                    case GLFW.GLFW_MOUSE_BUTTON_RIGHT -> {
                        // Right clicks collapse or expand the window, but not during a drag.
                        if (!this.dragging) {
                            this.extended = !this.extended;
                        }
                        headerClicked = true;
                    }
                }
            }
        }
        // Header clicks stop here. Other mouse buttons on the header, such as the middle one, fall
        // through to the rows.
        if (this.extended && !headerClicked) {
            for (ModuleButton moduleButton : this.moduleButtons) {
                if (!globalSearchQuery.isEmpty() && !moduleButton.module.getName().toString().toLowerCase().contains(globalSearchQuery.toLowerCase())) {
                    continue;
                }

                moduleButton.mouseClicked(mouseX, mouseY, button);
            }
        }
    }

    /**
     * If any module is on, only the enabled ones are toggled, which switches them all off; if none
     * is on, every one is switched on. With 2 of 5 on, one click turns those 2 off and a second
     * click turns all 5 on. The search filter is ignored.
     */
    private void toggleAllModules() {
        boolean anyEnabled = false;
        for (ModuleButton btn : this.moduleButtons) {
            if (btn.module.isEnabled()) {
                anyEnabled = true;
                break;
            }
        }

        for (ModuleButton btn : this.moduleButtons) {
            if (anyEnabled && btn.module.isEnabled()) {
                btn.module.toggle();
            } else if (!anyEnabled && !btn.module.isEnabled()) {
                btn.module.toggle();
            }
        }
    }
    /**
     * Only reaches visible rows of an expanded window; the window itself is moved in
     * updatePosition.
     */
    public void mouseDragged(final double mouseX, final double mouseY, final int button, final double deltaX, final double deltaY) {
        if (this.extended) {
            for (ModuleButton moduleButton : this.moduleButtons) {
                if (!globalSearchQuery.isEmpty() && !moduleButton.module.getName().toString().toLowerCase().contains(globalSearchQuery.toLowerCase())) {
                    continue;
                }

                moduleButton.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
            }
        }
    }

    /**
     * Lays rows out top to bottom, starting one header height down. Filtered-out rows animate
     * toward 0 and take no space. Visible rows aim at height * (settings + 1) when extended, else
     * height; with height 30 and 3 settings that is 120. Each offset adds the animated heights of
     * the rows above it, so lower rows slide as one row grows.
     */
    public void updateButtons(float delta) {
        int offset = this.height;
        for (ModuleButton moduleButton : moduleButtons) {
            if (!globalSearchQuery.isEmpty() && !moduleButton.module.getName().toString().toLowerCase().contains(globalSearchQuery.toLowerCase())) {
                moduleButton.expandAnimation.animate(0.5 * delta, 0);
                continue;
            }

            moduleButton.expandAnimation.animate(0.5 * delta, (moduleButton.extended ? this.height * (moduleButton.settings.size() + 1) : this.height));
            final double buttonHeight = moduleButton.expandAnimation.getValue();
            moduleButton.offset = offset;
            offset += (int) buttonHeight;
        }
    }

    /**
     * Only a left release ends a drag. Every row receives the release, hidden or not.
     */
    public void mouseReleased(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && this.dragging) {
            this.dragging = false;
        }

        for (ModuleButton moduleButton : this.moduleButtons) {
            moduleButton.mouseReleased(mouseX, mouseY, button);
        }

    }

    /**
     * Saves the current spot as last frame's, then moves y by 20 px per unit of vertical scroll,
     * so -1 moves the window up 20 px. The mouse position is not consulted.
     */
    public void mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        this.prevX = this.x;
        this.prevY = this.y;
        this.setY((int) (this.y + verticalAmount * 20));
    }

    // Rendering uses the position from the previous frame
    public int getX() {
        return this.prevX;
    }

    public int getY() {
        return this.prevY;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Covers the header only, with strict bounds, at x/y.
     */
    public boolean isHovered(double mouseX, double mouseY) {
        return (mouseX > this.x && mouseX < this.x + this.width && mouseY > this.y && mouseY < this.y + this.height);
    }

    /**
     * The same header test at the drawn prevX/prevY.
     */
    public boolean isPrevHovered(double mouseX, double mouseY) {
        return (mouseX > this.prevX && mouseX < this.prevX + this.width && mouseY > this.prevY && mouseY < this.prevY + this.height);
    }

    /**
     * The old target becomes the drawn position. While dragging, the new target is the cursor
     * minus the grab offset, so with dragX 15 a cursor at 215 puts x at 200.
     */
    public void updatePosition(double mouseX, double mouseY, float delta) {
        this.prevX = this.x;
        this.prevY = this.y;

        if (this.dragging) {
            this.x = (int) (mouseX - this.dragX);
            this.y = (int) (mouseY - this.dragY);
        }
    }

    public static void setPerformanceMode(boolean enabled) {
        Window.performanceMode = enabled;
    }

    public static boolean isPerformanceMode() {
        return performanceMode;
    }
}
