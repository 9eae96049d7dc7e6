// Stand-in for Minecraft 1.21.1's GlUniform (class_284): a shader uniform, no GL behind it.
package net.minecraft;

public class class_284 {
}
