// Stand-in for Minecraft 1.21.1's LivingEntity (class_1309): health, hands and swing state.
package net.minecraft;

public class class_1309 extends class_1297 {
    private float health = 20.0f;
    public int field_6235;
    public boolean field_6252;

    private float absorption;
    private boolean fallFlying;
    private boolean usingItem;
    // feet, legs, chest, head
    protected final java.util.List<class_1799> armorItems = new java.util.ArrayList<>(java.util.Collections.nCopies(4, class_1799.field_8037));

    public class_1309(class_1937 world, String name) {
        super(world, name);
    }

    public Iterable<class_1799> method_5661() {
        return armorItems;
    }

    public boolean method_6128() {
        return fallFlying;
    }

    public void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    public float method_6067() {
        return absorption;
    }

    public boolean method_6115() {
        return usingItem;
    }

    public void setUsingItem(boolean usingItem) {
        this.usingItem = usingItem;
    }

    // Plain effect: leaves the ground with the jump's upward speed.
    public void method_6043() {
        method_18800(method_18798().field_1352, 0.42, method_18798().field_1350);
        method_24830(false);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = health;
    }

    public float method_6063() {
        return 20.0f;
    }

    public boolean method_29504() {
        return health <= 0;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    public final java.util.Set<class_6880<class_1291>> activeEffects = new java.util.HashSet<>();

    public boolean method_6059(class_6880<class_1291> effect) {
        return activeEffects.contains(effect);
    }

    public boolean method_6101() {
        return method_37908().method_8320(method_24515()).method_26204() == class_2246.field_10597;
    }

    public boolean method_6057(class_1297 other) {
        return method_37908().method_17742(new class_3959(method_33571(), other.method_33571(), class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
    }

    public class_1268 method_6058() {
        return class_1268.field_5808;
    }

    private int handSwingTicks;

    // A swing lasts 6 ticks, then the hand is no longer swinging.
    public void method_6104(class_1268 hand) {
        field_6252 = true;
        handSwingTicks = 0;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) {
            field_6235--;
        }
        if (field_6252 && ++handSwingTicks >= 6) {
            field_6252 = false;
        }
        itemUseTime = method_6115() ? itemUseTime + 1 : 0;
        field_6259 = field_6241;
        field_6220 = field_6283;
    }

    private int itemUseTime;
    public float field_6241;
    public float field_6283;
    public float field_6259;
    public float field_6220;

    public int method_6048() {
        return itemUseTime;
    }

    public float method_5791() {
        return field_6241;
    }

    public void method_5847(float headYaw) {
        field_6241 = headYaw;
    }

    public float method_43078() {
        return field_6283;
    }

    public void method_5636(float bodyYaw) {
        field_6283 = bodyYaw;
    }

    @Override
    public boolean method_5863() {
        return !method_31481();
    }
}
