package dev.zalnoto.argon.utils.rotation;

/**
 * A view direction in degrees, as the game measures it: yaw 0 looks toward +Z, pitch 90 looks down.
 */
public record Rotation(double yaw, double pitch) {
}
