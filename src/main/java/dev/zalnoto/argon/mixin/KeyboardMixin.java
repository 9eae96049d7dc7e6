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
    @Inject(method = "onKey", at = @At("HEAD"), cancellable = true)
    private void onKey(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        if (Argon.INSTANCE == null || action != GLFW.GLFW_PRESS) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1755 != null) return;
        Argon.INSTANCE.getModuleManager().onKeyPress(key);
        // The press that opened a screen is not handed on to that screen
        if (mc.field_1755 != null) ci.cancel();
    }
}
