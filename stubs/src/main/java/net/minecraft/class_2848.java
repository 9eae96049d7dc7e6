// Stand-in for Minecraft 1.21.1's ClientCommandC2SPacket (class_2848): an entity and a command (sneak, sprint, glide).
package net.minecraft;

public record class_2848(int entityId, class_2849 mode) implements class_2596<Object> {
    public class_2848(class_1297 entity, class_2849 mode) {
        this(entity.method_5628(), mode);
    }

    public enum class_2849 {
        field_12979,
        field_12984,
        field_12981,
        field_12985,
        field_12982
    }
}
