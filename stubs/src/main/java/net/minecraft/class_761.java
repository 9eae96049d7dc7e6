// Stand-in for Minecraft 1.21.1's WorldRenderer (class_761): draws the world's entities (not the camera's own player
// in first person) through the entity render dispatcher.
package net.minecraft;

import org.joml.Matrix4f;

public class class_761 {
    private final class_310 client;

    public class_761(class_310 client) {
        this.client = client;
    }

    public void method_22710(class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer,
                             class_765 lightmapTextureManager, Matrix4f positionMatrix, Matrix4f projectionMatrix) {
        float tickDelta = tickCounter.method_60637(false);
        class_4587 matrices = new class_4587();
        matrices.method_23760().method_23761().mul(positionMatrix);
        class_243 cameraPos = camera.method_19326();
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity == client.field_1724 && client.field_1690.method_31044().method_31034()) {
                continue;
            }
            double x = class_3532.method_16436(tickDelta, entity.field_6014, entity.method_23317()) - cameraPos.field_1352;
            double y = class_3532.method_16436(tickDelta, entity.field_6036, entity.method_23318()) - cameraPos.field_1351;
            double z = class_3532.method_16436(tickDelta, entity.field_5969, entity.method_23321()) - cameraPos.field_1350;
            // Light is fixed at full brightness here, where the game takes each entity's light
            // from the world.
            client.method_1561().method_3954(entity, x, y, z, entity.method_36454(), tickDelta, matrices,
                    client.method_22940().method_23000(), 15728880);
        }
    }
}
