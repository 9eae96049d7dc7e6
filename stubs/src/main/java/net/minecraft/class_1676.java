// Stand-in for Minecraft 1.21.1's ProjectileEntity (class_1676): an entity thrown or shot by an owner.
package net.minecraft;

public class class_1676 extends class_1297 {
    private class_1297 owner;

    public class_1676(class_1937 world, String name) {
        super(world, name);
    }

    public class_1297 method_24921() {
        return owner;
    }

    public void setOwner(class_1297 owner) {
        this.owner = owner;
    }
}
