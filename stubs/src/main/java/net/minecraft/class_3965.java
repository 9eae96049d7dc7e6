// Stand-in for Minecraft 1.21.1's BlockHitResult (class_3965): a hit on a block face.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 blockPos;
    private boolean missed;

    /**
     * insideBlock is dropped, where Minecraft keeps it for isInsideBlock.
     */
    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        super(pos);
        this.side = side;
        this.blockPos = blockPos;
    }

    public class_2338 method_17777() {
        return blockPos;
    }

    public class_2350 method_17780() {
        return side;
    }

    public static class_3965 method_17778(class_243 pos, class_2350 side, class_2338 blockPos) {
        class_3965 hit = new class_3965(pos, side, blockPos, false);
        hit.missed = true;
        return hit;
    }

    @Override
    public class_240 method_17783() {
        return missed ? class_240.field_1333 : class_240.field_1332;
    }
}
