// Stand-in for Minecraft 1.21.1's Frustum (class_4604): the view frustum and the camera position it is tested from.
package net.minecraft;

import org.joml.FrustumIntersection;

public class class_4604 {
    private FrustumIntersection field_40823;
    private double field_20995;
    private double field_20996;
    private double field_20997;
}
