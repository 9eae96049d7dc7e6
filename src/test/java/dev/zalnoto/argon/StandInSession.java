package dev.zalnoto.argon;

import net.fabricmc.loader.launch.Launcher;
import net.fabricmc.loader.launch.StandInGame;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Boots the stand-in loader as the game would (mixins applied before any game class loads), then starts the
 * stand-in client and the mod once per JVM, before any test class is loaded.
 */
public class StandInSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Launcher.boot();
        try {
            StandInGame.start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in client did not start", e);
        }
    }
}
