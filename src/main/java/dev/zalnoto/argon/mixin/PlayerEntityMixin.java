package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.module.Module;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class PlayerEntityMixin {

    @Inject(method = "getEntityInteractionRange", at = @At("RETURN"), cancellable = true)
    private void modifyEntityInteractionRange(CallbackInfoReturnable<Double> cir) {
        Module reachModule = Argon.INSTANCE.getModuleManager().getModuleByName("Reach");
        if (reachModule != null && reachModule.isEnabled()) {
            try {
                // Use reflection to call getReachDistance method
                double reachDistance = (Double) reachModule.getClass().getMethod("getReachDistance").invoke(reachModule);
                cir.setReturnValue(reachDistance);
            } catch (Exception ignored) {
            }
        }
    }

    @Inject(method = "getBlockInteractionRange", at = @At("RETURN"), cancellable = true)
    private void modifyBlockInteractionRange(CallbackInfoReturnable<Double> cir) {
        Module blockReachModule = Argon.INSTANCE.getModuleManager().getModuleByName("Block Reach");
        if (blockReachModule != null && blockReachModule.isEnabled()) {
            try {
                // Use reflection to call getReachDistance method
                double reachDistance = (Double) blockReachModule.getClass().getMethod("getReachDistance").invoke(blockReachModule);
                cir.setReturnValue(reachDistance);
            } catch (Exception ignored) {
            }
        }
    }
}
