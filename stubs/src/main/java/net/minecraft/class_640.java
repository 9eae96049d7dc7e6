// Stand-in for Minecraft 1.21.1's PlayerListEntry (class_640): a tab-list entry, its profile and latency.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    private int latency;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_2966() {
        return profile;
    }

    public int method_2959() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }
}
