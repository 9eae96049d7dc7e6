// Stand-in for Minecraft 1.21.1's Team (class_268): a scoreboard team by name.
package net.minecraft;

public class class_268 {
    private final String name;

    public class_268(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
