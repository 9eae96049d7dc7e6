package dev.zalnoto.argon.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.TestWorld;
import dev.zalnoto.argon.event.events.TickListener;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class BootTest {
    @Test
    void entrypointRanAndMixinsJoinTheLoop() {
        class_310 client = TestWorld.reset();
        assertNotNull(Argon.INSTANCE, "fabric.mod.json's client entrypoint ran");
        assertSame(client, Argon.mc);
        assertFalse(Launcher.appliedMixins().isEmpty());
        assertTrue(Launcher.appliedMixins().contains("MinecraftClientMixin -> net.minecraft.class_310"));

        int[] ticks = {0};
        TickListener listener = () -> ticks[0]++;
        Argon.INSTANCE.getEventManager().add(TickListener.class, listener);
        try {
            client.tick();
            client.tick();
        } finally {
            Argon.INSTANCE.getEventManager().remove(TickListener.class, listener);
        }
        assertEquals(2, ticks[0], "the client tick reaches TickListener through the mixin");
    }
}
