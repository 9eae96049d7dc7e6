package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.event.events.AttackListener;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {
    @Inject(method = "method_2918", at = @At("HEAD"))
    private void onAttackEntity(class_1657 player, class_1297 target, CallbackInfo ci) {
        if (Argon.INSTANCE == null) return;
        AttackListener.AttackEvent event = new AttackListener.AttackEvent(target);
        Argon.INSTANCE.getEventManager().fire(AttackListener.class, listener -> listener.onAttack(event));
    }
}
