// Stand-in for Minecraft 1.21.1's Frustum (class_4604): the view frustum and the camera position it is tested from.
package net.minecraft;

import org.joml.FrustumIntersection;

public class class_4604 {
    private FrustumIntersection frustumIntersection;
    private double x;
    private double y;
    private double z;
}
