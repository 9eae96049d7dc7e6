package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.module.modules.visuals.ViewModel;

import net.minecraft.class_4587;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(class_759.class)
public class HeldItemRendererMixin {
    // The held item is drawn moved by the Pos settings and scaled by the Scale settings.
    @ModifyArg(method = "renderFirstPersonItem", at = @At(value = "INVOKE", target = "renderItem"))
    private class_4587 applyViewModel(class_4587 matrices) {
        ViewModel vm = ViewModel.INSTANCE;
        if (vm != null && vm.isEnabled()) {
            matrices.method_46416(vm.posX.getValueFloat(), vm.posY.getValueFloat(), vm.posZ.getValueFloat());
            matrices.method_22905(vm.scaleX.getValueFloat(), vm.scaleY.getValueFloat(), vm.scaleZ.getValueFloat());
        }
        return matrices;
    }
}
