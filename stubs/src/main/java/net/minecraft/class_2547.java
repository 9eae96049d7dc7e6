// Stand-in for Minecraft 1.21.1's PacketListener (class_2547): what the connection hands inbound packets to.
package net.minecraft;

public interface class_2547 {
    void onPacket(class_2596<?> packet);
}
