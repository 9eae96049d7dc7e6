package dev.zalnoto.argon.gui;

import static dev.zalnoto.argon.gui.GuiInput.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.TestWorld;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.NumberSetting;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_442;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ConfigScreenTest {
    // The 350x300 panel centred on the GUI: list rows from 45 below its top (28 high), the name field and the buttons below.
    static final int W = mc.method_22683().method_4486(), H = mc.method_22683().method_4502();
    static final int X0 = (W - 350) / 2, Y0 = (H - 300) / 2;
    static final int LIST_X = X0 + 55, LIST_Y = Y0 + 45, FIELD_Y = Y0 + 240, BUTTON_Y = Y0 + 275;
    static final File DIR = new File(mc.field_1697, "argon/profiles");

    @BeforeEach
    void clearProfiles() {
        File[] files = DIR.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    static void press(String button) {
        int i = List.of("Save", "Load", "Delete", "New").indexOf(button);
        click(X0 + 40 + i * 83, BUTTON_Y, 0);
    }

    static List<String> openFromTitle() {
        TestWorld.reset();
        mc.method_1507(new class_442());
        click(W - 80, H - 16, 0);
        assertInstanceOf(ConfigScreen.class, mc.field_1755);
        return frames(1);
    }

    static void name(String name) {
        click(LIST_X, FIELD_Y, 0);
        type(name);
    }

    static List<Double> numbers() {
        return Argon.INSTANCE.getModuleManager().getModules().stream().flatMap(m -> m.getSettings().stream())
                .filter(s -> s instanceof NumberSetting).map(s -> ((NumberSetting) s).getValue()).toList();
    }

    @Test
    void savesLoadsDeletesAndCreatesProfiles() throws Exception {
        List<String> drawn = openFromTitle();
        assertTrue(drawn.contains("Configs"));
        press("Load");
        assertTrue(frames(1).contains("Select a config!"));
        press("Save");
        assertTrue(frames(1).contains("Enter a config name!"));
        press("New");
        assertTrue(frames(1).contains("Enter a name first!"));
        name("default");
        press("New");
        assertTrue(frames(1).contains("Created: default"));
        assertTrue(new File(DIR, "default.properties").isFile());
        List<Double> saved = numbers();

        Module reach = Argon.INSTANCE.getModuleManager().getModuleByName("Reach");
        NumberSetting distance = (NumberSetting) reach.getSettings().get(1);
        reach.toggle();
        distance.setValue(5.5);
        reach.setKey(GLFW.GLFW_KEY_K);
        name("pvp");
        key(GLFW.GLFW_KEY_ENTER);
        assertTrue(frames(1).containsAll(List.of("Saved: pvp", "Active: pvp", "pvp")));
        assertEquals(1, Files.readAllLines(new File(DIR, "pvp.properties").toPath()).stream()
                .filter(l -> l.startsWith("Reach.") && l.endsWith("=" + GLFW.GLFW_KEY_K)).count(), "the key is kept once");

        reach.toggle();
        distance.setValue(3);
        reach.setKey(-1);
        click(LIST_X, LIST_Y + 14, 0);
        press("Load");
        assertTrue(frames(1).contains("Loaded: default"));
        assertFalse(reach.isEnabled());
        assertEquals(saved, numbers(), "values off the step (Criticals' 0.0625) come back unchanged");
        click(LIST_X, LIST_Y + 28 + 14, 0);
        press("Load");
        assertTrue(frames(1).contains("Loaded: pvp"));
        assertTrue(reach.isEnabled());
        assertEquals(5.5, distance.getValue(), 1e-9);
        assertEquals(GLFW.GLFW_KEY_K, reach.getKey());

        click(LIST_X, LIST_Y + 14, 0);
        press("Delete");
        assertTrue(frames(1).contains("Cannot delete default!"));
        click(LIST_X, LIST_Y + 28 + 14, 0);
        press("Delete");
        assertTrue(frames(1).contains("Deleted: pvp"));
        assertFalse(new File(DIR, "pvp.properties").exists());

        reach.toggle();
        reach.setKey(-1);
        distance.setValue(3);
        key(GLFW.GLFW_KEY_ESCAPE);
        assertNull(mc.field_1755);
    }

    @Test
    void longListScrollsAndTheConfigHeaderAndCloseBoxWork() throws Exception {
        Window config = window(openClickGui(), Category.CONFIG);
        assertTrue(config.getX() + 40 < W, "the CONFIG header is on screen");
        click(config.getX() + 40, config.getY() + 10, 0);
        assertInstanceOf(ConfigScreen.class, mc.field_1755);
        frames(1);
        for (int i = 1; i <= 8; i++) {
            name("p" + i);
            press("New");
        }
        List<String> drawn = frames(1);
        assertTrue(drawn.containsAll(List.of("p1", "p6")));
        assertFalse(drawn.contains("p7"));
        scroll(LIST_X, LIST_Y + 40, -1);
        drawn = frames(1);
        assertTrue(drawn.containsAll(List.of("p2", "p7")));
        assertFalse(drawn.contains("p1"));
        scroll(LIST_X, LIST_Y + 40, -10);
        drawn = frames(1);
        assertTrue(drawn.containsAll(List.of("p3", "p8")));
        assertFalse(drawn.contains("p2"));

        click(X0 + 334, Y0 + 17, 0);
        assertNull(mc.field_1755);
    }
}
