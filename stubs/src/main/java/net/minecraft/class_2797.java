// Stand-in for Minecraft 1.21.1's ChatMessageC2SPacket (class_2797): a chat line the player sends.
package net.minecraft;

public class class_2797 implements class_2596<Object> {
    private final String message;

    public class_2797(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ChatMessageC2SPacket[" + message + "]";
    }
}
