// Stand-in for Minecraft 1.21.1's InGameHud (class_329): draws the tab list while its key is held, nothing else of its own.
package net.minecraft;

public class class_329 {
    private final class_310 client;
    private final class_338 chatHud = new class_338();

    public class_338 method_1743() {
        return chatHud;
    }

    public class_329(class_310 client) {
        this.client = client;
        this.playerListHud = new class_355(client);
    }

    private final class_355 playerListHud;

    public void method_1753(class_332 context, class_9779 tickCounter) {
        // This is shown even in singleplayer with one listed player, where Minecraft hides it.
        if (client.field_1690.field_1907.method_1434()) {
            playerListHud.render(context, client.method_22683().method_4486());
        }
    }
}
