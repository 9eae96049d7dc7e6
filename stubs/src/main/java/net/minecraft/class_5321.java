// Stand-in for Minecraft 1.21.1's RegistryKey (class_5321): a named key; the keys are constants, compared by identity.
package net.minecraft;

public final class class_5321<T> {
    private final String id;

    public class_5321(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
