// Stand-in for Minecraft 1.21.1's MinecraftClient (class_310): plain state; one tick and one frame on request.
package net.minecraft;

import java.io.File;
import java.util.Queue;
import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_636 field_1761;
    public class_437 field_1755;
    public class_239 field_1765;
    public final class_315 field_1690;
    public final class_327 field_1772;
    public final class_309 field_1774;
    public final class_312 field_1729;
    public final class_329 field_1705;
    public final class_757 field_1773;
    public final class_761 field_1769;
    public final File field_1697;
    private final class_1041 window;
    private final Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private int field_1752;

    public class_310(class_1041 window, File runDirectory) {
        instance = this;
        this.window = window;
        this.field_1697 = runDirectory;
        this.field_1690 = new class_315();
        this.field_1772 = new class_327();
        this.field_1774 = new class_309(this);
        this.field_1729 = new class_312(this);
        this.field_1705 = new class_329(this);
        this.field_1773 = new class_757(this);
        this.field_1769 = new class_761(this);
        field_1774.method_1472(window.method_4490());
        field_1729.method_1607(window.method_4490());
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_634 method_1562() {
        return field_1724 == null ? null : field_1724.field_3944;
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        // Minecraft also opens the death screen for a dead player, and locks or unlocks the
        // cursor.
        if (screen == null && field_1687 == null) {
            screen = new class_442();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    /**
     * This always waits for the next tick, even on the client thread, where Minecraft's runs the
     * task at once.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void method_1574() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        if (field_1752 > 0) {
            field_1752--;
        }
        if (field_1761 != null && field_1687 != null) {
            field_1761.tick();
        }
        if (field_1755 != null) {
            field_1755.method_25393();
        }
        if (field_1755 == null && field_1724 != null) {
            handleInputEvents();
        }
        if (field_1687 != null) {
            field_1687.method_18116();
            field_1687.tickTime();
        }
    }

    // yarn name: the input step of the tick: each counted press of the attack key attacks, each of the use key uses,
    // and a held use key uses again once the item-use cooldown is 0
    private void handleInputEvents() {
        // Held attack breaks no blocks and letting go of use stops no item use, unlike Minecraft;
        // the hotbar, inventory, drop and chat keys go unread.
        while (field_1690.field_1886.wasPressed()) {
            doAttack();
        }
        while (field_1690.field_1904.wasPressed()) {
            doItemUse();
        }
        if (field_1690.field_1904.method_1434() && field_1752 == 0 && !field_1724.method_6115()) {
            doItemUse();
        }
    }

    // yarn name: attacks the entity under the crosshair, and swings
    private void doAttack() {
        // Block hits are ignored here, where Minecraft starts breaking the block.
        if (field_1765 instanceof class_3966 hit) {
            field_1761.method_2918(field_1724, hit.method_17782());
        }
        field_1724.method_6104(class_1268.field_5808);
    }

    // yarn name: sets the cooldown to 4, then for each hand uses the held item on the block under the crosshair, else
    // on its own; the first accepted use swings that hand. No entity in the stand-in takes an item (in the game a
    // player takes none), so a use aimed at an entity goes on to the item.
    private void doItemUse() {
        field_1752 = 4;
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = hand == class_1268.field_5808 ? field_1724.method_6047() : field_1724.method_6079();
            if (field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332
                    && field_1761.method_2896(field_1724, hand, hit).method_23665()
                    || !stack.method_7960() && field_1761.method_2919(field_1724, hand).method_23665()) {
                // This swings on any accepted result, where Minecraft swings only when the result
                // asks for it.
                field_1724.method_6104(hand);
                return;
            }
        }
    }

    public void render(float tickDelta) {
        GLFW.glfwPollEvents();
        renderTickCounter.tickDelta = tickDelta;
        field_1773.render(tickDelta);
        framesThisSecond++;
        long now = System.currentTimeMillis();
        if (now - secondStart >= 1000) {
            currentFps = framesThisSecond;
            framesThisSecond = 0;
            secondStart = now;
        }
    }

    private final class_898 entityRenderDispatcher = new class_898();
    private final class_4599 bufferBuilders = new class_4599();
    private final class_9779.Frame renderTickCounter = new class_9779.Frame();
    private class_642 currentServerEntry;
    private int currentFps;
    private int framesThisSecond;
    private long secondStart = System.currentTimeMillis();

    public int method_47599() {
        return currentFps;
    }

    public class_642 method_1558() {
        return currentServerEntry;
    }

    public void setCurrentServerEntry(class_642 entry) {
        currentServerEntry = entry;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }

    public class_9779 method_60646() {
        return renderTickCounter;
    }
}
