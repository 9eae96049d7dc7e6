// Stand-in for Minecraft 1.21.1's SoundEvents (class_3417): the sounds the code plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14709 = new class_3414("entity.player.levelup");
    public static final class_6880.class_6883<class_3414> field_14622 = new class_6880.class_6883<>("minecraft:block.note_block.pling", new class_3414("block.note_block.pling"));
}
