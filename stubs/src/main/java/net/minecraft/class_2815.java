// Stand-in for Minecraft 1.21.1's CloseHandledScreenC2SPacket (class_2815): the sync id of the screen closed.
package net.minecraft;

public record class_2815(int syncId) implements class_2596<Object> {
}
