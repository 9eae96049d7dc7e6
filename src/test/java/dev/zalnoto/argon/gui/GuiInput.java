package dev.zalnoto.argon.gui;

import dev.zalnoto.argon.TestWorld;
import dev.zalnoto.argon.gui.components.ModuleButton;
import dev.zalnoto.argon.gui.components.settings.RenderableSetting;
import dev.zalnoto.argon.mixin.MouseHandlerAccessor;
import dev.zalnoto.argon.module.Category;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/** Test input through the stand-in's keyboard, mouse and frame loop; positions are in GUI (scaled) pixels. */
final class GuiInput {
    static final class_310 mc = TestWorld.client();

    private GuiInput() {
    }

    static long win() {
        return mc.method_22683().method_4490();
    }

    static void key(int key) {
        mc.field_1774.method_1466(win(), key, 0, GLFW.GLFW_PRESS, 0);
        mc.field_1774.method_1466(win(), key, 0, GLFW.GLFW_RELEASE, 0);
    }

    static void type(String text) {
        text.chars().forEach(c -> mc.field_1774.onChar(win(), c, 0));
    }

    static void move(double x, double y) {
        double scale = mc.method_22683().method_4495();
        mc.field_1729.onCursorPos(win(), x * scale, y * scale);
    }

    static void button(int button, boolean press) {
        ((MouseHandlerAccessor) mc.field_1729).press(win(), button, press ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, 0);
    }

    static void click(double x, double y, int button) {
        move(x, y);
        button(button, true);
        button(button, false);
    }

    static void scroll(double x, double y, double amount) {
        move(x, y);
        mc.field_1729.onMouseScroll(win(), 0, amount);
    }

    /** Renders n frames and returns the texts the last one drew. */
    static List<String> frames(int n) {
        for (int i = 0; i < n; i++) {
            mc.render(1.0f);
        }
        return mc.field_1773.lastContext.texts.stream().map(class_332.Text::text).toList();
    }

    static ClickGui openClickGui() {
        TestWorld.reset();
        key(GLFW.GLFW_KEY_RIGHT_SHIFT);
        frames(30);
        return (ClickGui) mc.field_1755;
    }

    static Window window(ClickGui gui, Category category) throws ReflectiveOperationException {
        Field field = Window.class.getDeclaredField("category");
        field.setAccessible(true);
        for (Window window : gui.windows) {
            if (field.get(window) == category) return window;
        }
        throw new AssertionError("no window for " + category);
    }

    static ModuleButton row(Window window, String module) {
        return window.moduleButtons.stream().filter(b -> b.module.getName().toString().equals(module)).findFirst().orElseThrow();
    }

    static void clickRow(ModuleButton row, int button) {
        click(row.parent.getX() + 40, row.parent.getY() + row.offset + 15, button);
    }

    /** Opens the row's settings (if closed) and lets the expansion finish. */
    static void expand(ModuleButton row) {
        if (!row.extended) clickRow(row, 1);
        frames(30);
    }

    static RenderableSetting widget(ModuleButton row, String setting) {
        return row.settings.stream().filter(s -> s.setting.getName().toString().equals(setting)).findFirst().orElseThrow();
    }

    static void clickWidget(RenderableSetting widget, int button) {
        click(widget.parentX() + 40, widget.rowY() + 15, button);
    }
}
