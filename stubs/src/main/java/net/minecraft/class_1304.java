// Stand-in for Minecraft 1.21.1's EquipmentSlot (class_1304): the slot an armor item goes in.
package net.minecraft;

public enum class_1304 {
    field_6174
}
