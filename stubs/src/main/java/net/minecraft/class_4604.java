// Stand-in for Minecraft 1.21.1's Frustum (class_4604): the view frustum and the camera position it is tested from.
package net.minecraft;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

public class class_4604 {
    private FrustumIntersection frustumIntersection;
    private double x;
    private double y;
    private double z;

    public class_4604(Matrix4f positionMatrix, Matrix4f projectionMatrix) {
        this.frustumIntersection = new FrustumIntersection(new Matrix4f(projectionMatrix).mul(positionMatrix));
    }

    public void method_23088(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean method_23093(class_238 box) {
        return frustumIntersection.testAab((float) (box.field_1323 - x), (float) (box.field_1322 - y), (float) (box.field_1321 - z),
            (float) (box.field_1320 - x), (float) (box.field_1325 - y), (float) (box.field_1324 - z));
    }
}
