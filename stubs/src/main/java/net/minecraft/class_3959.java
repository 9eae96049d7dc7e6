// Stand-in for Minecraft 1.21.1's RaycastContext (class_3959): a ray from start to end, what shapes and fluids it stops at.
package net.minecraft;

public class class_3959 {
    final class_243 start;
    final class_243 end;
    final class_242 fluid;

    /**
     * Shape type and entity are dropped, where Minecraft uses them to choose block shapes.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluid, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.fluid = fluid;
    }

    public enum class_3960 {
        field_17558,
        field_17559
    }

    public enum class_242 {
        field_1348,
        field_1345
    }
}
