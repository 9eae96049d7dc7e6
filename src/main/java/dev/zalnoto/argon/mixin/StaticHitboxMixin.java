package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.module.modules.Sword.StaticHitbox;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(class_1297.class)
public class StaticHitboxMixin {

    // calculateDimensions: while Static Hitbox applies to this player, it takes the standing pose's dimensions.
    @ModifyArg(method = "method_18382", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_18377(Lnet/minecraft/class_4050;)Lnet/minecraft/class_4048;"))
    private class_4050 keepStanding(class_4050 pose) {
        StaticHitbox staticHitbox = Argon.INSTANCE.getModuleManager().getModule(StaticHitbox.class);
        return (Object) this instanceof class_1657 player && staticHitbox != null && staticHitbox.shouldApply(player) ? class_4050.field_18076 : pose;
    }
}
