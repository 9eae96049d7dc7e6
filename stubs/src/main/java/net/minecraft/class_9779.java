// Stand-in for Minecraft 1.21.1's RenderTickCounter (class_9779): the tick delta of the frame being drawn.
package net.minecraft;

public class class_9779 {
    float tickDelta;

    public float method_60637(boolean ignoreFreeze) {
        return tickDelta;
    }
}
