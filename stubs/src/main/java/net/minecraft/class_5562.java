// Stand-in for Minecraft 1.21.1's BlockEntityTickInvoker (class_5562).
package net.minecraft;

public interface class_5562 {
}
