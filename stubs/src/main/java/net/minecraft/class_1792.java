// Stand-in for Minecraft 1.21.1's Item (class_1792): an item kind named by its game id; a damageable one has its max damage.
package net.minecraft;

public class class_1792 {
    private final String name;
    public int maxDamage;

    public class_1792(String name) {
        this.name = name;
    }

    class_1792 damageable(int maxDamage) {
        this.maxDamage = maxDamage;
        return this;
    }

    @Override
    public String toString() {
        return name;
    }
}
