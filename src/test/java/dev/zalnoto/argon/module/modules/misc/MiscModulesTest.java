/*
 * Tests five misc modules by driving the shared client one tick at a time through method_1574 and
 * reading what reaches chat, the inventory and the world. A kill is simulated by attacking a
 * player through field_1761 and then delivering the status packet that receiveDeath builds.
 * Messages that the modules send after a delay are awaited with chat, which ticks and sleeps in a
 * bounded loop. Each test enables its module through TestWorld.enable and toggles it off in
 * finally, and some tests also reset the settings they changed so the next test starts from the
 * defaults.
 */
package dev.zalnoto.argon.module.modules.misc;

import static dev.zalnoto.argon.TestWorld.enable;
import static dev.zalnoto.argon.TestWorld.other;
import static dev.zalnoto.argon.TestWorld.setting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import dev.zalnoto.argon.GlfwInput;
import dev.zalnoto.argon.TestWorld;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;

import net.minecraft.class_1297;
import net.minecraft.class_1684;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2663;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_745;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MiscModulesTest {

    /**
     * Health goes to zero before the class_2663 with status byte 3 is received, so any module that
     * checks health on that packet sees a dead player.
     */
    private static void receiveDeath(class_310 mc, class_745 player) {
        player.method_6033(0);
        mc.method_1562().method_48296().receive(new class_2663(player, (byte) 3));
    }

    /**
     * Ticks with a 10 ms sleep between rounds until count messages exist. It gives up after 200
     * rounds, about two seconds of sleeping, and still returns the list, so a missing message
     * fails the assertion instead of hanging the test. The list returned is the connection's own
     * chatMessages object.
     */
    private static List<String> chat(class_310 mc, int count) throws InterruptedException {
        List<String> sent = mc.method_1562().chatMessages;
        for (int i = 0; i < 200 && sent.size() < count; i++) {
            Thread.sleep(10);
            mc.method_1574();
        }
        return sent;
    }

    /**
     * A random UUID keeps every added player distinct, even when two share a name.
     */
    private static class_745 addPlayer(class_310 mc, String name) {
        class_745 player = new class_745(mc.field_1687, new GameProfile(UUID.randomUUID(), name));
        mc.field_1687.method_53875(player);
        return player;
    }

    @Test
    void autoGGSaysLOnTheUsersKillAndGGWhenItKillsTheLastOtherPlayerOncePerGame() throws Exception {
        class_310 mc = TestWorld.reset();
        class_745 third = addPlayer(mc, "Third"), fourth = addPlayer(mc, "Fourth");
        Module module = enable(AutoGG.class);
        try {
            ((NumberSetting) setting(module, "Delay")).setValue(0);
            ((NumberSetting) setting(module, "L Mode")).setValue(1);
            ((NumberSetting) setting(module, "GG Mode")).setValue(1);
            ((BooleanSetting) setting(module, "Anti Spam")).setValue(false);
            // Attacking other() first makes its death the user's kill, which sends "L" because L
            // Mode is 1.
            mc.field_1761.method_2918(mc.field_1724, other());
            receiveDeath(mc, other());
            assertEquals(List.of("L"), chat(mc, 1));
            // Third dies without being attacked, so nothing is sent. Fourth is then attacked and
            // dies as the last other player alive, which yields "gg".
            receiveDeath(mc, third);
            mc.field_1761.method_2918(mc.field_1724, fourth);
            receiveDeath(mc, fourth);
            assertEquals(List.of("L", "gg"), chat(mc, 2), "Third died by another hand");
            // The "gg" must also appear among the packets sent through the connection, not only in
            // the recorded chat list.
            assertTrue(mc.method_1562().method_48296().sent.stream().anyMatch(p -> p.toString().contains("[gg]")));

            // The next game: the module is switched on again.
            module.toggle();
            // Switching the module off and on again clears the once-per-game state, so killing
            // Fifth, again the last other player alive, sends a second "gg".
            module.toggle();
            class_745 fifth = addPlayer(mc, "Fifth");
            mc.field_1761.method_2918(mc.field_1724, fifth);
            receiveDeath(mc, fifth);
            assertEquals(List.of("L", "gg", "gg"), chat(mc, 3));
        } finally {
            // enable switched the module on, so this toggle turns it off. The settings changed
            // above are not reset.
            module.toggle();
        }
    }

    @Test
    void autoPearlCatchThrowsAPearlFromTheHotbarWhenFallingPastThrowHeight() {
        class_310 mc = TestWorld.reset();
        // Puts 16 of the item in hotbar slot 4 and leaves the player airborne with a fall distance
        // of 60, past the throw height.
        mc.field_1724.method_31548().method_5447(4, new class_1799(class_1802.field_8634, 16));
        mc.field_1724.method_24830(false);
        mc.field_1724.field_6017 = 60;
        Module module = enable(AutoPearlCatch.class);
        try {
            // After four ticks the hotbar selection has already moved to slot 4, but no pearl
            // exists yet because Throw Delay has not run out.
            for (int i = 0; i < 4; i++) mc.method_1574();
            assertEquals(4, mc.field_1724.method_31548().field_7545);
            assertEquals(List.of(), pearls(mc), "waits Throw Delay ticks");
            // Three more ticks throw exactly one pearl. The stack drops from 16 to 15, and the
            // selection returns to the slot 0 it held before.
            for (int i = 0; i < 3; i++) mc.method_1574();
            assertEquals(1, pearls(mc).size(), "one pearl thrown while use is held");
            assertEquals(15, mc.field_1724.method_31548().method_5438(4).method_7947());
            assertEquals(0, mc.field_1724.method_31548().field_7545, "previous slot back");
        } finally {
            module.toggle();
        }
    }

    /**
     * Counts only class_1684 entities whose method_24921 is the player, so projectiles from other
     * sources are not counted.
     */
    private static List<class_1297> pearls(class_310 mc) {
        List<class_1297> pearls = new ArrayList<>();
        mc.field_1687.method_18112().forEach(e -> {
            if (e instanceof class_1684 p && p.method_24921() == mc.field_1724) pearls.add(p);
        });
        return pearls;
    }

    @Test
    void fastPlaceWithClickSimulationPlacesTheHeldBlockEveryTickWhileRightMouseIsHeld() {
        class_310 mc = TestWorld.reset();
        // A full stack of 64 in slot 0 and a pitch of 90 make the placement target the floor
        // directly below the player.
        mc.field_1724.method_31548().method_5447(0, new class_1799(class_1802.field_8281, 64));
        mc.field_1724.method_36457(90);
        mc.render(1.0f);
        Module module = enable(FastPlace.class);
        TestWorld.<BooleanSetting>setting(module, "Click Simulation").setValue(true);
        try {
            // The inner finally releases the right button even if a tick throws, so a held button
            // cannot leak into later tests through GlfwInput.
            GlfwInput.mouseDown(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
            try {
                for (int i = 0; i < 3; i++) mc.method_1574();
            } finally {
                GlfwInput.mouseUp(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
            }
            // This tick runs after the release and must place nothing, which is why the count
            // below is exactly 60.
            mc.method_1574();
            assertEquals(class_2246.field_10540, mc.field_1687.method_8320(new class_2338(0, 64, 0)).method_26204(), "placed on the floor looked at");
            // 64 minus 60 is four placements: one for the press itself plus one simulated click
            // for each of the three ticks the button was held.
            assertEquals(60, mc.field_1724.method_6047().method_7947(), "the press itself, then a simulated click each tick held");
        } finally {
            module.toggle();
        }
    }

    @Test
    void messageAuraSendsItsMessageDelayTicksAfterAKillPacketAndOnATotemPop() {
        class_310 mc = TestWorld.reset();
        // The module starts in Kill mode with a Delay of 10, the values the finally block
        // restores.
        Module module = enable(MessageAura.class);
        ModeSetting<MessageAura.TriggerMode> trigger = setting(module, "Trigger");
        try {
            receiveDeath(mc, other());
            // Ten ticks are not enough; the message arrives on the eleventh.
            for (int i = 0; i < 10; i++) mc.method_1574();
            assertTrue(mc.method_1562().chatMessages.isEmpty(), "waits Delay (10) ticks");
            mc.method_1574();
            assertEquals(List.of("gg Other"), mc.method_1562().chatMessages);

            // A class_1802.field_8288 item is put in slot 40 for one tick and then removed. That
            // disappearance counts as the pop, and the 12 ticks that follow cover the 10-tick
            // delay.
            trigger.setMode(MessageAura.TriggerMode.Totem);
            mc.field_1724.method_31548().method_5447(40, new class_1799(class_1802.field_8288));
            mc.method_1574();
            mc.field_1724.method_31548().method_5447(40, class_1799.field_8037);
            for (int i = 0; i < 12; i++) mc.method_1574();
            assertEquals(2, mc.method_1562().chatMessages.size(), "the totem popped: " + mc.method_1562().chatMessages);

            // Anti Spam drops the same text only until the 40-tick cooldown after a send ends, and not past a re-enable.
            trigger.setMode(MessageAura.TriggerMode.Interval);
            ((NumberSetting) setting(module, "Interval")).setValue(20);
            ((NumberSetting) setting(module, "Delay")).setValue(0);
            // 120 ticks cover six 20-tick intervals, yet only two more messages arrive; the other
            // intervals repeat the same text while the 40-tick cooldown is still running, so Anti
            // Spam drops them.
            for (int i = 0; i < 120; i++) mc.method_1574();
            assertEquals(List.of("gg Other", "gg someone", "gg someone", "gg someone"), mc.method_1562().chatMessages);
            trigger.setMode(MessageAura.TriggerMode.OnEnable);
            // Turning the module off and on in OnEnable mode sends the same text again at once.
            // The cooldown from the interval sends does not outlast a re-enable.
            module.toggle();
            module.toggle();
            mc.method_1574();
            assertEquals(5, mc.method_1562().chatMessages.size(), "sent again on enable");
        } finally {
            // Restores Kill, 200 and 10 so the shared module instance does not carry this test's
            // settings into other tests.
            trigger.setMode(MessageAura.TriggerMode.Kill);
            ((NumberSetting) setting(module, "Interval")).setValue(200);
            ((NumberSetting) setting(module, "Delay")).setValue(10);
            module.toggle();
        }
    }

    @Test
    void waterDrainFillsTheBucketFromTheWaterLookedAtAndTurnsToASourceWithLookAtOff() throws Exception {
        class_310 mc = TestWorld.reset();
        class_2338 water = new class_2338(0, 63, 0);
        // The block state built with the value 3 is flowing water. It sits directly under the
        // player, who looks straight down with empty buckets in slots 2 and 3.
        mc.field_1687.method_8501(water, new class_2680(class_2246.field_10382, 3));
        mc.field_1724.method_36457(90);
        mc.field_1724.method_31548().method_5447(2, new class_1799(class_1802.field_8550));
        mc.field_1724.method_31548().method_5447(3, new class_1799(class_1802.field_8550));
        Module module = enable(WaterDrain.class);
        try {
            mc.method_1574();
            // Source Only is in effect, so flowing water must cause no use through field_1761.
            assertTrue(mc.field_1761.uses.isEmpty(), "flowing water is left alone (Source Only)");
            // The block's default state is a source, which the next tick takes.
            mc.field_1687.method_8501(water, class_2246.field_10382.method_9564());
            mc.method_1574();
            assertTrue(mc.field_1687.method_22347(water), "water taken");
            // Slot 2 is used first, and the suffix "1" counts that one drain.
            assertEquals(class_1802.field_8705, mc.field_1724.method_31548().method_5438(2).method_7909());
            assertTrue(mc.field_1724.field_6252, "hand swung");
            assertEquals("1", module.getSuffix());
            // The swap back to slot 0 happens some time after the use, so this loop polls with
            // sleeps for up to 100 rounds instead of checking right after one tick.
            for (int i = 0; i < 100 && mc.field_1724.method_31548().field_7545 != 0; i++) {
                Thread.sleep(10);
                mc.method_1574();
            }
            assertEquals(0, mc.field_1724.method_31548().field_7545, "swapped back");

            ((BooleanSetting) setting(module, "Look At")).setValue(false);
            // This source sits beside the block looked at, so with Look At off the module must
            // turn to it by itself. It then fills the remaining bucket in slot 3.
            class_2338 aside = new class_2338(1, 63, 0);
            mc.field_1687.method_8501(aside, class_2246.field_10382.method_9564());
            mc.method_1574();
            assertTrue(mc.field_1687.method_22347(aside), "turned to the source and took it");
            assertEquals(class_1802.field_8705, mc.field_1724.method_31548().method_5438(3).method_7909());
        } finally {
            module.toggle();
        }
    }
}
