package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.module.modules.Sword.Hitboxes;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1835;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public class EntityMixin {

    @Inject(method = "getTargetingMargin", at = @At("HEAD"), cancellable = true)
    private void onGetTargetingMargin(CallbackInfoReturnable<Float> cir) {
        Hitboxes hitboxesModule = Argon.INSTANCE.getModuleManager().getModule(Hitboxes.class);
        if (hitboxesModule == null || !hitboxesModule.isEnabled()) return;

        class_1297 entity = (class_1297) (Object) this;
        if (entity instanceof class_1657) {
            // If weapon only is enabled, check if holding a weapon.
            if (hitboxesModule.getWeaponOnly().getValue()) {
                class_1792 item = Argon.mc.field_1724.method_6047().method_7909();
                // If not holding a sword, axe, trident or mace, return.
                if (!(item instanceof class_1829) && !(item instanceof class_1743) && !(item instanceof class_1835) && item != class_1802.field_49814) {
                    return;
                }
            }

            // The module's own expansion for this entity (its checks, scaling and cap) overrides the return value.
            cir.setReturnValue(hitboxesModule.getExpansionForEntity(entity));
        }
    }
}
