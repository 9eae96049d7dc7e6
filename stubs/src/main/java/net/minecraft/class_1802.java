// Stand-in for Minecraft 1.21.1's Items (class_1802): the items the code names, by their game ids.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air");
    public static final class_1792 field_19049 = new class_1792("lime_wool");
    public static final class_1792 field_22022 = new class_1829("netherite_sword").damageable(2031);
    public static final class_1792 field_22027 = new class_1792("netherite_helmet").damageable(407);
    public static final class_1792 field_22028 = new class_1792("netherite_chestplate").damageable(592);
    public static final class_1792 field_22029 = new class_1792("netherite_leggings").damageable(555);
    public static final class_1792 field_22030 = new class_1792("netherite_boots").damageable(481);
    public static final class_1792 field_23141 = new class_1747("respawn_anchor");
    public static final class_1792 field_49098 = new class_1792("wind_charge");
    public static final class_1792 field_49814 = new class_9362("mace").damageable(500);
    public static final class_1792 field_8058 = new class_1792("diamond_chestplate").damageable(528);
    public static final class_1792 field_8107 = new class_1792("arrow");
    public static final class_1792 field_8137 = new class_1792("field_8137");
    public static final class_1792 field_8281 = new class_1747("obsidian", class_2246.field_10540);
    public static final class_1792 field_8285 = new class_1792("diamond_boots").damageable(429);
    public static final class_1792 field_8288 = new class_1792("totem_of_undying");
    public static final class_1792 field_8301 = new class_1792("end_crystal");
    public static final class_1792 field_8348 = new class_1792("diamond_leggings").damageable(495);
    public static final class_1792 field_8407 = new class_1792("paper");
    public static final class_1792 field_8449 = new class_1792("field_8449");
    public static final class_1792 field_8550 = new class_1792("bucket");
    public static final class_1792 field_8581 = new class_1792("lime_stained_glass_pane");
    public static final class_1792 field_8634 = new class_1776("ender_pearl");
    public static final class_1792 field_8102 = new class_1753("bow").damageable(384);
    public static final class_1792 field_8639 = new class_1792("firework_rocket");
    public static final class_1792 field_8674 = new class_1792("field_8674");
    public static final class_1792 field_8687 = new class_1792("emerald");
    public static final class_1792 field_8786 = new class_1747("cobweb");
    public static final class_1792 field_8801 = new class_1747("glowstone");
    public static final class_1792 field_8805 = new class_1792("diamond_helmet").damageable(363);
    public static final class_1792 field_8833 = new class_1792("elytra").damageable(432);
    public static final class_1792 field_8705 = new class_1792("water_bucket"); // filled by an empty bucket
    public static final class_1792 field_8187 = new class_1792("lava_bucket"); // filled by an empty bucket
    public static final class_1792 field_8866 = new class_1792("command_block");
}
