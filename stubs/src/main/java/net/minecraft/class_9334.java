// Stand-in for Minecraft 1.21.1's DataComponentTypes (class_9334): the component kinds that are used.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_2561> field_49631 = new class_9331<>(); // CUSTOM_NAME
}
