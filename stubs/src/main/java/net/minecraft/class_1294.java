// Stand-in for Minecraft 1.21.1's StatusEffects (class_1294): the effects the code names.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5919 = new class_6880.class_6883<>(new class_1291());
}
