/*
 * Draws a heads-up display on each HUD render event while the module is enabled: a scaled
 * watermark at the top left, a stack of info lines at the bottom left, and a list of enabled
 * modules in a chosen corner. onRenderHud checks its preconditions and then calls the three
 * renderers in order. Each renderer reads the settings fresh on every frame, so a changed setting
 * shows on the next frame. The module list slides in through moduleAnimations, a 0-to-1 value per
 * module that renderArrayList eases every frame and onDisable clears. Colors come from
 * getAccentColor, which either cycles a rainbow by time and row index or uses ClickGUI's accent
 * color.
 */
package dev.zalnoto.argon.module.modules.render;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.event.events.HudListener;
import dev.zalnoto.argon.gui.ClickGui;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.TextRenderer;

import java.awt.Color;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_640;

public final class HUD extends Module implements HudListener {

    private final BooleanSetting showWatermark = new BooleanSetting(EncryptedString.of("Watermark"), true)
            .setDescription(EncryptedString.of("Show client name"));
    private final NumberSetting watermarkScale = new NumberSetting(EncryptedString.of("Watermark Scale"), 1.0, 2.5, 1.5, 0.1)
            .setDescription(EncryptedString.of("Size of watermark text"));

    private final BooleanSetting showFPS = new BooleanSetting(EncryptedString.of("FPS"), true);
    private final BooleanSetting showPing = new BooleanSetting(EncryptedString.of("Ping"), true);
    private final BooleanSetting showCoords = new BooleanSetting(EncryptedString.of("Coordinates"), true);
    private final BooleanSetting showDirection = new BooleanSetting(EncryptedString.of("Direction"), true);
    private final BooleanSetting showSpeed = new BooleanSetting(EncryptedString.of("Speed"), false);
    private final BooleanSetting showServer = new BooleanSetting(EncryptedString.of("Server"), true);

    private final BooleanSetting showArrayList = new BooleanSetting(EncryptedString.of("Array List"), true)
            .setDescription(EncryptedString.of("Show enabled modules"));
    private final ModeSetting<ArrayPosition> arrayPosition = new ModeSetting<>(EncryptedString.of("Array Position"), ArrayPosition.TOP_RIGHT, ArrayPosition.class);
    private final ModeSetting<SortMode> sortMode = new ModeSetting<>(EncryptedString.of("Sort Mode"), SortMode.LENGTH, SortMode.class);
    private final BooleanSetting showSidebar = new BooleanSetting(EncryptedString.of("Side Bar"), true)
            .setDescription(EncryptedString.of("Colored bar next to modules"));
    private final BooleanSetting rainbow = new BooleanSetting(EncryptedString.of("Rainbow"), false)
            .setDescription(EncryptedString.of("Rainbow color cycle"));
    private final BooleanSetting background = new BooleanSetting(EncryptedString.of("Background"), true);
    private final NumberSetting bgOpacity = new NumberSetting(EncryptedString.of("BG Opacity"), 50, 255, 150, 5);
    private final BooleanSetting shadow = new BooleanSetting(EncryptedString.of("Shadow"), true);

    /**
     * Animation progress for each module, where 0 is hidden and 1 is fully shown. Every module the
     * manager knows, enabled or not, gets an entry on the first array-list frame.
     */
    private final Map<Module, Float> moduleAnimations = new HashMap<>();

    public HUD() {
        super(EncryptedString.of("HUD"),
                EncryptedString.of("Clean, customizable heads-up display"),
                -1,
                Category.VISUALS);
        addSettings(showWatermark, watermarkScale,
                showFPS, showPing, showCoords, showDirection, showSpeed, showServer,
                showArrayList, arrayPosition, sortMode, showSidebar, rainbow,
                background, bgOpacity, shadow);
    }

