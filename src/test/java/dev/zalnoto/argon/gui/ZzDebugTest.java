package dev.zalnoto.argon.gui;
import static dev.zalnoto.argon.gui.GuiInput.*;
import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.TestWorld;
import org.junit.jupiter.api.Test;
class ZzDebugTest {
    @Test void dbg() {
        TestWorld.reset();
        System.out.println("DBG screen=" + mc.field_1755 + " mods=" + Argon.INSTANCE.getModuleManager().getModules().stream().map(m -> m.getName() + ":" + m.getKey()).toList());
        key(344);
        System.out.println("DBG after screen=" + mc.field_1755 + " " + net.fabricmc.loader.launch.Launcher.appliedMixins());
    }
}
