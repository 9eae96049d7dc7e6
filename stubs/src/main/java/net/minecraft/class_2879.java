// Stand-in for Minecraft 1.21.1's HandSwingC2SPacket (class_2879): the hand swung.
package net.minecraft;

public record class_2879(class_1268 hand) implements class_2596<Object> {
}
