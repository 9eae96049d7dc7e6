// Stand-in for Minecraft 1.21.1's Perspective (class_5498): first person or the third-person view from behind.
package net.minecraft;

/**
 * This stub has two views. Minecraft's enum also has the front third-person view.
 */
public enum class_5498 {
    field_26664,
    field_26665;

    public boolean method_31034() {
        return this == field_26664;
    }
}
