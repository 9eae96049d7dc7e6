// Stand-in for Minecraft 1.21.1's GlUniform (class_284): a named uniform.
package net.minecraft;

public class class_284 {
    public final String name;

    public class_284(String name) {
        this.name = name;
    }
}
