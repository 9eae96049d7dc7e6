// Stand-in for Minecraft 1.21.1's EntityDimensions (class_4048): width and height of an entity in a pose.
package net.minecraft;

/**
 * No eye height or fixed flag, unlike Minecraft's.
 */
public class class_4048 {
    final float width;
    final float height;

    public class_4048(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public class_238 method_30757(class_243 pos) {
        return new class_238(pos.field_1352 - width / 2, pos.field_1351, pos.field_1350 - width / 2,
                pos.field_1352 + width / 2, pos.field_1351 + height, pos.field_1350 + width / 2);
    }
}
