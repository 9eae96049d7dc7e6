// Stand-in for Minecraft 1.21.1's MessageSignatureData (class_7469): a chat message's signature; carries nothing here.
package net.minecraft;

public class class_7469 {
}
