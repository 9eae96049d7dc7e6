// Stand-in for Minecraft 1.21.1's EntityStatusS2CPacket (class_2663): an entity id and a status byte (3 death, 35 totem pop).
package net.minecraft;

public class class_2663 implements class_2596<Object> {
    private final int entityId;
    private final byte status;

    public class_2663(class_1297 entity, byte status) {
        this.entityId = entity.method_5628();
        this.status = status;
    }

    /**
     * Only a class_638 world finds the entity here; any other world gives null, while the game
     * asks whatever world it is given.
     */
    public class_1297 method_11469(class_1937 world) {
        return world instanceof class_638 clientWorld ? clientWorld.method_8469(entityId) : null;
    }

    public byte method_11470() {
        return status;
    }

    @Override
    public String toString() {
        return "EntityStatusS2CPacket[" + entityId + ", " + status + "]";
    }
}
