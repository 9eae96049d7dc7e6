// Stand-in for Minecraft 1.21.1's GraphicsMode (class_5365).
package net.minecraft;

/**
 * This stub has two constants. Minecraft's enum has three graphics modes.
 */
public enum class_5365 {
    field_25427,
    field_25428
}
