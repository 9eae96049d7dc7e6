// Stand-in for Minecraft 1.21.1's ClientPlayerEntity (class_746): the local player; plain state, no physics.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;

public class class_746 extends class_742 {
    public record Sound(class_3414 sound, float pitch) {
    }

    public final class_634 field_3944;
    private final class_310 client;
    public final List<Sound> sounds = new ArrayList<>();

    public class_746(class_310 client, class_638 world, class_634 networkHandler) {
        super(world, networkHandler.getProfile());
        this.field_3944 = networkHandler;
        this.client = client;
    }

    // plays locally: kept as heard
    public void method_5783(class_3414 sound, float volume, float pitch) {
        sounds.add(new Sound(sound, pitch));
    }

    public void method_7353(class_2561 message, boolean overlay) {
        // An overlay message is dropped here. Minecraft shows it above the hotbar.
        if (!overlay) {
            client.field_1705.method_1743().method_1812(message);
        }
    }

    @Override
    public void method_7346() {
        field_3944.method_52787(new class_2815(field_7512.field_7763));
        super.method_7346();
    }
}
