package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.Argon;

import net.minecraft.class_309;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class KeyboardMixin {
    @Inject(method = "onKey", at = @At("HEAD"))
    private void onKey(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        if (Argon.INSTANCE == null || action != GLFW.GLFW_PRESS) return;
        if (class_310.method_1551().field_1755 != null) return;
        Argon.INSTANCE.getModuleManager().onKeyPress(key);
    }
}
