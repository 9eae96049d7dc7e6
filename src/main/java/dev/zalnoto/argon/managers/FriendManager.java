package dev.zalnoto.argon.managers;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1657;

public final class FriendManager {
    private final Set<String> friends = new HashSet<>();

    public boolean isFriend(class_1657 player) {
        return friends.contains(player.method_5477().getString());
    }
}
