// Stand-in for Minecraft 1.21.1's ClientConnection (class_2535): keeps the packets sent; inbound packets go to the network handler.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2535 {
    public final List<class_2596<?>> sent = new ArrayList<>();
    private class_634 handler;

    public void setHandler(class_634 handler) {
        this.handler = handler;
    }

    /**
     * Packets sent here are only added to this list and never written to a channel, unlike the
     * game's ClientConnection.
     */
    public void method_10743(class_2596<?> packet) {
        sent.add(packet);
    }

    // an inbound packet, as the channel hands it on
    public void receive(class_2596<?> packet) {
        if (handler != null) {
            method_10759(packet, handler);
        }
    }

    private static void method_10759(class_2596<?> packet, class_2547 listener) {
        listener.onPacket(packet);
    }
}
