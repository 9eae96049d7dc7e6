// Stand-in for Minecraft 1.21.1's EntityPose (class_4050).
package net.minecraft;

/**
 * Only seven of Minecraft's poses.
 */
public enum class_4050 {
    field_18076,
    field_18077,
    field_18078,
    field_18079,
    field_18080,
    field_18081,
    field_18082
}
