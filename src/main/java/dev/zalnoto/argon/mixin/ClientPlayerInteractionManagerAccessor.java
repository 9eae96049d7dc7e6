package dev.zalnoto.argon.mixin;

import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_636.class)
public interface ClientPlayerInteractionManagerAccessor {

    @Invoker(value = "syncSelectedSlot")
    void syncSlot();
}
