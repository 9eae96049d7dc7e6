// Stand-in for Minecraft 1.21.1's BlockState (class_2680): the block it is of and, for water and lava, the fluid level.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;
    private final int fluidLevel;

    public class_2680(class_2248 block) {
        this(block, 8);
    }

    // A state with its fluid level, for water and lava: 8 a source, 1-7 flowing.
    public class_2680(class_2248 block, int fluidLevel) {
        this.block = block;
        this.fluidLevel = fluidLevel;
    }

    public class_3610 method_26227() {
        boolean fluid = block == class_2246.field_10382 || block == class_2246.field_10164;
        return new class_3610(fluid ? fluidLevel : 0);
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    /**
     * Only air, water and lava count as replaceable here; the game also counts blocks marked
     * replaceable, such as short grass.
     */
    public boolean method_45474() {
        return method_26215() || block == class_2246.field_10382 || block == class_2246.field_10164;
    }

    public boolean method_27852(class_2248 b) {
        return block == b;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
