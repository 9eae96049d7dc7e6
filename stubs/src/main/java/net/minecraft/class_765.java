// Stand-in for Minecraft 1.21.1's LightmapTextureManager (class_765): the game renderer's lightmap, no texture.
package net.minecraft;

public class class_765 {
}
