package dev.zalnoto.argon.mixin;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_437.class, priority = 200)
public class FabricScreenMixinFix {
    @Shadow
    @Nullable
    protected class_310 field_22787;

    @Inject(
        method = "isTouchscreen",
        at = @At("HEAD"),
        cancellable = true
    )
    private void fixNullClient(CallbackInfoReturnable<Boolean> cir) {
        // Return false as safe default when the client is null
        if (field_22787 == null) {
            cir.setReturnValue(false);
        }
        // Otherwise let the original method execute
    }
}
