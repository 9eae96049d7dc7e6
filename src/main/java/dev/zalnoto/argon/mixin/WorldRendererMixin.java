package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.event.events.GameRenderListener;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public class WorldRendererMixin {
    @Inject(method = "render", at = @At("TAIL"))
    private void onRender(class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer,
                          class_765 lightmapTextureManager, Matrix4f positionMatrix, Matrix4f projectionMatrix, CallbackInfo ci) {
        if (Argon.INSTANCE == null) return;
        class_4587 matrices = new class_4587();
        matrices.method_23760().method_23761().mul(positionMatrix);
        GameRenderListener.GameRenderEvent event = new GameRenderListener.GameRenderEvent(matrices, tickCounter.method_60637(false));
        Argon.INSTANCE.getEventManager().fire(GameRenderListener.class, listener -> listener.onGameRender(event));
    }
}
