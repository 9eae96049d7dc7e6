// Stand-in for Minecraft 1.21.1's EntityType (class_1299): the entity kinds the code compares with.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1297> field_6131 = new class_1299<>("armor_stand");
    public static final class_1299<class_1297> field_6126 = new class_1299<>("chest_minecart");
    public static final class_1299<class_1297> field_6058 = new class_1299<>("hopper_minecart");
    public static final class_1299<class_1297> field_6121 = new class_1299<>("boat");
    public static final class_1299<class_1297> field_38096 = new class_1299<>("chest_boat");
    private final String id;

    public class_1299(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
