// Stand-in for Minecraft 1.21.1's BufferBuilder (class_287): collects vertices, transformed by the given matrix.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 implements class_4588 {
    private final class_293.class_5596 mode;
    private final List<class_9801.Vertex> vertices = new ArrayList<>();
    private Vector3f pending;

    /**
     * The format is ignored, and each vertex keeps only a transformed position and a packed ARGB
     * colour, whatever the format asks for.
     */
    public class_287(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
    }

    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        if (pending != null) {
            throw new IllegalStateException("vertex without colour");
        }
        pending = matrix.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        if (pending == null) {
            throw new IllegalStateException("colour without vertex");
        }
        int argb = channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
        vertices.add(new class_9801.Vertex(pending.x, pending.y, pending.z, argb));
        pending = null;
        return this;
    }

    private static int channel(float f) {
        return Math.round(Math.max(0, Math.min(1, f)) * 255);
    }

    public class_9801 method_60800() {
        if (vertices.isEmpty() || pending != null) {
            throw new IllegalStateException("BufferBuilder was empty");
        }
        return new class_9801(mode, vertices);
    }
}
