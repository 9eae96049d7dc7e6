// Stand-in for Minecraft 1.21.1's Block (class_2248): a named block kind with a default state.
package net.minecraft;

public class class_2248 {
    private final String name;
    private final class_2680 defaultState;

    public class_2248(String name) {
        this.name = name;
        this.defaultState = new class_2680(this);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
