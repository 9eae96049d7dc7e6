// Stand-in for Minecraft 1.21.1's RenderTickCounter (class_9779): the tick delta of the frame being drawn.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze);

    // the client's counter, set as each frame begins
    final class Frame implements class_9779 {
        float tickDelta;

        @Override
        public float method_60637(boolean ignoreFreeze) {
            return tickDelta;
        }
    }
}
