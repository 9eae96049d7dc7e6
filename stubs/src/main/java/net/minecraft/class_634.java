// Stand-in for Minecraft 1.21.1's ClientPlayNetworkHandler (class_634): sends through the connection, keeps chat and commands sent.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;

public class class_634 implements class_2547 {
    private final class_310 client;
    private final class_2535 connection;
    private final GameProfile profile;
    public final List<String> chatMessages = new ArrayList<>();
    public final List<String> commands = new ArrayList<>();

    public class_634(class_310 client, class_2535 connection, GameProfile profile) {
        this.client = client;
        this.connection = connection;
        this.profile = profile;
        connection.setHandler(this);
    }

    public GameProfile getProfile() {
        return profile;
    }

    public class_2535 method_48296() {
        return connection;
    }

    public void method_52787(class_2596<?> packet) {
        connection.method_10743(packet);
    }

    public void method_45729(String message) {
        chatMessages.add(message);
        connection.method_10743(new class_2797(message));
    }

    public void method_45730(String command) {
        // Commands are only recorded and never sent. Minecraft's handler sends a command packet.
        commands.add(command);
    }

    @Override
    public void onPacket(class_2596<?> packet) {
        // Overlay messages are dropped here. Minecraft shows them above the hotbar.
        if (packet instanceof class_7439 message && !message.overlay()) {
            client.field_1705.method_1743().method_1812(message.content());
        }
    }

    /** The tab list, by player id. */
    public final java.util.Map<java.util.UUID, class_640> playerList = new java.util.LinkedHashMap<>();

    public class_640 method_2871(java.util.UUID id) {
        return playerList.get(id);
    }

    public java.util.Collection<class_640> method_2880() {
        return playerList.values();
    }
}
