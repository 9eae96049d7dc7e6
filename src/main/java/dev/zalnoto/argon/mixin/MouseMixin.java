package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.event.events.ButtonListener;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public class MouseMixin {
    @Inject(method = "onMouseButton", at = @At("HEAD"))
    private void onMouseButton(long window, int button, int action, int mods, CallbackInfo ci) {
        if (Argon.INSTANCE == null) return;
        ButtonListener.ButtonEvent event = new ButtonListener.ButtonEvent(button, action);
        Argon.INSTANCE.getEventManager().fire(ButtonListener.class, listener -> listener.onButtonPress(event));
    }
}
