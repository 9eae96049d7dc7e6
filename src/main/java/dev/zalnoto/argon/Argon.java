package dev.zalnoto.argon;

import dev.zalnoto.argon.event.EventManager;
import dev.zalnoto.argon.managers.FriendManager;
import dev.zalnoto.argon.managers.ModuleManager;
import dev.zalnoto.argon.managers.ProfileManager;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_310;

public final class Argon implements ClientModInitializer {
    public static Argon INSTANCE;
    public static class_310 mc;

    private EventManager eventManager;
    private ModuleManager moduleManager;
    private ProfileManager profileManager;
    private FriendManager friendManager;

    @Override
    public void onInitializeClient() {
        INSTANCE = this;
        mc = class_310.method_1551();
        eventManager = new EventManager();
        friendManager = new FriendManager();
        moduleManager = new ModuleManager();
        profileManager = new ProfileManager();
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    public ProfileManager getProfileManager() {
        return profileManager;
    }

    public FriendManager getFriendManager() {
        return friendManager;
    }
}
