// Stand-in for Minecraft 1.21.1's Items (class_1802): the items the code names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air");
    public static final class_1792 field_19049 = new class_1792("field_19049");
    public static final class_1792 field_22022 = new class_1829("netherite_sword");
    public static final class_1792 field_22027 = new class_1792("field_22027");
    public static final class_1792 field_22028 = new class_1792("field_22028");
    public static final class_1792 field_22029 = new class_1792("field_22029");
    public static final class_1792 field_22030 = new class_1792("field_22030");
    public static final class_1792 field_23141 = new class_1747("field_23141");
    public static final class_1792 field_49098 = new class_1792("field_49098");
    public static final class_1792 field_49814 = new class_9362("field_49814");
    public static final class_1792 field_8058 = new class_1792("field_8058");
    public static final class_1792 field_8107 = new class_1792("field_8107");
    public static final class_1792 field_8137 = new class_1792("field_8137");
    public static final class_1792 field_8281 = new class_1747("field_8281");
    public static final class_1792 field_8285 = new class_1792("field_8285");
    public static final class_1792 field_8288 = new class_1792("field_8288");
    public static final class_1792 field_8301 = new class_1792("field_8301");
    public static final class_1792 field_8348 = new class_1792("field_8348");
    public static final class_1792 field_8407 = new class_1792("field_8407");
    public static final class_1792 field_8449 = new class_1792("field_8449");
    public static final class_1792 field_8550 = new class_1792("field_8550");
    public static final class_1792 field_8581 = new class_1792("field_8581");
    public static final class_1792 field_8634 = new class_1776("field_8634");
    public static final class_1792 field_8102 = new class_1753("bow");
    public static final class_1792 field_8639 = new class_1792("field_8639");
    public static final class_1792 field_8674 = new class_1792("field_8674");
    public static final class_1792 field_8687 = new class_1792("field_8687");
    public static final class_1792 field_8786 = new class_1792("field_8786");
    public static final class_1792 field_8801 = new class_1747("field_8801");
    public static final class_1792 field_8805 = new class_1792("field_8805");
    public static final class_1792 field_8833 = new class_1792("field_8833");
    public static final class_1792 field_8866 = new class_1792("field_8866");
}
