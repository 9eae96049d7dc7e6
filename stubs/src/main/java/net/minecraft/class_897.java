// Stand-in for Minecraft 1.21.1's EntityRenderer (class_897): one renderer for every entity; the model is kept by
// the dispatcher, a player's name label is drawn through the text renderer.
package net.minecraft;

import org.joml.Matrix4f;

public class class_897<T extends class_1297> {
    protected final class_898 dispatcher;

    public class_897(class_898 dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void render(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        dispatcher.drawModel(entity, matrices, light);
        if (entity instanceof class_1657) {
            // Every player gets a label here, where the game first asks hasLabel.
            method_3926(entity, entity.method_5477(), matrices, vertexConsumers, light, tickDelta);
        }
    }

    // EntityRendererMixin's target
    protected void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light, float tickDelta) {
        if (dispatcher.method_23168(entity) > 4096.0) {
            return;
        }
        class_327 textRenderer = class_310.method_1551().field_1772;
        matrices.method_22903();
        matrices.method_46416(0.0f, entity.method_17682() + 0.5f, 0.0f);
        matrices.method_22907(dispatcher.method_24197());
        matrices.method_22905(-0.025f, -0.025f, 0.025f);
        Matrix4f matrix = matrices.method_23760().method_23761();
        float x = -textRenderer.method_27525(text) / 2.0f;
        // Both passes always run here, where the game skips the see-through pass for a sneaking
        // entity.
        textRenderer.method_30882(text, x, 0, -1, false, matrix, vertexConsumers, class_327.class_6415.field_33994, 0x40000000, light);
        textRenderer.method_30882(text, x, 0, -1, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
        matrices.method_22909();
    }
}
