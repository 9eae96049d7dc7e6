// Stand-in for Minecraft 1.21.1's ParticlesMode (class_4066).
package net.minecraft;

/**
 * Two of Minecraft's three particle modes.
 */
public enum class_4066 {
    field_18197,
    field_18199
}
