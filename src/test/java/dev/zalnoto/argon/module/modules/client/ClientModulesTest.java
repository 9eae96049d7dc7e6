/*
 * Tests two client modules against the shared test client. The CPS HUD must draw per-button click
 * counts on a translucent background after simulated mouse clicks. ClientOptimizer must force nine
 * options, keep forcing them on each tick, delete ground items and orbs, and put every option back
 * when it is switched off. Each test reaches the module through the global manager and toggles it
 * again in a finally block, so the module is switched back off even when an assertion fails.
 */
package dev.zalnoto.argon.module.modules.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.GlfwInput;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.TestWorld;

import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_286;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_4063;
import net.minecraft.class_4066;
import net.minecraft.class_5365;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientModulesTest {
    /**
     * Modules come from the global Argon manager, so any toggle or setting change made here is
     * seen by every later test in the run.
     */
    private static Module module(Class<? extends Module> type) {
        return Argon.INSTANCE.getModuleManager().getModule(type);
    }

    /**
     * The order of the nine values is part of the contract: the optimizer test compares these
     * lists position by position, and it copies positions 4 and 7 from the snapshot because those
     * two options are left as they were.
     */
    private static List<Object> options(class_315 o) {
        return List.of(o.method_42475().method_41753(), o.method_42528().method_41753(), o.method_42433().method_41753(),
            o.method_42524().method_41753(), o.method_42503().method_41753(), o.method_42435().method_41753(),
            o.method_41805().method_41753(), o.method_41792().method_41753(), o.method_42534().method_41753());
    }

    @Test
    void cpsHudDrawsTheClicksOfEachMouseButtonOnABackground() {
        class_310 mc = TestWorld.reset();
        Module module = module(CPSModule.class);
        module.toggle();
        try {
            // Two left clicks and one right click, each a full down and up pair, give the expected
            // counts "L: 2 | R: 1".
            for (int button : new int[] {GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_MOUSE_BUTTON_RIGHT}) {
                GlfwInput.mouseDown(button);
                GlfwInput.mouseUp(button);
            }
            mc.render(0.5f);
            List<class_332.Text> texts = mc.field_1773.lastContext.texts;
            // The text is matched by exact content and exact position, so a change to the HUD
            // layout or padding breaks this assertion.
            assertTrue(texts.stream().anyMatch(t -> t.text().equals("L: 2 | R: 1") && t.x() == 13 && t.y() == 26), "texts: " + texts);
            // The background draw must span the corners (5,5) and (155,55), a 150 by 50 box, and
            // its first vertex must carry an alpha byte of 180, read from color >>> 24.
            assertTrue(class_286.draws.stream().anyMatch(d -> d.vertices.stream().anyMatch(v -> v.x() == 5 && v.y() == 5)
                && d.vertices.stream().anyMatch(v -> v.x() == 155 && v.y() == 55) && d.vertices.get(0).color() >>> 24 == 180));
        } finally {
            module.toggle();
        }
    }

    @Test
    void clientOptimizerForcesTheOptionsRemovesGroundItemsAndOrbsAndRestoresOnDisable() {
        class_310 mc = TestWorld.reset();
        class_315 o = mc.field_1690;
        List<Object> before = options(o);
        class_1542 item = new class_1542(mc.field_1687, 1, 64, 1, new class_1799(class_1802.field_8281));
        class_1303 orb = new class_1303(mc.field_1687, 2, 64, 1, 7);
        mc.field_1687.method_53875(item);
        mc.field_1687.method_53875(orb);
        Module module = module(ClientOptimizer.class);
        for (Object s : module.getSettings()) {
            // Only settings whose name starts with "Remove" are switched on, and this happens
            // before enabling, so the removal paths are active from the first tick.
            if (s instanceof BooleanSetting b && b.getName().toString().startsWith("Remove")) b.setValue(true);
        }
        module.toggle();
        try {
            // Every position except 4 and 7 has a fixed value, so the check holds whatever the
            // client started with.
            List<Object> forced = List.of(class_4066.field_18199, class_4063.field_18162, false, 260, before.get(4), false, 0,
                before.get(7), class_5365.field_25427);
            assertEquals(forced, options(o));
            // One option is changed behind the module's back, and the tick that follows must force
            // it again, which shows the values are reapplied and not only set on enable.
            o.method_42475().method_41748(class_4066.field_18197);
            mc.method_1574();
            assertEquals(forced, options(o), "forced again on the tick");
            List<class_1297> left = new java.util.ArrayList<>();
            mc.field_1687.method_18112().forEach(left::add);
            assertFalse(left.contains(item) || left.contains(orb), "ground item and orb removed: " + left);
            // The player must survive the cleanup, so removal must stay limited to the dropped
            // item and the orb.
            assertTrue(left.contains(mc.field_1724));
        } finally {
            module.toggle();
        }
        // This runs after the finally toggle, so it checks the restore that happens on disable.
        assertEquals(before, options(o), "all nine restored");
    }
}
