// Stand-in for Minecraft 1.21.1's HeldItemRenderer (class_759): draws the first-person held items; keeps each
// item of the last frame with the matrix it was drawn at.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_759 {
    public record Drawn(Matrix4f matrix) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public void method_22976(float tickDelta, class_4587 matrices, class_4597.class_4598 vertexConsumers, class_746 player, int light) {
        drawn.clear();
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = hand == class_1268.field_5808 ? player.method_6047() : player.method_6079();
            if (!stack.method_7960()) {
                // Swing and equip progress are fixed at 0 here, where the game computes them each
                // frame.
                method_3228(player, tickDelta, player.method_36455(), hand, 0.0f, stack, 0.0f, matrices, vertexConsumers, light);
            }
        }
    }

    // HeldItemRendererMixin's target: the hand's place on screen, then the item
    private void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
                                       class_1799 item, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_46416(hand == class_1268.field_5808 ? 0.56f : -0.56f, -0.52f, -0.72f);
        method_3233(player, item, hand == class_1268.field_5808 ? class_811.field_4322 : class_811.field_4321, hand != class_1268.field_5808, matrices, vertexConsumers, light);
        matrices.method_22909();
    }

    public void method_3233(class_1309 entity, class_1799 stack, class_811 renderMode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // Only records the matrix and draws nothing, unlike the game, which renders the item
        // model.
        drawn.add(new Drawn(new Matrix4f(matrices.method_23760().method_23761())));
    }
}
