package dev.zalnoto.argon.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.TestWorld;
import dev.zalnoto.argon.event.events.AttackListener;
import dev.zalnoto.argon.event.events.ButtonListener;
import dev.zalnoto.argon.event.events.GameRenderListener;
import dev.zalnoto.argon.event.events.HudListener;
import dev.zalnoto.argon.event.events.PacketReceiveListener;
import dev.zalnoto.argon.event.events.PacketSendListener;
import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.mixin.MouseHandlerAccessor;
import dev.zalnoto.argon.module.modules.Sword.Reach;
import dev.zalnoto.argon.utils.EncryptedString;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2815;
import net.minecraft.class_310;
import net.minecraft.class_442;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ModuleCoreTest {
    /** A module that listens to every event, registering itself the way the project's modules do. */
    static final class Probe extends Module implements TickListener, AttackListener, ButtonListener, GameRenderListener,
            HudListener, PacketSendListener, PacketReceiveListener {
        final List<String> seen = new ArrayList<>();

        Probe() {
            super(EncryptedString.of("Probe"), EncryptedString.of("Listens to everything"), -1, Category.MISC);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onEnable() {
            for (Class<?> type : getClass().getInterfaces()) eventManager.add((Class<Object>) type, this);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onDisable() {
            for (Class<?> type : getClass().getInterfaces()) eventManager.remove((Class<Object>) type, this);
        }

        public void onTick() { seen.add("tick"); }
        public void onAttack(AttackEvent event) { seen.add("attack " + event.getTarget().method_5477().getString()); }
        public void onButtonPress(ButtonEvent event) { seen.add("button " + event.button + "/" + event.action); }
        public void onGameRender(GameRenderEvent event) { seen.add("world " + event.delta); }
        public void onRenderHud(HudEvent event) { seen.add("hud " + (event.context != null)); }
        public void onPacketSend(PacketSendEvent event) { seen.add("send " + event.packet.getClass().getSimpleName()); }
        public void onPacketReceive(PacketReceiveEvent event) { seen.add("receive " + event.packet.getClass().getSimpleName()); }
    }

    private static void driveTheGame(class_310 mc) {
        mc.method_1574();
        mc.field_1761.method_2918(mc.field_1724, TestWorld.other());
        mc.method_1562().method_48296().receive(new class_2815(3));
        mc.render(0.25f);
        ((MouseHandlerAccessor) mc.field_1729).press(mc.method_22683().method_4490(), 1, GLFW.GLFW_PRESS, 0);
    }

    @Test
    void enabledModuleReceivesEveryEventThroughTheGameAndDisabledNone() {
        class_310 mc = TestWorld.reset();
        Probe probe = new Probe();
        probe.toggle();
        driveTheGame(mc);
        assertEquals(List.of("tick", "attack Other", "send class_2824", "receive class_2815", "world 0.25", "hud true",
            "button 1/1"), probe.seen);

        probe.toggle();
        probe.seen.clear();
        driveTheGame(mc);
        assertEquals(List.of(), probe.seen);
    }

    @Test
    void boundKeyTogglesItsModuleOnlyWithNoScreenOpen() {
        class_310 mc = TestWorld.reset();
        Reach reach = Argon.INSTANCE.getModuleManager().getModule(Reach.class);
        reach.setKey(GLFW.GLFW_KEY_J);
        long window = mc.method_22683().method_4490();
        try {
            mc.field_1774.method_1466(window, GLFW.GLFW_KEY_J, 0, GLFW.GLFW_PRESS, 0);
            assertTrue(reach.isEnabled());
            mc.field_1774.method_1466(window, GLFW.GLFW_KEY_J, 0, GLFW.GLFW_RELEASE, 0);
            assertTrue(reach.isEnabled(), "a release toggles nothing");
            mc.field_1774.method_1466(window, GLFW.GLFW_KEY_J, 0, GLFW.GLFW_PRESS, 0);
            assertFalse(reach.isEnabled());
            mc.method_1507(new class_442());
            mc.field_1774.method_1466(window, GLFW.GLFW_KEY_J, 0, GLFW.GLFW_PRESS, 0);
            assertFalse(reach.isEnabled(), "an open screen takes the key");
        } finally {
            mc.method_1507(null);
            reach.setKey(-1);
            reach.setEnabled(false);
        }
    }
}
