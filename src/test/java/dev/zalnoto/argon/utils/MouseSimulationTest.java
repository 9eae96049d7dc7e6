package dev.zalnoto.argon.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.TestWorld;
import dev.zalnoto.argon.event.events.ButtonListener;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MouseSimulationTest {
    @Test
    void aSimulatedClickGoesThroughTheMouseHandler() {
        class_310 mc = TestWorld.reset();
        List<String> seen = new ArrayList<>();
        ButtonListener listener = event -> seen.add(event.button + ":" + event.action);
        Argon.INSTANCE.getEventManager().add(ButtonListener.class, listener);
        try {
            MouseSimulation.mouseClick(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 2);
        } finally {
            Argon.INSTANCE.getEventManager().remove(ButtonListener.class, listener);
        }
        assertEquals(List.of("1:1", "1:0", "1:1", "1:0"), seen);
        assertTrue(mc.field_1690.field_1904.method_1436() && mc.field_1690.field_1904.method_1436(), "use key pressed twice");
        assertFalse(mc.field_1690.field_1904.method_1434(), "and released");
    }
}
