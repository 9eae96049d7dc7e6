package dev.zalnoto.argon.gui;

import static dev.zalnoto.argon.gui.GuiInput.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.gui.components.ModuleButton;
import dev.zalnoto.argon.gui.components.settings.RenderableSetting;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.KeybindSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.module.setting.StringSetting;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClickGuiTest {
    private final ClickGUI module = Argon.INSTANCE.getModuleManager().getModule(ClickGUI.class);

    @Test
    void itsKeyOpensAndClosesTheScreenAndEscapeClosesIt() {
        ClickGui gui = openClickGui();
        assertNotNull(gui);
        assertTrue(module.isEnabled());
        key(GLFW.GLFW_KEY_RIGHT_SHIFT);
        assertNull(mc.field_1755);
        assertFalse(module.isEnabled());

        assertSame(gui, openClickGui());
        key(GLFW.GLFW_KEY_ESCAPE);
        assertNull(mc.field_1755);
        assertFalse(module.isEnabled());
    }

    @Test
    void rowClicksToggleTheModuleAndOpenItsSettings() throws Exception {
        ModuleButton row = row(window(openClickGui(), Category.Sword), "Reach");
        clickRow(row, 0);
        assertTrue(row.module.isEnabled());
        clickRow(row, 0);
        assertFalse(row.module.isEnabled());

        if (row.extended) clickRow(row, 1);
        clickRow(row, 1);
        assertTrue(row.extended);
        assertTrue(frames(30).contains("Only Enemies"));
        clickRow(row, 1);
        assertFalse(row.extended);
        assertFalse(frames(30).contains("Only Enemies"));
        assertFalse(row.module.isEnabled());
    }

    @Test
    void widgetsChangeTheirSettings() throws Exception {
        ModuleButton row = row(window(openClickGui(), Category.Sword), "LookAssist");
        expand(row);

        RenderableSetting check = widget(row, "Left Click Lock");
        boolean before = ((BooleanSetting) check.setting).getValue();
        clickWidget(check, 0);
        assertEquals(!before, ((BooleanSetting) check.setting).getValue());
        clickWidget(check, 0);

        // Lock Strength: 0..100 over the window's 130 px width.
        RenderableSetting slider = widget(row, "Lock Strength");
        NumberSetting strength = (NumberSetting) slider.setting;
        int x = slider.parentX(), y = slider.rowY() + 26;
        move(x + 65, y);
        button(0, true);
        assertEquals(50, strength.getValue(), 1e-9);
        move(x + 104, y);
        assertEquals(80, strength.getValue(), 1e-9);
        move(x + 300, y);
        assertEquals(100, strength.getValue(), 1e-9);
        button(0, false);
        move(x + 13, y);
        assertEquals(100, strength.getValue(), 1e-9);
        strength.setValue(50);

        RenderableSetting mode = widget(row, "Aim Mode");
        ModeSetting<?> aim = (ModeSetting<?>) mode.setting;
        aim.setModeIndex(2);
        clickWidget(mode, 0);
        assertEquals("HORIZONTAL", aim.getMode().name());
        clickWidget(mode, 1);
        assertEquals("BOTH", aim.getMode().name());

        // A listening keybind takes the next key, even the click GUI's own; Backspace clears it.
        RenderableSetting bind = widget(row, "Activate Key");
        KeybindSetting activate = (KeybindSetting) bind.setting;
        clickWidget(bind, 0);
        key(GLFW.GLFW_KEY_G);
        assertEquals(GLFW.GLFW_KEY_G, activate.getKey());
        clickWidget(bind, 0);
        key(GLFW.GLFW_KEY_RIGHT_SHIFT);
        assertEquals(GLFW.GLFW_KEY_RIGHT_SHIFT, activate.getKey());
        assertInstanceOf(ClickGui.class, mc.field_1755);
        clickWidget(bind, 0);
        key(GLFW.GLFW_KEY_BACKSPACE);
        assertEquals(-1, activate.getKey());
        assertFalse(row.module.isEnabled());

        // The module's own Keybind row sets the key that toggles it once the GUI is closed.
        clickWidget(widget(row, "Keybind"), 0);
        key(GLFW.GLFW_KEY_G);
        key(GLFW.GLFW_KEY_ESCAPE);
        key(GLFW.GLFW_KEY_G);
        assertTrue(row.module.isEnabled());
        key(GLFW.GLFW_KEY_G);
        assertFalse(row.module.isEnabled());
        row.module.setKey(-1);
    }

    @Test
    void textBoxTakesTypingInsteadOfTheSearch() throws Exception {
        ClickGui gui = openClickGui();
        ModuleButton row = row(window(gui, Category.Donut), "Auction Sniper");
        expand(row);
        RenderableSetting box = widget(row, "Search Item");
        StringSetting item = (StringSetting) box.setting;
        String before = item.getValue();
        clickWidget(box, 0);
        type("xyz");
        key(GLFW.GLFW_KEY_BACKSPACE);
        assertEquals(before + "xy", item.getValue());
        assertTrue(frames(1).contains("Type to search..."));
        key(GLFW.GLFW_KEY_ENTER);
        type("q");
        assertEquals(before + "xy", item.getValue());
        assertTrue(frames(1).contains("Search: q"));
        item.setValue(before);
    }

    @Test
    void typingFiltersRowsAndClicksReachOnlyShownRows() throws Exception {
        ClickGui gui = openClickGui();
        Window sword = window(gui, Category.Sword);
        ModuleButton first = sword.moduleButtons.get(0);
        double firstRowY = sword.getY() + first.offset + 15;
        assertTrue(frames(1).contains(first.module.getName().toString()));

        type("LOOKA");
        List<String> drawn = frames(30);
        assertTrue(drawn.contains("LookAssist"));
        assertFalse(drawn.contains(first.module.getName().toString()));
        assertTrue(drawn.contains("Search: LOOKA"));
        // The first row's place now holds LookAssist.
        click(sword.getX() + 40, firstRowY, 0);
        Module lookAssist = row(sword, "LookAssist").module;
        assertTrue(lookAssist.isEnabled());
        assertFalse(first.module.isEnabled());
        lookAssist.toggle();

        for (int i = 0; i < 5; i++) key(GLFW.GLFW_KEY_BACKSPACE);
        assertTrue(frames(30).contains(first.module.getName().toString()));
    }

    @Test
    void headerDragMovesTheWindowAndTheBadgeTogglesItsModules() throws Exception {
        Window crystal = window(openClickGui(), Category.Crystal);
        int x = crystal.getX(), y = crystal.getY();
        move(x + 40, y + 10);
        button(0, true);
        move(x + 90, y + 110);
        frames(2);
        button(0, false);
        move(x + 200, y + 200);
        frames(2);
        assertEquals(x + 50, crystal.getX());
        assertEquals(y + 100, crystal.getY());
        assertSame(crystal, window(openClickGui(), Category.Crystal));

        // Badge: all off -> all on; one off -> the rest off.
        int badgeX = crystal.getX() + crystal.getWidth() - 21, badgeY = crystal.getY() + crystal.getHeight() - 17;
        click(badgeX, badgeY, 0);
        assertTrue(crystal.moduleButtons.stream().allMatch(b -> b.module.isEnabled()));
        crystal.moduleButtons.get(0).module.toggle();
        click(badgeX, badgeY, 0);
        assertTrue(crystal.moduleButtons.stream().noneMatch(b -> b.module.isEnabled()));
        assertFalse(crystal.dragging);

        move(crystal.getX() + 40, crystal.getY() + 10);
        button(0, true);
        move(x + 40, y + 10);
        frames(2);
        button(0, false);
    }
}
