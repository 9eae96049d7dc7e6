// Stand-in for Minecraft 1.21.1's CloudRenderMode (class_4063).
package net.minecraft;

/**
 * Two of Minecraft's three cloud modes.
 */
public enum class_4063 {
    field_18162,
    field_18164
}
