// Stand-in for Minecraft 1.21.1's PlayerListHud (class_355): the tab list, one name per entry as drawn text.
package net.minecraft;

public class class_355 {
    private final class_310 client;

    public class_355(class_310 client) {
        this.client = client;
    }

    // PlayerListHudMixin's target
    public class_2561 method_1918(class_640 entry) {
        // Profile name only, where Minecraft's uses the display name or team decoration and greys
        // spectators.
        return class_2561.method_43470(entry.method_2966().getName());
    }

    public void render(class_332 context, int scaledWindowWidth) {
        class_634 handler = client.method_1562();
        if (handler == null) {
            return;
        }
        int y = 10;
        for (class_640 entry : handler.method_2880()) {
            String name = method_1918(entry).getString();
            context.method_25303(client.field_1772, name, (scaledWindowWidth - client.field_1772.method_1727(name)) / 2, y, -1);
            y += 9;
        }
    }
}
