package dev.zalnoto.argon.loader;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.TestWorld;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class BootTest {
    @Test
    void entrypointRanAndMixinsApplied() {
        class_310 client = TestWorld.reset();
        assertNotNull(Argon.INSTANCE, "fabric.mod.json's client entrypoint ran");
        assertSame(client, Argon.mc);
        assertFalse(Launcher.appliedMixins().isEmpty());
        assertTrue(Launcher.appliedMixins().contains("MinecraftClientMixin -> net.minecraft.class_310"));
    }
}
