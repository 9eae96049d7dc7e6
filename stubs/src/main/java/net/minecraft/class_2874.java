// Stand-in for Minecraft 1.21.1's DimensionType (class_2874): only named as the value of a world's dimension entry.
package net.minecraft;

public class class_2874 {
}
