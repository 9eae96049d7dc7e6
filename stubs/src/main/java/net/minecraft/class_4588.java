// Stand-in for Minecraft 1.21.1's VertexConsumer (class_4588): vertex position, then its colour.
package net.minecraft;

import org.joml.Matrix4f;

public interface class_4588 {
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);

    /**
     * Only position and colour are declared here. Minecraft's interface also takes texture,
     * overlay, light and normal.
     */
    class_4588 method_22915(float red, float green, float blue, float alpha);
}
