// Stand-in for Minecraft 1.21.1's Registry (class_2378): values by key, each handed out as one Reference entry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final Map<class_5321<T>, class_6880.class_6883<T>> entries = new HashMap<>();

    /**
     * A key that is registered again keeps its first value here; the game's registry throws on a
     * duplicate key.
     */
    public class_6880.class_6883<T> register(class_5321<T> key, T value) {
        return entries.computeIfAbsent(key, k -> new class_6880.class_6883<>(k.toString(), value));
    }

    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
        return Optional.ofNullable(entries.get(key));
    }
}
