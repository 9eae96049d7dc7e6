package dev.zalnoto.argon.module.modules.Donut;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.TestWorld;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.module.setting.Setting;
import dev.zalnoto.argon.module.setting.StringSetting;

import net.minecraft.class_1277;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2636;
import net.minecraft.class_2815;
import net.minecraft.class_286;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_9334;
import net.minecraft.class_9801;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Each Donut module enabled the program's way, acting on a small stand-in world through ticks and frames. */
class DonutModulesTest {
    private static final String PLING = "block.note_block.pling";
    private class_310 mc;
    private class_638 world;
    private class_746 player;
    private final List<Module> enabled = new ArrayList<>();
    private final BlockingQueue<String> hooks = new LinkedBlockingQueue<>();
    private HttpServer server;

    @BeforeEach
    void setUp() {
        mc = TestWorld.reset();
        world = mc.field_1687;
        player = mc.field_1724;
        mc.field_1705.method_1743().messages.clear();
    }

    @AfterEach
    void tearDown() {
        enabled.forEach(m -> m.setEnabled(false));
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    void antiTrapRemovesNearTrapEntitiesOnAKeyPress() {
        class_1297 stand = entity(class_1299.field_6131, 2, 64, 2);
        class_1297 cart = entity(class_1299.field_6126, -3, 64, 1);
        class_1297 farStand = entity(class_1299.field_6131, 15, 64, 0);
        class_1297 boat = entity(class_1299.field_6121, 1, 64, 1);
        AntiTrap module = Argon.INSTANCE.getModuleManager().getModule(AntiTrap.class);
        module.setKey(GLFW.GLFW_KEY_J);
        try {
            mc.field_1774.method_1466(mc.method_22683().method_4490(), GLFW.GLFW_KEY_J, 0, GLFW.GLFW_PRESS, 0);
        } finally {
            module.setKey(-1);
        }
        enabled.add(module);
        assertTrue(module.isEnabled());
        assertEquals("Removed: 2", module.getSuffix());
        mc.method_1574();
        List<class_1297> left = new ArrayList<>();
        world.method_18112().forEach(left::add);
        assertFalse(left.contains(stand) || left.contains(cart), "trap entities near the player are gone");
        assertTrue(left.contains(farStand) && left.contains(boat), "far ones and boats (off) stay");
    }

    @Test
    void auctionSniperOpensTheAuctionBuysTheMatchAndAlerts() throws Exception {
        module(AuctionSniper.class, "Auto Refresh", false, "Discord Notify", true, "Webhook URL", hookUrl());
        player.method_31548().method_5447(9, new class_1799(class_1802.field_8107)); // the player's own arrows
        tickUntil(() -> mc.method_1562().commands.contains("ah"));
        class_1277 auction = new class_1277(54);
        auction.method_5447(12, new class_1799(class_1802.field_22022));
        auction.method_5438(12).method_7974(1016); // half worn: left out by Exclude Damaged
        auction.method_5447(13, new class_1799(class_1802.field_22022));
        player.field_7512 = new class_1707(1, player.method_31548(), auction, 6);
        tickUntil(() -> !mc.field_1761.clicks.isEmpty());
        class_1277 confirm = new class_1277(27);
        confirm.method_5447(11, new class_1799(class_1802.field_19049));
        player.field_7512 = new class_1707(2, player.method_31548(), confirm, 3);
        tickUntil(() -> mc.field_1761.clicks.size() == 2);

        assertEquals(List.of(new class_636.Click(1, 13, 0, class_1713.field_7790), new class_636.Click(2, 11, 0, class_1713.field_7790)),
                mc.field_1761.clicks);
        assertEquals(List.of("§a[AuctionSniper] §fFound netherite_sword for 80000 coins (slot 13)"), chat());
        assertEquals(List.of(class_3417.field_14709 + " 1.5"), sounds());
        assertTrue(hook().matches("\\{\"content\":\"\\*\\*Auction Sniper Alert\\*\\*\\\\nItem: netherite_sword\\\\n"
                + "Price: 80000 coins\\\\nTime: <t:\\d+:T>\"}"));

        // page two has a previous-page arrow before the next-page one; the last page has no next page
        class_1277 page = new class_1277(54);
        page.method_5447(45, named(class_1802.field_8107, "Previous Page"));
        page.method_5447(53, named(class_1802.field_8107, "Next Page"));
        player.field_7512 = new class_1707(3, player.method_31548(), page, 6);
        tickUntil(() -> mc.field_1761.clicks.size() == 3);
        assertEquals(new class_636.Click(3, 53, 0, class_1713.field_7790), mc.field_1761.clicks.get(2));
        class_1277 last = new class_1277(54);
        last.method_5447(45, named(class_1802.field_8107, "Previous Page"));
        player.field_7512 = new class_1707(4, player.method_31548(), last, 6);
        tickUntil(() -> mc.method_1562().method_48296().sent.contains(new class_2815(4)));
        assertEquals(3, mc.field_1761.clicks.size(), "the last page is closed without a click");
    }

    @Test
    void chunkFinderOutlinesTheChunksAroundThePlayer() {
        module(ChunkFinder.class, "Range", 1);
        Set<String> edges = drawn("edges");
        Set<String> expected = new TreeSet<>();
        for (int x = -16; x <= 16; x += 16) {
            for (int z = -16; z <= 16; z += 16) {
                expected.add(x + " -64 " + z + " 64ffffff");
            }
        }
        assertEquals(expected, edges);
    }

    @Test
    void kelpEspBoxesKelp() {
        module(KelpESP.class, "Range", 10);
        block(class_2246.field_9993, 2, 60, 2);
        block(class_2246.field_10463, 2, 59, 2);
        block(class_2246.field_10424, 1, 64, 1);
        ticks(21);
        assertEquals(Set.of("2 60 2 6400ff00", "2 59 2 6400ff00"), drawn("box"));
    }

    @Test
    void netheriteFinderAlertsOnceASecondAndDrawsTheOres() throws Exception {
        world.dimension = new class_6880.class_6883<>("minecraft:the_nether", null);
        world.method_2935().load(0, 0);
        world.method_2935().load(1, 0);
        block(class_2246.field_22109, 5, 15, 5);
        block(class_2246.field_22108, 20, 10, 3);
        NetheriteFinder module = module(NetheriteFinder.class, "Scan Radius", 1, "Tracers", true, "Discord Notify", true, "Webhook URL", hookUrl());
        mc.method_1574();
        assertEquals(List.of("§a[NetheriteFinder] §fANCIENT DEBRIS found at 5, 15, 5"), chat());
        assertEquals(List.of(PLING + " 2.0"), sounds());
        assertEquals("Debris: 1 | Netherite: 1", module.getSuffix());
        assertTrue(hook().matches(".*Netherite Finder Alert\\*\\*\\\\nType: ANCIENT DEBRIS\\\\nCoordinates: 5, 15, 5\\\\n"
                + "Dimension: Nether\\\\nTime: <t:\\d+:T>\"}"));
        List<String> drawn = frame();
        assertTrue(drawn.containsAll(List.of("box 5 15 5 648b5a2b", "box 20 10 3 64424242", "tracer 5.5 15.5 5.5",
                "tracer 20.5 10.5 3.5")), drawn.toString());
    }

    @Test
    void rtpEndBaseFinderRtpsWhenStuckAndAlertsOnABase() throws Exception {
        world.dimension = new class_6880.class_6883<>("minecraft:the_end", null);
        RTPEndBaseFinder module = module(RTPEndBaseFinder.class, "Scan Radius", 10, "Stuck Timeout", 5,
                "Discord Notify", true, "Webhook URL", hookUrl());
        mc.method_1574();
        Thread.sleep(5100);
        mc.method_1574();
        assertEquals(List.of("rtp end"), mc.method_1562().commands);
        assertEquals(List.of("§a[EndFinder] §fExecuting RTP #1"), chat());

        block(class_2246.field_10443, 4, 64, 4);
        chest(-2, 64, 0);
        chest(-2, 64, 1);
        mc.method_1574();
        // a third container, found on a later scan than the ender chest and the first two, makes a storage base of three
        chest(-2, 64, 2);
        mc.method_1574();
        assertEquals(List.of("§a[EndFinder] §fExecuting RTP #1", "§a[EndFinder] §fEnder Chest found at 4, 64, 4",
                "§a[EndFinder] §fStorage (3 containers) found at 0, 64, 0"), chat());
        assertEquals(List.of(PLING + " 2.0", PLING + " 2.0"), sounds());
        assertTrue(module.isPaused());
        assertEquals("RTPs: 1 | Bases: 1", module.getSuffix());
        Set<String> bodies = Set.of(hook(), hook());
        assertTrue(bodies.stream().anyMatch(b -> b.contains("End Base Finder Alert**\\nType: Ender Chest\\nCoordinates: 4, 64, 4\\nDimension: The End")));
        assertTrue(bodies.stream().anyMatch(b -> b.contains("Type: Storage (3 containers)\\nCoordinates: 0, 64, 0")));
    }

    @Test
    void redstoneFinderBoxesRedstoneBlockEntitiesOfLoadedChunks() {
        world.method_2935().load(0, 0);
        blockEntity(class_2246.field_10312, 1, 64, 1);
        blockEntity(class_2246.field_10377, 2, 64, 2);
        blockEntity(class_2246.field_10034, 3, 64, 3);
        blockEntity(class_2246.field_10312, 40, 64, 40);
        module(RedstoneFinder.class);
        ticks(21);
        assertEquals(Set.of("1 64 1 64ff0000", "2 64 2 64ff0000"), drawn("box"));
    }

    @Test
    void skybaseDetectorMarksHighBlockEntities() {
        world.method_2935().load(0, 0);
        blockEntity(class_2246.field_10034, 4, 260, 4);
        blockEntity(class_2246.field_10034, 5, 70, 5);
        module(SkybaseDetector.class);
        ticks(41);
        List<String> drawn = frame();
        assertEquals(Set.of("4 260 4 6400ffff"), drawn("box"));
        assertTrue(drawn.contains("tracer 4.5 260.5 4.5"));
    }

    @Test
    void spawnerFinderTellsOnceWhileSpawnersAreLoaded() {
        world.method_2935().load(0, 0);
        world.addBlockEntity(new class_2636(new class_2338(4, 30, 4), class_2246.field_10260.method_9564()));
        module(SpawnerFinder.class);
        ticks(30);
        assertEquals(List.of("§c[SpawnerFinder] §6SPAWNERS NEARBY"), chat());
    }

    @Test
    void spawnerProtectFindsTheSpawnerAndAlertsOnAPlayer() throws Exception {
        block(class_2246.field_10260, 5, 64, 5);
        class_1657 other = TestWorld.other();
        other.method_31548().method_5447(39, new class_1799(class_1802.field_22027));
        other.method_31548().method_5447(38, new class_1799(class_1802.field_8833));
        SpawnerProtect module = module(SpawnerProtect.class, "Discord Webhook", true, "Webhook URL", hookUrl());
        mc.method_1574();
        assertEquals(List.of("§a[SpawnerProtect] §fFound spawner at 5, 64, 5",
                String.format("§c[SpawnerProtect] §fOther detected! §7(%.1f blocks away) §8[§5Netherite §d+Elytra§8]", 3.0)), chat());
        assertEquals(List.of(PLING + " 1.5"), sounds());
        assertEquals("Players: 1", module.getSuffix());
        assertTrue(hook().matches(String.format(".*SpawnerProtect Alert\\*\\*\\\\nPlayer: Other\\\\nDistance: %s blocks"
                + "\\\\nArmor:  \\[Netherite \\+Elytra]\\\\nTime: <t:\\d+:T>\"}", String.format("%.1f", 3.0))));
    }

    @Test
    void sugarCaneEspBoxesSugarCane() {
        module(SugarCaneESP.class, "Range", 10);
        block(class_2246.field_10424, 1, 64, 2);
        block(class_2246.field_10424, 1, 65, 2);
        ticks(21);
        assertEquals(Set.of("1 64 2 6400ff00", "1 65 2 6400ff00"), drawn("box"));
    }

    @Test
    void tunnelBaseFinderBuysATotemWalksAlertsOnStorageAndStopsOnASpawner() throws Exception {
        for (int i = 0; i < 3; i++) {
            chest(3, 60, i);
        }
        TunnelBaseFinder module = module(TunnelBaseFinder.class, "Auto Totem Buy", true, "Discord Notify", true, "Webhook URL", hookUrl());
        tickUntil(() -> mc.method_1562().commands.contains("shop"));
        class_1277 shop = new class_1277(27);
        shop.method_5447(13, new class_1799(class_1802.field_8288));
        player.field_7512 = new class_1707(3, player.method_31548(), shop, 3);
        tickUntil(() -> !mc.field_1761.clicks.isEmpty());
        assertEquals(List.of(new class_636.Click(3, 13, 0, class_1713.field_7790)), mc.field_1761.clicks);
        assertTrue(mc.method_1562().method_48296().sent.contains(new class_2815(3)), "shop closed");
        player.method_31548().method_5447(7, new class_1799(class_1802.field_8288));
        tickUntil(() -> mc.field_1690.field_1894.method_1434());

        assertEquals(List.of("§a[TunnelFinder] §fStorage (3 containers) found at 0, 64, 0"), chat());
        assertEquals(List.of(PLING + " 2.0"), sounds());
        assertEquals("S:3 Sp:0", module.getSuffix());
        assertTrue(hook().matches(".*TunnelBaseFinder Alert\\*\\*\\\\nType: Storage \\(3 containers\\)\\\\nCoordinates: 0, 64, 0\\\\n"
                + "Time: <t:\\d+:T>\"}"));
        module.toggle();
        assertFalse(mc.field_1690.field_1894.method_1434(), "forward released on disable");

        block(class_2246.field_10260, -2, 62, 2);
        module.toggle();
        ticks(3);
        assertTrue(chat().contains("§a[TunnelFinder] §fSpawner found at -2, 62, 2"));
        assertFalse(mc.field_1690.field_1894.method_1434(), "Stop On Find holds the walk while the totem is there");
        Thread.sleep(600);
        mc.method_1574();
        assertEquals("S:3 Sp:1", module.getSuffix(), "a later scan still counts what was found");

        // no totem, a six-row chest open and a shop that never opens: the chest is closed, two shop tries, then a pause
        module.toggle();
        player.method_31548().method_5447(7, class_1799.field_8037);
        player.field_7512 = new class_1707(4, player.method_31548(), new class_1277(54), 6);
        mc.method_1562().commands.clear();
        module.toggle();
        ticks(100);
        assertTrue(mc.method_1562().method_48296().sent.contains(new class_2815(4)), "chest closed");
        assertEquals(List.of("shop", "shop"), mc.method_1562().commands);
        assertTrue(chat().contains("§c[TunnelFinder] §fNo totem! Pausing..."));
    }

    @Test
    void vineEspBoxesVinesInRange() {
        module(VineESP.class, "Range", 1);
        block(class_2246.field_10597, 3, 66, 0);
        block(class_2246.field_23078, 0, 70, -4);
        block(class_2246.field_22123, -2, 62, 1);
        block(class_2246.field_10597, 20, 64, 0);
        ticks(21);
        assertEquals(Set.of("3 66 0 6400ff00", "0 70 -4 6400ff00", "-2 62 1 6400ff00"), drawn("box"));
    }

    private <T extends Module> T module(Class<T> type, Object... settings) {
        T module = Argon.INSTANCE.getModuleManager().getModule(type);
        for (int i = 0; i < settings.length; i += 2) {
            String name = (String) settings[i];
            Setting<?> s = module.getSettings().stream().filter(x -> x.getName().toString().equals(name)).findFirst().orElseThrow();
            if (s instanceof BooleanSetting b) {
                b.setValue((Boolean) settings[i + 1]);
            } else if (s instanceof NumberSetting n) {
                n.setValue(((Number) settings[i + 1]).doubleValue());
            } else {
                ((StringSetting) s).setValue((String) settings[i + 1]);
            }
        }
        module.toggle();
        enabled.add(module);
        return module;
    }

    private class_1297 entity(class_1299<?> type, double x, double y, double z) {
        class_1297 e = new class_1297(type, world);
        e.method_5814(x, y, z);
        world.method_53875(e);
        return e;
    }

    private void block(class_2248 block, int x, int y, int z) {
        world.method_8501(new class_2338(x, y, z), block.method_9564());
    }

    private void blockEntity(class_2248 block, int x, int y, int z) {
        block(block, x, y, z);
        world.addBlockEntity(new class_2586(new class_2338(x, y, z), block.method_9564()));
    }

    private void chest(int x, int y, int z) {
        block(class_2246.field_10034, x, y, z);
        world.addBlockEntity(new class_2595(new class_2338(x, y, z), class_2246.field_10034.method_9564()));
    }

    private class_1799 named(class_1792 item, String name) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        return stack;
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            mc.method_1574();
        }
    }

    private void tickUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            mc.method_1574();
        }
        assertTrue(done.getAsBoolean(), "reached within 300 ticks");
    }

    private List<String> chat() {
        return mc.field_1705.method_1743().messages.stream().map(class_2561::getString).toList();
    }

    private List<String> sounds() {
        return player.sounds.stream().map(s -> s.sound() + " " + s.pitch()).toList();
    }

    /** One frame: each box drawn as "box|edges minX minY minZ argb" and each tracer as "tracer x y z", in world coordinates. */
    private List<String> frame() {
        class_286.draws.clear();
        mc.render(0);
        class_243 cam = mc.field_1773.method_19418().method_19326();
        List<String> drawn = new ArrayList<>();
        for (class_9801 d : class_286.draws.stream().map(TestWorld::unturned).toList()) {
            boolean lines = d.mode == class_293.class_5596.field_29344;
            if (d.vertices.size() == 24 && (lines || d.mode == class_293.class_5596.field_27382)) {
                double x = d.vertices.stream().mapToDouble(v -> v.x()).min().orElseThrow() + cam.field_1352;
                double y = d.vertices.stream().mapToDouble(v -> v.y()).min().orElseThrow() + cam.field_1351;
                double z = d.vertices.stream().mapToDouble(v -> v.z()).min().orElseThrow() + cam.field_1350;
                drawn.add(String.format("%s %d %d %d %08x", lines ? "edges" : "box", Math.round(x), Math.round(y), Math.round(z),
                        d.vertices.get(0).color()));
            } else if (lines && d.vertices.size() == 2) {
                class_9801.Vertex v = d.vertices.get(1);
                drawn.add(String.format(Locale.ROOT, "tracer %.1f %.1f %.1f", v.x() + cam.field_1352, v.y() + cam.field_1351,
                        v.z() + cam.field_1350));
            }
        }
        return drawn;
    }

    private Set<String> drawn(String kind) {
        Set<String> set = new TreeSet<>();
        frame().stream().filter(s -> s.startsWith(kind + " ")).forEach(s -> set.add(s.substring(kind.length() + 1)));
        return set;
    }

    private String hookUrl() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hook", exchange -> {
            hooks.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/hook";
    }

    private String hook() throws InterruptedException {
        String body = hooks.poll(10, TimeUnit.SECONDS);
        assertNotNull(body, "webhook arrived");
        return body;
    }
}
