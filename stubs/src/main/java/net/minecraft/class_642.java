// Stand-in for Minecraft 1.21.1's ServerInfo (class_642): a server entry's address.
package net.minecraft;

public class class_642 {
    public String field_3761;

    public class_642(String name, String address) {
        // The name is dropped here. Minecraft's ServerInfo keeps it.
        this.field_3761 = address;
    }
}
