// Stand-in for Minecraft 1.21.1's PlayerEntity (class_1657): profile, inventory, reach.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;

    public class_1657(class_1937 world, GameProfile profile) {
        super(world, profile.getName());
        this.profile = profile;
        method_5826(profile.getId());
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7346() {
        field_7512 = field_7498;
    }

    public class_1799 method_6047() {
        return inventory.method_7391();
    }

    // The armor a player wears is inventory slots 36 (feet) to 39 (head).
    @Override
    public Iterable<class_1799> method_5661() {
        return java.util.List.of(inventory.method_5438(36), inventory.method_5438(37), inventory.method_5438(38),
                inventory.method_5438(39));
    }

    public class_1799 method_6079() {
        return inventory.method_5438(40);
    }

    private int lastAttackedTicks;

    @Override
    public void method_5773() {
        super.method_5773();
        lastAttackedTicks++;
    }

    // Base attack speed 4 (no item attributes in the stand-in): full after 5 ticks.
    public float method_7261(float tickDelta) {
        return Math.min(1.0f, (lastAttackedTicks + tickDelta) / 5.0f);
    }

    public void method_7350() {
        lastAttackedTicks = 0;
    }

    public void method_7277(class_1297 target) {
    }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        return switch (pose) {
            case field_18077, field_18079, field_18080 -> new class_4048(0.6f, 0.6f);
            case field_18081 -> new class_4048(0.6f, 1.5f);
            case field_18078, field_18082 -> new class_4048(0.2f, 0.2f);
            default -> new class_4048(0.6f, 1.8f);
        };
    }

    public double method_55755() {
        return 3.0;
    }

    public double method_55754() {
        return 4.5;
    }
}
