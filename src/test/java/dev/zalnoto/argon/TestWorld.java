package dev.zalnoto.argon;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.Setting;

import net.fabricmc.loader.launch.StandInGame;
import net.minecraft.class_1297;
import net.minecraft.class_286;
import net.minecraft.class_310;
import net.minecraft.class_745;
import net.minecraft.class_9801;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Shared test helper: the running stand-in client, and a fresh example world with no screen open. */
public final class TestWorld {
    private TestWorld() {
    }

    public static class_310 client() {
        return class_310.method_1551();
    }

    /**
     * Disables every enabled module, clears the chat, replaces the world, player, connection and interaction
     * manager with fresh ones and closes any screen.
     */
    public static class_310 reset() {
        class_310 client = client();
        for (Module module : Argon.INSTANCE.getModuleManager().getEnabledModules()) {
            module.setEnabled(false);
        }
        client.field_1705.method_1743().messages.clear();
        StandInGame.newWorld(client);
        client.method_1507(null);
        return client;
    }

    /** A fresh example world after one client tick, with nothing drawn yet. */
    public static class_310 world() {
        class_310 client = reset();
        client.method_1574();
        class_286.draws.clear();
        return client;
    }

    /** The other player of the example world. */
    public static class_745 other() {
        for (class_1297 e : client().field_1687.method_18112()) {
            if (e instanceof class_745 o) {
                return o;
            }
        }
        throw new AssertionError("no other player");
    }

    /** A draw in the world with its vertices turned back from the camera's view (the world's position matrix) to the world's axes. */
    public static class_9801 unturned(class_9801 draw) {
        Matrix4f back = new Matrix4f(RenderSystem.getModelViewMatrix()).invert();
        return new class_9801(draw.mode, draw.vertices.stream().map(v -> {
            Vector3f p = back.transformPosition(v.x(), v.y(), v.z(), new Vector3f());
            return new class_9801.Vertex(p.x, p.y, p.z, v.color());
        }).toList());
    }

    /** Turns a module on, as a click on its row does. */
    public static <T extends Module> T enable(Class<T> type) {
        T module = Argon.INSTANCE.getModuleManager().getModule(type);
        module.toggle();
        assertTrue(module.isEnabled());
        return module;
    }

    @SuppressWarnings("unchecked")
    public static <S extends Setting<?>> S setting(Module module, String name) {
        return (S) module.getSettings().stream().filter(s -> s.getName().toString().equals(name)).findFirst().orElseThrow();
    }
}
