// Stand-in for Minecraft 1.21.1's MessageIndicator (class_7591): the tag beside a chat line; carries nothing here.
package net.minecraft;

public class class_7591 {
}
