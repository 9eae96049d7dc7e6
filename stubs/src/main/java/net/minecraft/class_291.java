// Stand-in for Minecraft 1.21.1's VertexBuffer (class_291): no GL buffer behind it.
package net.minecraft;

public class class_291 {
}
