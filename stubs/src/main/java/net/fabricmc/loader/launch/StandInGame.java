// Stand-in for the game's start as the loader runs it: a GLFW window, the client, the mods' entrypoints,
// a small example world, some ticks and frames, and a report of what happened.
package net.fabricmc.loader.launch;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1041;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2535;
import net.minecraft.class_286;
import net.minecraft.class_310;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_442;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_640;
import net.minecraft.class_638;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_7924;

import org.lwjgl.glfw.GLFW;

public final class StandInGame {
    private static class_310 client;

    /** Boots, opens the window, creates the client, calls the entrypoints and joins the example world; once per JVM. */
    public static synchronized class_310 start() throws Exception {
        Launcher.boot();
        if (client != null) {
            return client;
        }
        // Each start gets a new temporary run directory, where a real launch takes its game
        // directory from its arguments.
        File runDirectory = Files.createTempDirectory("stand-in-run").toFile();
        client = new class_310(new class_1041(1280, 720, "Stand-in client"), runDirectory);
        Launcher.callEntrypoints();
        client.method_1507(new class_442());
        newWorld(client);
        client.method_1507(null);
        Launcher.checkFailures();
        return client;
    }

    /**
     * A fresh example world: the local player, another player three blocks away, a stone floor, an obsidian block, and
     * the enchantments the code looks up in its registries.
     */
    public static void newWorld(class_310 client) {
        class_2535 connection = new class_2535();
        class_634 handler = new class_634(client, connection, new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"));
        class_638 world = new class_638();
        class_746 player = new class_746(client, world, handler);
        player.method_5814(0.5, 64, 0.5);
        world.method_53875(player);
        class_745 other = new class_745(world, new GameProfile(UUID.nameUUIDFromBytes("Other".getBytes()), "Other"));
        other.method_5814(3.5, 64, 0.5);
        world.method_53875(other);
        handler.playerList.put(player.method_5667(), new class_640(player.method_7334()));
        handler.playerList.put(other.method_5667(), new class_640(other.method_7334()));
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                world.method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
            }
        }
        world.method_8501(new class_2338(0, 64, 3), class_2246.field_10540.method_9564());
        class_2378<class_1887> enchantments = world.method_30349().method_30530(class_7924.field_41265);
        enchantments.register(class_1893.field_9118, new class_1887());
        enchantments.register(class_1893.field_50158, new class_1887());
        client.field_1765 = null;
        client.field_1687 = world;
        client.field_1724 = player;
        client.field_1761 = new class_636(client, handler);
    }

    public static void main(String[] args) throws Exception {
        class_310 c = start();
        System.out.println("[start] mixins applied (" + Launcher.appliedMixins().size() + "):");
        for (String m : Launcher.appliedMixins()) {
            System.out.println("  " + m);
        }
        Object mod = Launcher.callEntrypoints().get(0);
        System.out.println("[start] entrypoint called: " + mod.getClass().getName());
        List<?> modules = (List<?>) call(call(mod, "getModuleManager"), "getModules");
        System.out.println("[start] modules registered (" + modules.size() + "):");
        Object bound = null;
        for (Object m : modules) {
            int key = (int) call(m, "getKey");
            System.out.println("  " + call(m, "getName") + " key=" + key + " enabled=" + call(m, "isEnabled"));
            if (bound == null && key > 0) {
                bound = m;
            }
        }
        if (bound != null) {
            int key = (int) call(bound, "getKey");
            long window = c.method_22683().method_4490();
            c.field_1774.method_1466(window, key, 0, GLFW.GLFW_PRESS, 0);
            c.field_1774.method_1466(window, key, 0, GLFW.GLFW_RELEASE, 0);
            System.out.println("[start] pressed key " + key + ": " + call(bound, "getName") + " enabled=" + call(bound, "isEnabled")
                + ", screen open: " + (c.field_1755 == null ? "none" : c.field_1755.getClass().getName()));
            c.field_1774.method_1466(window, key, 0, GLFW.GLFW_PRESS, 0);
            c.field_1774.method_1466(window, key, 0, GLFW.GLFW_RELEASE, 0);
            System.out.println("[start] pressed key " + key + " again: " + call(bound, "getName") + " enabled=" + call(bound, "isEnabled")
                + ", screen open: " + (c.field_1755 == null ? "none" : c.field_1755.getClass().getName()));
        } else {
            System.out.println("[start] no module is bound to a key");
        }
        // Modules named on the command line are switched on, as a click on their row in the click GUI does
        for (String name : args) {
            Object module = call(call(mod, "getModuleManager"), "getModuleByName", name);
            if (module == null) {
                System.out.println("[start] no module named " + name);
                continue;
            }
            call(module, "toggle");
            System.out.println("[start] " + name + " enabled=" + call(module, "isEnabled"));
        }
        // The player holds a sword, turns to the other player (so each frame picks it as the crosshair target), and
        // clicks the attack button after ten ticks, as the mouse hands a click to the key bindings
        c.field_1724.method_31548().method_5447(0, new class_1799(class_1802.field_22022));
        c.field_1724.method_36456(-90);
        class_3675.class_306 attackButton = new class_3675.class_306(GLFW.GLFW_MOUSE_BUTTON_LEFT, true);
        // Minecraft's loop runs as many ticks per frame as its 20-per-second timer calls for. Here
        // every pass runs exactly one tick and then one frame, so the counts of ticks and frames
        // always stay equal.
        for (int i = 0; i < 20; i++) {
            class_304.method_1416(attackButton, i == 10);
            if (i == 10) {
                class_304.onKeyPressed(attackButton);
            }
            c.method_1574();
            c.render(0.5f);
        }
        class_332 frame = c.field_1773.lastContext;
        System.out.println("[start] ran 20 ticks and 20 frames; last frame drew " + frame.fills.size() + " rectangles and "
            + frame.texts.size() + " texts on the draw context, " + class_286.draws.size() + " buffers through the buffer renderer");
        System.out.println("[start] packets sent: " + c.method_1562().method_48296().sent);
        System.out.println("[start] attacks: " + c.field_1761.attacks);
        System.out.println("[start] chat sent: " + c.method_1562().chatMessages + ", commands sent: " + c.method_1562().commands);
        System.out.println("[start] texts drawn on the HUD: " + frame.texts.stream().map(class_332.Text::text).toList());
        for (Object m : modules) {
            if ((boolean) call(m, "isEnabled")) {
                System.out.println("[start] enabled: " + call(m, "getName") + (call(m, "getSuffix") == null ? "" : " [" + call(m, "getSuffix") + "]"));
            }
        }
        GLFW.glfwDestroyWindow(c.method_22683().method_4490());
        GLFW.glfwTerminate();
    }

    private static Object call(Object target, String method, String... args) throws ReflectiveOperationException {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = target.getClass().getMethod(method, types);
        return m.invoke(target, (Object[]) args);
    }
}
