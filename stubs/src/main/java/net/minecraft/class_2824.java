// Stand-in for Minecraft 1.21.1's PlayerInteractEntityC2SPacket (class_2824): the attack packet.
package net.minecraft;

public class class_2824 implements class_2596<Object> {
    private final int entityId;

    private class_2824(int entityId) {
        this.entityId = entityId;
    }

    /**
     * The sneaking flag is dropped here, while the game's packet carries it.
     */
    public static class_2824 method_34206(class_1297 target, boolean sneaking) {
        return new class_2824(target.method_5628());
    }

    public int getEntityId() {
        return entityId;
    }

    @Override
    public String toString() {
        return "PlayerInteractEntityC2SPacket[attack " + entityId + "]";
    }
}
