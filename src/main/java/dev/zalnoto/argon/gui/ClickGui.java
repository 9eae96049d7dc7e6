package dev.zalnoto.argon.gui;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.gui.components.ModuleButton;
import dev.zalnoto.argon.gui.components.settings.RenderableSetting;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.utils.TextRenderer;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * The click GUI: one window per category side by side. Typed characters go to the search query,
 * which every window filters its rows by; Backspace shortens it. Escape or the ClickGUI module's
 * key closes the screen, unless a setting row is taking keys.
 */
public final class ClickGui extends class_437 {
    private static final int WINDOW_WIDTH = 130;
    private static final int WINDOW_HEIGHT = 30;
    private static final int WINDOW_GAP = 6;

    public final List<Window> windows = new ArrayList<>();
    private String searchQuery = "";
    private long openTime;
    private boolean removing;

    public ClickGui() {
        super(class_2561.method_43470("ClickGui"));
        int x = 10;
        for (Category category : Category.values()) {
            windows.add(new Window(x, 20, WINDOW_WIDTH, WINDOW_HEIGHT, category, this));
            x += WINDOW_WIDTH + WINDOW_GAP;
        }
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        openTime = System.currentTimeMillis();
    }

    /**
     * Rises from 0 to 1 over the first 200 ms after the screen opens.
     */
    public float getFadeAlpha() {
        return Math.min(1.0f, (System.currentTimeMillis() - openTime) / 200.0f);
    }

    public boolean isDraggingAlready() {
        for (Window window : windows) {
            if (window.dragging) return true;
        }
        return false;
    }

    /**
     * The dragged window moves to the end of the list, so it is drawn over the others.
     */
    public void onWindowDragged() {
        windows.sort(Comparator.comparing(window -> window.dragging));
    }

    private void setSearchQuery(String query) {
        searchQuery = query;
        for (Window window : windows) {
            window.setGlobalSearchQuery(query);
        }
    }

    private boolean isSettingCapturingKeys() {
        for (Window window : windows) {
            for (ModuleButton button : window.moduleButtons) {
                for (RenderableSetting setting : button.settings) {
                    if (setting.isCapturingKeys()) return true;
                }
            }
        }
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, new Color(0, 0, 0, (int) (100 * getFadeAlpha())).getRGB());
        for (Window window : new ArrayList<>(windows)) {
            window.updatePosition(mouseX, mouseY, delta);
            window.render(context, mouseX, mouseY, delta);
        }
        String search = searchQuery.isEmpty() ? "Type to search..." : "Search: " + searchQuery;
        int searchX = (field_22789 - TextRenderer.getWidth(search)) / 2;
        int searchY = field_22790 - 24;
        context.method_25294(searchX - 8, searchY - 6, searchX + TextRenderer.getWidth(search) + 8, searchY + 16, new Color(20, 20, 24, 200).getRGB());
        TextRenderer.drawString(search, context, searchX, searchY, (searchQuery.isEmpty() ? new Color(150, 150, 160) : ClickGUI.getAccentColor()).getRGB());
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (Window window : new ArrayList<>(windows)) {
            window.mouseClicked(mouseX, mouseY, button);
        }
        return true;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        for (Window window : windows) {
            window.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
        }
        return true;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        for (Window window : windows) {
            window.mouseReleased(mouseX, mouseY, button);
        }
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (Window window : windows) {
            window.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!isSettingCapturingKeys()) {
            ClickGUI module = Argon.INSTANCE.getModuleManager().getModule(ClickGUI.class);
            if (keyCode == GLFW.GLFW_KEY_ESCAPE || (module != null && keyCode == module.getKey())) {
                method_25419();
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !searchQuery.isEmpty()) {
                setSearchQuery(searchQuery.substring(0, searchQuery.length() - 1));
                return true;
            }
        }
        for (Window window : windows) {
            window.keyPressed(keyCode, scanCode, modifiers);
        }
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (isSettingCapturingKeys()) {
            for (Window window : windows) {
                for (ModuleButton button : window.moduleButtons) {
                    for (RenderableSetting setting : button.settings) {
                        setting.charTyped(chr, modifiers);
                    }
                }
            }
        } else {
            setSearchQuery(searchQuery + chr);
        }
        return true;
    }

    /**
     * Runs whenever another screen (or none) replaces this one: the windows drop their transient
     * state and the search, and the ClickGUI module is switched off without closing anything.
     */
    @Override
    public void method_25432() {
        super.method_25432();
        searchQuery = "";
        for (Window window : windows) {
            window.onGuiClose();
        }
        ClickGUI module = Argon.INSTANCE.getModuleManager().getModule(ClickGUI.class);
        if (module != null && module.isEnabled()) {
            removing = true;
            module.setEnabled(false);
            removing = false;
        }
    }

    public boolean isRemoving() {
        return removing;
    }
}
