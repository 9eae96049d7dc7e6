// Stand-in for Minecraft 1.21.1's TitleScreen (class_442): a screen with nothing of its own.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Title"));
    }

    @Override
    protected void method_25426() {
        // This stub adds no buttons, unlike Minecraft's title screen.
        super.method_25426();
    }
}
