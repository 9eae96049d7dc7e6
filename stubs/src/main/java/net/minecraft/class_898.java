// Stand-in for Minecraft 1.21.1's EntityRenderDispatcher (class_898): renders entities through one renderer and keeps
// each model drawn (the entity and where it stood after the matrices); the debug hitbox render (F3+B), drawn as the box's two corners.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_898 {
    public record Drawn(class_1297 entity, Vector3f at, int light) {
    }

    /** The latest entity models drawn, oldest first. */
    public final List<Drawn> drawn = new ArrayList<>();
    private final class_897<class_1297> renderer = new class_897<>(this);

    public void method_3954(class_1297 entity, double x, double y, double z, float yaw, float tickDelta,
                            class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        // No shadow, flames or debug hitbox are drawn here, and nothing catches a throwing render,
        // unlike the game.
        renderer.render(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
    }

    void drawModel(class_1297 entity, class_4587 matrices, int light) {
        if (drawn.size() == 1000) {
            drawn.remove(0);
        }
        drawn.add(new Drawn(entity, matrices.method_23760().method_23761().transformPosition(0, 0, 0, new Vector3f()), light));
    }

    public double method_23168(class_1297 entity) {
        class_243 camera = class_310.method_1551().field_1773.method_19418().method_19326();
        return entity.method_5649(camera.field_1352, camera.field_1351, camera.field_1350);
    }

    // the camera's rotation, so labels face the viewer
    public Quaternionf method_24197() {
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        return new Quaternionf().rotationYXZ((float) Math.PI - (float) Math.toRadians(camera.method_19330()), (float) -Math.toRadians(camera.method_19329()), 0);
    }

    public static void method_3956(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta, float red, float green, float blue) {
        class_238 box = entity.method_5829();
        Matrix4f m = matrices.method_23760().method_23761();
        vertices.method_22918(m, (float) box.field_1323, (float) box.field_1322, (float) box.field_1321).method_22915(red, green, blue, 1);
        vertices.method_22918(m, (float) box.field_1320, (float) box.field_1325, (float) box.field_1324).method_22915(red, green, blue, 1);
    }
}
