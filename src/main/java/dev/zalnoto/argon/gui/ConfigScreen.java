/*
 * Draws and drives a draggable panel for listing, saving, loading, deleting and creating named
 * profiles through the profile manager of Argon.INSTANCE. method_25426 centers the panel, builds
 * the name field and fills configList. method_25394 redraws every frame, moves the panel while it
 * is dragged, and scales it in over 150 ms. The mouse, scroll and key handlers recompute the same
 * layout offsets that the draw helpers use, so hit areas match what is drawn. The four button
 * actions share selectedConfig and the name field, and they report results through showStatus,
 * which drawStatus shows for two seconds.
 */
package dev.zalnoto.argon.gui;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.utils.RenderUtils;
import dev.zalnoto.argon.utils.TextRenderer;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class ConfigScreen extends class_437 {
    private static final class_310 mc = class_310.method_1551();

    /**
     * Top-left corner of the panel, set to the screen center in method_25426 and moved by
     * dragging; every other position on the screen is an offset from it.
     */
    private int panelX, panelY;
    private int panelWidth = 350;
    private int panelHeight = 300;

    private boolean dragging = false;
    /**
     * Distance from the panel corner to the cursor when the header was pressed, kept so the panel
     * does not jump its corner onto the cursor while dragged.
     */
    private int dragOffsetX, dragOffsetY;

    private final List<String> configList = new ArrayList<>();
    /**
     * Name of the highlighted entry, or null when nothing is selected; load and delete act on it,
     * and save falls back to it when the field is blank.
     */
    private String selectedConfig = null;
    /**
     * Index of the first visible entry, kept between 0 and size minus maxVisible by refreshConfigs
     * and the scroll handler.
     */
    private int scrollOffset = 0;
    private int maxVisible = 6;

    private class_342 nameField;
    private boolean typing = false;

    private String statusMessage = "";
    /**
     * Time of the last showStatus call; drawStatus stops drawing the message 2000 ms after it.
     */
    private long statusTime = 0;
    private boolean statusSuccess = true;

    /**
     * Opening progress from 0 to 1, which drives both the backdrop alpha and the panel scale.
     */
    private float animation = 0f;
    private long openTime;

    public ConfigScreen() {
        super(class_2561.method_43470("Config"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        openTime = System.currentTimeMillis();
        animation = 0f;

        // Centers the panel; for example, a screen 854 wide gives panelX = (854 - 350) / 2 = 252.
        panelX = (field_22789 - panelWidth) / 2;
        panelY = (field_22790 - panelHeight) / 2;

        // The field sits 70 px above the panel bottom, between the status line at 90 px and the
        // button row at 38 px; the drag code in method_25394 moves it to the same offsets.
        nameField = new class_342(field_22793, panelX + 10, panelY + panelHeight - 70, panelWidth - 20, 20, class_2561.method_43470(""));
        nameField.method_1880(32);
        nameField.method_47404(class_2561.method_43470("Config name..."));
        method_37063(nameField);

        refreshConfigs();
    }

    private void refreshConfigs() {
        configList.clear();
        configList.addAll(Argon.INSTANCE.getProfileManager().getProfileNames());
        // Clamps the scroll after the list changes. With 4 entries, 4 - 6 = -2 and the outer max
        // gives 0; with 10 entries the offset is capped at 4.
        scrollOffset = Math.max(0, Math.min(configList.size() - maxVisible, scrollOffset));
        // A selection that is not null is kept even if that name is gone from the list; only a
        // null selection is replaced by the first entry.
        if (selectedConfig == null && !configList.isEmpty()) {
            selectedConfig = configList.get(0);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        long elapsed = System.currentTimeMillis() - openTime;
        // Reaches 1 after 150 ms; for example, at 75 ms animation is 0.5, which gives a backdrop
        // alpha of 50 and a scale of 0.9.
        animation = Math.min(1.0f, elapsed / 150.0f);

        if (dragging) {
            panelX = mouseX - dragOffsetX;
            panelY = mouseY - dragOffsetY;
            // Clamps the panel so it stays fully on screen, then repositions the name field at the
            // same offsets from the panel, because the field keeps its own coordinates.
            panelX = Math.max(0, Math.min(field_22789 - panelWidth, panelX));
            panelY = Math.max(0, Math.min(field_22790 - panelHeight, panelY));
            nameField.method_46421(panelX + 10);
            nameField.method_46419(panelY + panelHeight - 70);
        }

        context.method_25294(0, 0, field_22789, field_22790, new Color(0, 0, 0, (int)(100 * animation)).getRGB());

        // Scale the panel around its center for the open animation
        context.method_51448().method_22903();
        float scale = 0.8f + (0.2f * animation);
        context.method_51448().method_46416(panelX + panelWidth / 2f, panelY + panelHeight / 2f, 0);
        context.method_51448().method_22905(scale, scale, 1.0f);
        context.method_51448().method_46416(-(panelX + panelWidth / 2f), -(panelY + panelHeight / 2f), 0);

        drawPanel(context, mouseX, mouseY);
        drawConfigList(context, mouseX, mouseY);
        drawButtons(context, mouseX, mouseY);
        drawStatus(context);

        // The matrix is popped before the name field is drawn, so the field is drawn unscaled at
        // its real position while the panel grows around it during opening.
        context.method_51448().method_22909();

        nameField.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawPanel(class_332 context, int mouseX, int mouseY) {
        Color accent = getAccentColor();

        RenderUtils.renderRoundedQuad(context.method_51448(),
            new Color(20, 20, 22, 240), panelX, panelY, panelX + panelWidth, panelY + panelHeight, 10, 10, 10, 10, 20);

        // Accent header strip 35 px tall; method_25402 treats the same band as the drag handle.
        RenderUtils.renderRoundedQuad(context.method_51448(),
            accent, panelX, panelY, panelX + panelWidth, panelY + 35, 10, 10, 0, 0, 20);

        TextRenderer.drawString("Configs", context, panelX + 12, panelY + 11, Color.WHITE.getRGB());

        String current = Argon.INSTANCE.getProfileManager().getCurrentProfileName();
        String activeText = "Active: " + current;
        int textW = TextRenderer.getWidth(activeText);
        TextRenderer.drawString(activeText, context, panelX + panelWidth - textW - 12, panelY + 11, new Color(200, 200, 200).getRGB());

        // The close button is an 18 px square placed 25 px in from the right edge, and
        // method_25402 tests the same box.
        int closeX = panelX + panelWidth - 25;
        int closeY = panelY + 8;
        boolean closeHovered = mouseX >= closeX && mouseX <= closeX + 18 && mouseY >= closeY && mouseY <= closeY + 18;
        RenderUtils.renderRoundedQuad(context.method_51448(),
            closeHovered ? new Color(255, 80, 80) : new Color(180, 60, 60), closeX, closeY, closeX + 18, closeY + 18, 4, 4, 4, 4, 10);
        TextRenderer.drawString("X", context, closeX + 5, closeY + 4, Color.WHITE.getRGB());
    }

    private void drawConfigList(class_332 context, int mouseX, int mouseY) {
        int listX = panelX + 10;
        int listY = panelY + 45;
        int listWidth = panelWidth - 20;
        int entryHeight = 28;

        RenderUtils.renderRoundedQuad(context.method_51448(),
            new Color(15, 15, 17, 255), listX, listY, listX + listWidth, listY + maxVisible * entryHeight, 6, 6, 6, 6, 15);

        // Entries left after scrollOffset, capped at maxVisible; this is zero for an empty list,
        // and then the loop is skipped.
        int visible = Math.min(configList.size() - scrollOffset, maxVisible);

        for (int i = 0; i < visible; i++) {
            int index = i + scrollOffset;
            if (index >= configList.size()) break;

            String config = configList.get(index);
            int entryY = listY + i * entryHeight;

            boolean hovered = mouseX >= listX && mouseX <= listX + listWidth &&
                mouseY >= entryY && mouseY <= entryY + entryHeight;
            boolean selected = config.equals(selectedConfig);
            // Compared with the profile manager's current name, so the badge marks the loaded
            // profile, which can differ from the selected one.
            boolean active = config.equals(Argon.INSTANCE.getProfileManager().getCurrentProfileName());

            Color bgColor;
            // The selection colour takes precedence over the hover colour.
            if (selected) {
                bgColor = new Color(getAccentColor().getRed(), getAccentColor().getGreen(), getAccentColor().getBlue(), 80);
            } else if (hovered) {
                bgColor = new Color(40, 40, 45, 255);
            } else {
                bgColor = new Color(25, 25, 28, 255);
            }

            RenderUtils.renderRoundedQuad(context.method_51448(),
                bgColor, listX + 2, entryY + 2, listX + listWidth - 2, entryY + entryHeight - 2, 4, 4, 4, 4, 10);

            if (selected) {
                RenderUtils.renderRoundedQuad(context.method_51448(),
                    getAccentColor(), listX + 2, entryY + 2, listX + 5, entryY + entryHeight - 2, 2, 0, 0, 2, 5);
            }

            TextRenderer.drawString(config, context, listX + 12, entryY + 8, Color.WHITE.getRGB());

            if (active) {
                String badge = "[Active]";
                int badgeW = TextRenderer.getWidth(badge);
                TextRenderer.drawString(badge, context, listX + listWidth - badgeW - 8, entryY + 8, new Color(100, 255, 100).getRGB());
            }
        }

        // The scrollbar is drawn only when the list overflows, which also keeps the divisor size -
        // maxVisible above zero.
        if (configList.size() > maxVisible) {
            // The thumb length is the visible fraction of the 158 px track (168 - 10); for
            // example, 12 entries give 6 / 12 * 158 = 79 px.
            int scrollBarHeight = (int)((float)maxVisible / configList.size() * (maxVisible * entryHeight - 10));
            // The thumb offset is the scroll fraction of the free track. With 12 entries and
            // scrollOffset 3, this gives 3 / 6 * (168 - 79 - 10) = 39.5, truncated to 39, plus 5.
            int scrollBarY = listY + 5 + (int)((float)scrollOffset / (configList.size() - maxVisible) * (maxVisible * entryHeight - scrollBarHeight - 10));
            RenderUtils.renderRoundedQuad(context.method_51448(),
                new Color(60, 60, 65), listX + listWidth - 6, scrollBarY, listX + listWidth - 2, scrollBarY + scrollBarHeight, 2, 2, 2, 2, 5);
        }
    }

    private void drawButtons(class_332 context, int mouseX, int mouseY) {
        // Four 75 px buttons with 8 px gaps span 4 * 75 + 3 * 8 = 324 px from panelX + 10, ending
        // at 334 inside the 350 px panel; method_25402 repeats this layout to find clicks.
        int btnY = panelY + panelHeight - 38;
        int btnWidth = 75;
        int btnHeight = 26;
        int spacing = 8;
        int startX = panelX + 10;

        String[] labels = {"Save", "Load", "Delete", "New"};
        Runnable[] actions = {this::saveConfig, this::loadConfig, this::deleteConfig, this::newConfig};

        for (int i = 0; i < labels.length; i++) {
            int btnX = startX + i * (btnWidth + spacing);

            boolean hovered = mouseX >= btnX && mouseX <= btnX + btnWidth &&
                mouseY >= btnY && mouseY <= btnY + btnHeight;

            Color btnColor = hovered ? getAccentColor() : new Color(45, 45, 50);

            RenderUtils.renderRoundedQuad(context.method_51448(),
                btnColor, btnX, btnY, btnX + btnWidth, btnY + btnHeight, 5, 5, 5, 5, 10);

            int textW = TextRenderer.getWidth(labels[i]);
            TextRenderer.drawString(labels[i], context, btnX + (btnWidth - textW) / 2, btnY + 7, Color.WHITE.getRGB());
        }
    }

    private void drawStatus(class_332 context) {
        if (System.currentTimeMillis() - statusTime < 2000 && !statusMessage.isEmpty()) {
            // The text is fully opaque until 500 ms remain, then it fades linearly; for example,
            // 1750 ms after showStatus the fade is 250 / 500 = 0.5, giving alpha 127.
            float fade = Math.min(1.0f, (2000 - (System.currentTimeMillis() - statusTime)) / 500.0f);
            Color color = statusSuccess ? new Color(100, 255, 100, (int)(255 * fade)) : new Color(255, 100, 100, (int)(255 * fade));
            int textW = TextRenderer.getWidth(statusMessage);
            TextRenderer.drawString(statusMessage, context, panelX + (panelWidth - textW) / 2, panelY + panelHeight - 90, color.getRGB());
        }
    }

    /**
     * Records the message with its time and outcome; drawStatus reads these three fields on every
     * frame.
     */
    private void showStatus(String msg, boolean success) {
        statusMessage = msg;
        statusTime = System.currentTimeMillis();
        statusSuccess = success;
    }

    private void saveConfig() {
        String name = nameField.method_1882().trim();
        // A blank field falls back to the selected name, so Save with no text saves under the
        // selected profile's name.
        if (name.isEmpty() && selectedConfig != null) {
            name = selectedConfig;
        }
        if (name.isEmpty()) {
            showStatus("Enter a config name!", false);
            return;
        }

        boolean success = Argon.INSTANCE.getProfileManager().saveProfileAs(name);
        if (success) {
            showStatus("Saved: " + name, true);
            refreshConfigs();
            // Set after refreshConfigs, so the saved name ends up selected even if refreshConfigs
            // had just picked the first entry.
            selectedConfig = name;
        } else {
            showStatus("Failed to save!", false);
        }
    }

    private void loadConfig() {
        // Load uses only the selection and ignores the text in the name field.
        if (selectedConfig == null) {
            showStatus("Select a config!", false);
            return;
        }

        boolean success = Argon.INSTANCE.getProfileManager().loadProfileByName(selectedConfig);
        if (success) {
            showStatus("Loaded: " + selectedConfig, true);
        } else {
            showStatus("Failed to load!", false);
        }
    }

    private void deleteConfig() {
        if (selectedConfig == null) {
            showStatus("Select a config!", false);
            return;
        }
        // The name default is refused here, before the profile manager is called.
        if (selectedConfig.equals("default")) {
            showStatus("Cannot delete default!", false);
            return;
        }

        boolean success = Argon.INSTANCE.getProfileManager().deleteProfile(selectedConfig);
        if (success) {
            showStatus("Deleted: " + selectedConfig, true);
            // Cleared before refreshConfigs, so that call selects the first remaining entry, or
            // the selection stays null if no entries remain.
            selectedConfig = null;
            refreshConfigs();
        } else {
            showStatus("Failed to delete!", false);
        }
    }

    private void newConfig() {
        // Unlike saveConfig, this has no fallback to the selection, so it needs a typed name.
        String name = nameField.method_1882().trim();
        if (name.isEmpty()) {
            showStatus("Enter a name first!", false);
            return;
        }

        boolean success = Argon.INSTANCE.getProfileManager().saveProfileAs(name);
        if (success) {
            showStatus("Created: " + name, true);
            // The field is cleared only on success, so a name that failed can be edited and
            // retried.
            nameField.method_1852("");
            refreshConfigs();
            selectedConfig = name;
        } else {
            showStatus("Failed to create!", false);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Hit tests run in this order: close box, header, list rows, buttons. The first match
        // consumes the click. The close box lies inside the header band, so it must be tested
        // first or it would start a drag.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            int closeX = panelX + panelWidth - 25;
            int closeY = panelY + 8;
            if (mouseX >= closeX && mouseX <= closeX + 18 && mouseY >= closeY && mouseY <= closeY + 18) {
                method_25419();
                return true;
            }

            if (mouseX >= panelX && mouseX <= panelX + panelWidth &&
                mouseY >= panelY && mouseY <= panelY + 35) {
                dragging = true;
                dragOffsetX = (int)mouseX - panelX;
                dragOffsetY = (int)mouseY - panelY;
                return true;
            }

            int listX = panelX + 10;
            int listY = panelY + 45;
            int listWidth = panelWidth - 20;
            int entryHeight = 28;

            if (mouseX >= listX && mouseX <= listX + listWidth) {
                int visible = Math.min(configList.size() - scrollOffset, maxVisible);
                for (int i = 0; i < visible; i++) {
                    int entryY = listY + i * entryHeight;
                    // Bounds are inclusive, so neighbouring rows share a border pixel; a click on
                    // that pixel selects the upper row because it is checked first.
                    if (mouseY >= entryY && mouseY <= entryY + entryHeight) {
                        int index = i + scrollOffset;
                        if (index < configList.size()) {
                            selectedConfig = configList.get(index);
                            // Copies the name into the field, so a following Save or New uses it
                            // unless the text is edited.
                            nameField.method_1852(selectedConfig);
                            return true;
                        }
                    }
                }
            }

            int btnY = panelY + panelHeight - 38;
            int btnWidth = 75;
            int btnHeight = 26;
            int spacing = 8;
            int startX = panelX + 10;

            Runnable[] actions = {this::saveConfig, this::loadConfig, this::deleteConfig, this::newConfig};

            for (int i = 0; i < actions.length; i++) {
                int btnX = startX + i * (btnWidth + spacing);
                if (mouseX >= btnX && mouseX <= btnX + btnWidth &&
                    mouseY >= btnY && mouseY <= btnY + btnHeight) {
                    actions[i].run();
                    return true;
                }
            }
        }

        // Right and middle clicks, and left clicks that miss every area, are passed to the parent
        // class.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // Any left release ends a drag, wherever the cursor is.
            dragging = false;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int listX = panelX + 10;
        int listY = panelY + 45;
        int listWidth = panelWidth - 20;
        int listHeight = maxVisible * 28;

        if (mouseX >= listX && mouseX <= listX + listWidth &&
            mouseY >= listY && mouseY <= listY + listHeight) {
            // Subtracts the integer part of verticalAmount, so positive amounts move toward the
            // top of the list and amounts below 1 in size are truncated to 0.
            scrollOffset -= (int) verticalAmount;
            scrollOffset = Math.max(0, Math.min(configList.size() - maxVisible, scrollOffset));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        // Enter saves only while method_25370 on the name field is true. Otherwise it is passed
        // on to the parent class.
        if (keyCode == GLFW.GLFW_KEY_ENTER && nameField.method_25370()) {
            saveConfig();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private Color getAccentColor() {
        // Read again on every call, so a change to the ClickGUI accent shows on the next frame.
        return ClickGUI.getAccentColor();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
