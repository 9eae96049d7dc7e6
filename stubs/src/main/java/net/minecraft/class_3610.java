// Stand-in for Minecraft 1.21.1's FluidState (class_3610): the fluid in a block; level 8 is a still source, 1-7 flowing, 0 none.
package net.minecraft;

public class class_3610 {
    private final int level;

    public class_3610(int level) {
        this.level = level;
    }

    public boolean method_15771() {
        // Any level 8 counts as still, though a falling flowing fluid in Minecraft also has level
        // 8.
        return level == 8;
    }
}
