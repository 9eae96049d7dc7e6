// Stand-in for Minecraft 1.21.1's GameRenderer (class_757): one frame: world (projection with hurt tilt and view
// bobbing, camera rotation as model-view, entities, the first-person hand and overlays), HUD, open screen (under the
// GUI's model-view); keeps the frame's draw context.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_757 {
    private static final class_5944 positionColorProgram = new class_5944();
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_759 heldItemRenderer = new class_759();
    private final class_765 lightmapTextureManager = new class_765();
    public class_332 lastContext;

    public class_757(class_310 client) {
        this.client = client;
    }

    public static class_5944 method_34540() {
        return positionColorProgram;
    }

    public class_4184 method_19418() {
        return camera;
    }

    public void render(float tickDelta) {
        class_286.draws.clear();
        if (client.field_1687 != null) {
            if (client.field_1724 != null) {
                camera.method_19321(client.field_1724);
                updateCrosshairTarget(tickDelta);
            }
            renderWorld(tickDelta);
        }
        class_332 context = new class_332();
        // the HUD and the screen draw with the GUI's model-view (pushed and moved 11000 back), popped after them
        Matrix4f frameModelView = new Matrix4f(RenderSystem.getModelViewMatrix());
        RenderSystem.getModelViewMatrix().translation(0, 0, -11000);
        if (client.field_1687 != null && !client.field_1690.field_1842) {
            client.field_1705.method_1753(context, client.method_60646());
        }
        if (client.field_1755 != null) {
            class_1041 window = client.method_22683();
            int mouseX = (int) (client.field_1729.method_1603() * window.method_4486() / window.method_4480());
            int mouseY = (int) (client.field_1729.method_1604() * window.method_4502() / window.method_4507());
            client.field_1755.method_25394(context, mouseX, mouseY, tickDelta);
        }
        RenderSystem.getModelViewMatrix().set(frameModelView);
        lastContext = context;
    }

    // yarn name: the crosshair target, picked each frame: the block looked at (fluids ignored), unless the look first
    // crosses an entity's box grown by its targeting margin; the hit counts only within the player's entity
    // interaction range (an entity) or block interaction range (a block), else it is a miss.
    private void updateCrosshairTarget(float tickDelta) {
        class_746 player = client.field_1724;
        double entityRange = player.method_55755();
        double blockRange = player.method_55754();
        double range = Math.max(entityRange, blockRange);
        class_243 eyes = player.method_33571();
        class_243 look = player.method_5828(tickDelta);
        class_239 hit = client.field_1687.method_17742(new class_3959(eyes, eyes.method_1019(look.method_1021(range)),
                class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));
        if (hit.method_17783() != class_239.class_240.field_1333) {
            range = hit.method_17784().method_1022(eyes);
        }
        class_243 reach = look.method_1021(range);
        class_3966 entity = class_1675.method_18075(player, eyes, eyes.method_1019(reach), player.method_5829().method_18804(reach).method_1014(1.0),
                e -> !e.method_7325() && e.method_5863(), range * range);
        hit = entity != null ? entity : hit;
        double inRange = entity != null ? entityRange : blockRange;
        class_243 pos = hit.method_17784();
        client.field_1765 = pos.method_1022(eyes) <= inRange ? hit
                : class_3965.method_17778(pos, class_2350.field_11036, class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350));
    }

    public class_759 getHeldItemRenderer() {
        return heldItemRenderer;
    }

    private void renderWorld(float tickDelta) {
        class_4587 view = new class_4587();
        method_3198(view, tickDelta);
        // Bobbing runs every frame here. Minecraft applies it only while the view-bobbing option
        // is on.
        method_3186(view, tickDelta);
        class_1041 window = client.method_22683();
        // The field of view is fixed at 70 degrees here. Minecraft takes it from the FOV option
        // and its effects.
        RenderSystem.getProjectionMatrix().setPerspective((float) Math.toRadians(70), (float) window.method_4480() / window.method_4507(), 0.05f, 1024f)
                .mul(view.method_23760().method_23761());
        // the camera's rotation is the world's position matrix, and stays the model-view matrix for the frame
        Matrix4f position = RenderSystem.getModelViewMatrix().rotationXYZ((float) Math.toRadians(camera.method_19329()), (float) Math.toRadians(camera.method_19330() + 180), 0);
        client.field_1769.method_22710(client.method_60646(), false, camera, this, lightmapTextureManager, new Matrix4f(position), RenderSystem.getProjectionMatrix());
        if (client.field_1724 != null && client.field_1690.method_31044().method_31034()) {
            class_4587 hand = new class_4587();
            heldItemRenderer.method_22976(tickDelta, hand, client.method_22940().method_23000(), client.field_1724, 15728880);
            class_4603.renderOverlays(client, hand);
        }
    }

    // NoRender's target: rolls the view while the player's hurt time runs down
    private void method_3198(class_4587 matrices, float tickDelta) {
        if (client.field_1724 == null || client.field_1724.field_6235 - tickDelta < 0) {
            return;
        }
        // Here the hurt time is divided by a fixed 10, and the roll has no yaw or strength option.
        // Minecraft divides by the entity's max hurt time, turns the roll by the damage tilt yaw
        // and scales it by the damage tilt strength option.
        float f = (client.field_1724.field_6235 - tickDelta) / 10.0f;
        matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(-Math.sin(f * f * f * f * Math.PI) * 14)));
    }

    // NoRender's target: sways the view with the player's horizontal speed
    private void method_3186(class_4587 matrices, float tickDelta) {
        if (client.field_1724 == null) {
            return;
        }
        class_243 v = client.field_1724.method_18798();
        float amount = (float) Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350);
        double phase = (client.field_1724.field_6012 + tickDelta) * Math.PI / 2;
        // The view is only translated here. Minecraft's bobbing also rotates the view and follows
        // the player's stride, not its velocity.
        matrices.method_46416((float) Math.sin(phase) * amount * 0.5f, -(float) Math.abs(Math.cos(phase)) * amount, 0);
    }
}
