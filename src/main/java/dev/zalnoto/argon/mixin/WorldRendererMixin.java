package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.event.events.GameRenderListener;

import net.minecraft.class_4587;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public class WorldRendererMixin {
    @Inject(method = "render", at = @At("TAIL"))
    private void onRender(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        if (Argon.INSTANCE == null) return;
        GameRenderListener.GameRenderEvent event = new GameRenderListener.GameRenderEvent(matrices, tickDelta);
        Argon.INSTANCE.getEventManager().fire(GameRenderListener.class, listener -> listener.onGameRender(event));
    }
}