    @Override
    public void onEnable() {
        // Registering here and removing in onDisable means onRenderHud runs only while the module
        // is enabled.
        eventManager.add(HudListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(HudListener.class, this);
        // Clearing the map means the list slides in again from 0 the next time the module is
        // enabled.
        moduleAnimations.clear();
        super.onDisable();
    }

    @Override
    public void onRenderHud(HudEvent event) {
        // Nothing is drawn while the ClickGui screen is open.
        if (mc.field_1755 instanceof ClickGui)
            return;
        // The renderers below dereference these, so the whole frame is skipped until all three are
        // present.
        if (mc.field_1724 == null || mc.field_1687 == null || mc.method_22683() == null)
            return;

        class_332 ctx = event.context;
        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();

        if (showWatermark.getValue()) {
            renderWatermark(ctx);
        }

        // The info bar has no master toggle; when every line is switched off the list stays empty
        // and nothing is drawn.
        renderInfoBar(ctx, screenH);

        if (showArrayList.getValue()) {
            renderArrayList(ctx, screenW, screenH);
        }
    }

    private void renderWatermark(class_332 ctx) {
        String text = "Alycone";
        float scale = (float) watermarkScale.getValue();
        int x = 6;
        int y = 6;
        Color accentColor = getAccentColor(0);

        // The pose is pushed here and popped at the end, so the scale affects only the watermark.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_22905(scale, scale, 1);

        if (shadow.getValue()) {
            // Positions are divided by scale because the matrix multiplies them back: at scale
            // 1.5, (int)(6 / 1.5) = 4, which lands at 6 pixels. The +1 shadow offset is scaled
            // too, to 1.5 pixels at that size.
            TextRenderer.drawString(text, ctx, (int) (x / scale) + 1, (int) (y / scale) + 1, new Color(0, 0, 0, 150).getRGB());
        }
        TextRenderer.drawString(text, ctx, (int) (x / scale), (int) (y / scale), accentColor.getRGB());

        ctx.method_51448().method_22909();
    }

    private void renderInfoBar(class_332 ctx, int screenH) {
        List<String> infos = new java.util.ArrayList<>();

        if (showFPS.getValue()) {
            infos.add("FPS: " + mc.method_47599());
        }

        if (showPing.getValue() && mc.method_1562() != null && mc.field_1724 != null) {
            class_640 entry = mc.method_1562().method_2871(mc.field_1724.method_5667());
            // When the player's entry is missing, the line shows 0 ms instead of being skipped.
            int ping = entry != null ? entry.method_2959() : 0;
            infos.add("Ping: " + ping + "ms");
        }

        if (showCoords.getValue() && mc.field_1724 != null) {
            String coords = String.format("XYZ: %.1f / %.1f / %.1f",
                    mc.field_1724.method_23317(), mc.field_1724.method_23318(), mc.field_1724.method_23321());
            infos.add(coords);
        }

        if (showDirection.getValue() && mc.field_1724 != null) {
            String dir = getDirection(mc.field_1724.method_36454());
            infos.add("Facing: " + dir);
        }

        if (showSpeed.getValue() && mc.field_1724 != null) {
            // Only the two horizontal velocity components are used, so jumping or falling does not
            // change the value. The factor 20 turns a per-tick value into per second, so 0.2 shows
            // as 4.0.
            double speed = Math.sqrt(
                    mc.field_1724.method_18798().field_1352 * mc.field_1724.method_18798().field_1352 +
                            mc.field_1724.method_18798().field_1350 * mc.field_1724.method_18798().field_1350
            ) * 20;
            infos.add(String.format("Speed: %.1f", speed));
        }

        if (showServer.getValue() && mc.method_1558() != null) {
            infos.add("Server: " + mc.method_1558().field_3761);
        }

        int y = screenH - 12;
        int x = 4;

        // Entries are drawn from last to first while y moves up 12 pixels each time, so the first
        // one added ends on top. With three lines, the last sits at screenH - 12 and the first at
        // screenH - 36.
        for (int i = infos.size() - 1; i >= 0; i--) {
            String info = infos.get(i);
            int textW = TextRenderer.getWidth(info);

            if (background.getValue()) {
                int bgAlpha = (int) bgOpacity.getValue();
                // The box pads the text by 2 pixels on each side and spans y - 2 to y + 10, which
                // fits inside the 12-pixel row step.
                ctx.method_25294(x - 2, y - 2, x + textW + 2, y + 10,
                        new Color(0, 0, 0, bgAlpha).getRGB());
            }

            if (shadow.getValue()) {
                TextRenderer.drawString(info, ctx, x + 1, y + 1,
                        new Color(0, 0, 0, 150).getRGB());
            }
            TextRenderer.drawString(info, ctx, x, y, Color.WHITE.getRGB());

            y -= 12;
        }
    }

    private String getDirection(float yaw) {
        // After wrapping, each branch covers a 45-degree sector, and together they span -180 to
        // 180. Yaw 90 gives W and yaw -170 gives N. Only a value that fails every comparison, such
        // as NaN, reaches "?".
        yaw = class_3532.method_15393(yaw);
        if (yaw >= -22.5 && yaw < 22.5) return "S";
        if (yaw >= 22.5 && yaw < 67.5) return "SW";
        if (yaw >= 67.5 && yaw < 112.5) return "W";
        if (yaw >= 112.5 && yaw < 157.5) return "NW";
        if (yaw >= 157.5 || yaw < -157.5) return "N";
        if (yaw >= -157.5 && yaw < -112.5) return "NE";
        if (yaw >= -112.5 && yaw < -67.5) return "E";
        if (yaw >= -67.5 && yaw < -22.5) return "SE";
        return "?";
    }

    private void renderArrayList(class_332 ctx, int screenW, int screenH) {
        // The enabled modules are copied into a new list so that sorting leaves the manager's
        // collection untouched.
        List<Module> modules = new java.util.ArrayList<>(Argon.INSTANCE.getModuleManager().getEnabledModules());

        if (modules.isEmpty()) return;

        Comparator<Module> comparator = switch (sortMode.getMode()) {
            // LENGTH compares m2 before m1, so the widest names come first; ALPHABETICAL ignores
            // case.
            case LENGTH -> (m1, m2) -> Integer.compare(
                    TextRenderer.getWidth(m2.getName()),
                    TextRenderer.getWidth(m1.getName()));
            case ALPHABETICAL -> (m1, m2) -> m1.getName().toString().compareToIgnoreCase(m2.getName().toString());
        };
        modules.sort(comparator);

        // Ease each module's slide animation toward its enabled state
        for (Module m : Argon.INSTANCE.getModuleManager().getModules()) {
            float target = m.isEnabled() ? 1.0f : 0.0f;
            float current = moduleAnimations.getOrDefault(m, 0.0f);
            // Each frame closes 15% of the remaining gap. Going from 0 toward 1 it reads 0.15,
            // then 0.2775, then about 0.386, and so on.
            float newVal = current + (target - current) * 0.15f;
            moduleAnimations.put(m, newVal);
        }

        boolean rightSide = arrayPosition.getMode() == ArrayPosition.TOP_RIGHT ||
                arrayPosition.getMode() == ArrayPosition.BOTTOM_RIGHT;
        boolean bottomSide = arrayPosition.getMode() == ArrayPosition.BOTTOM_LEFT ||
                arrayPosition.getMode() == ArrayPosition.BOTTOM_RIGHT;

        // Bottom placement starts 14 pixels above the screen edge and stacks upward with a
        // negative step.
        int y = bottomSide ? screenH - 14 : 4;
        int yStep = bottomSide ? -12 : 12;
        int colorIndex = 0;

        for (Module module : modules) {
            float anim = moduleAnimations.getOrDefault(module, 0.0f);
            // A row below 0.01 is skipped without advancing y or colorIndex, so it leaves no gap.
            if (anim < 0.01f) continue;

            String name = module.getName().toString();
            int textW = TextRenderer.getWidth(name);
            // Row width is the text plus 6 pixels of padding, plus 3 more when the side bar is on:
            // a 40-pixel name with the bar gives 49.
            int totalW = textW + 6 + (showSidebar.getValue() ? 3 : 0);

            // A partly shown row is pushed outward by up to totalW + 10 pixels. At anim 0.5 and
            // totalW 49 the offset is (int)(0.5 * 59) = 29, which moves the row right on the right
            // side and left on the left side.
            int xOffset = (int) ((1.0f - anim) * (totalW + 10));
            int x = rightSide ? (screenW - totalW - 2 + xOffset) : (2 - xOffset);

            Color accent = getAccentColor(colorIndex);
            int alpha = (int) (anim * 255);

            if (background.getValue()) {
                int bgAlpha = (int) (bgOpacity.getValue() * anim);
                // On the right side the background always reaches the screen edge, so the sliding
                // row stays flush with it.
                int bgX2 = rightSide ? screenW : x + totalW;
                ctx.method_25294(x, y, bgX2, y + 11, new Color(0, 0, 0, bgAlpha).getRGB());
            }

            if (showSidebar.getValue()) {
                // On the right side the bar stays pinned to the last two pixel columns whatever
                // the slide offset is.
                int barX = rightSide ? screenW - 2 : x;
                ctx.method_25294(barX, y, barX + 2, y + 11,
                        new Color(accent.getRed(), accent.getGreen(), accent.getBlue(), alpha).getRGB());
            }

            // On the right side the text is anchored to the screen edge and only fades with alpha.
            // On the left side it is offset from x, so it slides with the row.
            int textX = rightSide ? (screenW - textW - 4 - (showSidebar.getValue() ? 2 : 0)) : (x + 3 + (showSidebar.getValue() ? 3 : 0));

            if (shadow.getValue()) {
                TextRenderer.drawString(name, ctx, textX + 1, y + 2,
                        new Color(0, 0, 0, (int) (150 * anim)).getRGB());
            }

            Color textColor = new Color(accent.getRed(), accent.getGreen(), accent.getBlue(), alpha);
            TextRenderer.drawString(name, ctx, textX, y + 1, textColor.getRGB());

            y += yStep;
            // The counter rises only for drawn rows, which spaces the rainbow hue evenly down the
            // visible list.
            colorIndex++;
        }
    }

    private Color getAccentColor(int index) {
        if (rainbow.getValue()) {
            float speed = ClickGUI.rainbowSpeed.getValueFloat();
            float saturation = ClickGUI.rainbowSaturation.getValueFloat() / 100f;
            // The hue repeats every 10000 / speed milliseconds. At speed 2 the period is 5000 ms;
            // 1250 ms into it the hue is 0.25, and row 3 adds 0.15 to give 0.4. Saturation is read
            // as a percentage.
            float hue = (System.currentTimeMillis() % (long)(10000.0f / speed)) / (10000.0f / speed);
            hue = (hue + index * 0.05f) % 1.0f;
            return Color.getHSBColor(hue, saturation, 1.0f);
        }
        return ClickGUI.getAccentColor();
    }

    public enum ArrayPosition { TOP_RIGHT, TOP_LEFT, BOTTOM_RIGHT, BOTTOM_LEFT }
    public enum SortMode { LENGTH, ALPHABETICAL }
}
