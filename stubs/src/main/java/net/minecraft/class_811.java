// Stand-in for Minecraft 1.21.1's ModelTransformationMode (class_811): how a held item's model is placed; the two first-person hands.
package net.minecraft;

public enum class_811 {
    field_4321, // first person, left hand
    field_4322  // first person, right hand
}
