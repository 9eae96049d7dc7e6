// Stand-in for Minecraft 1.21.1's VertexConsumerProvider (class_4597): handed through to renderers; Immediate (class_4598) is the client's own.
package net.minecraft;

public interface class_4597 {
    /**
     * This is an empty class here. Minecraft's Immediate buffers vertices and draws them.
     */
    class class_4598 implements class_4597 {
    }
}
