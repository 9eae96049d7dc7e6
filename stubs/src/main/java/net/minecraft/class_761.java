// Stand-in for Minecraft 1.21.1's WorldRenderer (class_761): draws the world's entities (not the camera's own player
// in first person) through the entity render dispatcher.
package net.minecraft;

public class class_761 {
    private final class_310 client;

    public class_761(class_310 client) {
        this.client = client;
    }

    public void render(class_4587 matrices, float tickDelta) {
        class_243 camera = client.field_1773.method_19418().method_19326();
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity == client.field_1724 && client.field_1690.method_31044().method_31034()) {
                continue;
            }
            double x = class_3532.method_16436(tickDelta, entity.field_6014, entity.method_23317()) - camera.field_1352;
            double y = class_3532.method_16436(tickDelta, entity.field_6036, entity.method_23318()) - camera.field_1351;
            double z = class_3532.method_16436(tickDelta, entity.field_5969, entity.method_23321()) - camera.field_1350;
            client.method_1561().method_3954(entity, x, y, z, entity.method_36454(), tickDelta, matrices,
                    client.method_22940().method_23000(), 15728880);
        }
    }
}
