// Stand-in for Minecraft 1.21.1's Entity (class_1297): position, rotation, velocity, size; no physics.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private String name;
    private double x;
    private double y;
    private double z;
    public double field_6014;
    public double field_6036;
    public double field_5969;
    private float yaw;
    private float pitch;
    public float field_5982;
    public float field_6004;
    private class_243 velocity = class_243.field_1353;
    public float field_6017;
    private boolean onGround = true;
    private boolean removed;
    private boolean sprinting;
    private boolean sneaking;
    private class_4050 pose = class_4050.field_18076;
    protected float width = 0.6f;
    protected float height = 1.8f;
    public int field_6012;

    private class_1299<?> type;
    public class_268 team;

    public class_1297(class_1937 world, String name) {
        this.world = world;
        this.name = name;
    }

    public class_1297(class_1299<?> type, class_1937 world) {
        this(world, type.toString());
        this.type = type;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1923 method_31476() {
        return new class_1923(method_24515());
    }

    public class_268 method_5781() {
        return team;
    }

    public boolean method_5722(class_1297 other) {
        return team != null && team == other.team;
    }

    public class_1937 method_37908() {
        return world;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_5773() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_5982 = yaw;
        field_6004 = pitch;
        field_6012++;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public class_243 method_33571() {
        return new class_243(x, y + method_5751(), z);
    }

    public float method_5751() {
        return height * 0.85f;
    }

    public float method_17682() {
        return height;
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public float method_5871() {
        return 0.0f;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public float method_5739(class_1297 o) {
        return (float) Math.sqrt(method_5858(o));
    }

    public double method_5858(class_1297 o) {
        return method_5649(o.x, o.y, o.z);
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_5650(class_5529 reason) {
        removed = true;
    }

    public boolean method_7325() {
        return false;
    }

    private boolean invisible;

    public boolean method_5767() {
        return invisible;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_5799() {
        return world != null && world.method_8320(method_24515()).method_26204() == class_2246.field_10382;
    }

    public boolean method_5732() {
        return true;
    }

    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public class_4050 method_18376() {
        return pose;
    }

    public void method_18380(class_4050 pose) {
        this.pose = pose;
        method_18382();
    }

    public class_4048 method_18377(class_4050 pose) {
        return new class_4048(width, height);
    }

    public void method_18382() {
        class_4048 d = method_18377(pose);
        width = d.width;
        height = d.height;
    }

    public float method_18381(class_4050 pose) {
        return method_18377(pose).height * 0.85f;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + name + "' " + x + ", " + y + ", " + z + "]";
    }

    public enum class_5529 {
        field_26999
    }

    private int fireTicks;
    private class_1297 vehicle;

    public boolean method_5809() {
        return fireTicks > 0;
    }

    public void method_20803(int fireTicks) {
        this.fireTicks = fireTicks;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public boolean method_5863() {
        return false;
    }

    public void method_5719(class_1297 entity) {
        method_5814(entity.x, entity.y, entity.z);
        field_6014 = entity.x;
        field_6036 = entity.y;
        field_5969 = entity.z;
        yaw = entity.yaw;
        pitch = entity.pitch;
        field_5982 = yaw;
        field_6004 = pitch;
    }
}
