// Stand-in for Minecraft 1.21.1's Item (class_1792): a named item kind.
package net.minecraft;

public class class_1792 {
    private final String name;
    public int maxDamage;

    public class_1792(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
