package dev.zalnoto.argon.event.events;

import net.minecraft.class_2596;

public interface PacketReceiveListener {
    void onPacketReceive(PacketReceiveEvent event);

    class PacketReceiveEvent {
        public final class_2596<?> packet;

        public PacketReceiveEvent(class_2596<?> packet) {
            this.packet = packet;
        }
    }
}
