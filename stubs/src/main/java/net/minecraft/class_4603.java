// Stand-in for Minecraft 1.21.1's InGameOverlayRenderer (class_4603): the first-person overlays; here the fire
// overlay, one orange quad in front of the camera.
package net.minecraft;

import org.joml.Matrix4f;

public class class_4603 {
    public static void renderOverlays(class_310 client, class_4587 matrices) {
        // Only the fire overlay is drawn here. Minecraft also draws the in-wall and underwater
        // overlays, and skips fire for spectators.
        if (client.field_1724 != null && client.field_1724.method_5809()) {
            method_23070(client, matrices);
        }
    }

    // InGameOverlayRendererMixin's target
    private static void method_23070(class_310 client, class_4587 matrices) {
        Matrix4f m = matrices.method_23760().method_23761();
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        buffer.method_22918(m, -1, -1, -0.5f).method_22915(1, 0.5f, 0, 0.9f);
        buffer.method_22918(m, 1, -1, -0.5f).method_22915(1, 0.5f, 0, 0.9f);
        buffer.method_22918(m, 1, 0, -0.5f).method_22915(1, 0.5f, 0, 0.9f);
        buffer.method_22918(m, -1, 0, -0.5f).method_22915(1, 0.5f, 0, 0.9f);
        class_286.method_43433(buffer.method_60800());
    }
}
