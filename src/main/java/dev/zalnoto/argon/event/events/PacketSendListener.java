package dev.zalnoto.argon.event.events;

import net.minecraft.class_2596;

public interface PacketSendListener {
    void onPacketSend(PacketSendEvent event);

    class PacketSendEvent {
        public final class_2596<?> packet;

        public PacketSendEvent(class_2596<?> packet) {
            this.packet = packet;
        }
    }
}
