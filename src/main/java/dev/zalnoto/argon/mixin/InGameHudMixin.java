package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.event.events.HudListener;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {
    @Inject(method = "render", at = @At("TAIL"))
    private void onRender(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (Argon.INSTANCE == null) return;
        HudListener.HudEvent event = new HudListener.HudEvent(context, tickCounter.method_60637(false));
        Argon.INSTANCE.getEventManager().fire(HudListener.class, listener -> listener.onRenderHud(event));
    }
}
