package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.module.modules.Sword.StaticHitbox;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_898.class)
public class EntityRenderDispatcherMixin {

    // Hide Mode: the debug hitbox shows the box of the player's own pose, not the kept standing one.
    @Redirect(method = "renderHitbox", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_5829()Lnet/minecraft/class_238;"))
    private static class_238 unchangedBox(class_1297 entity) {
        StaticHitbox staticHitbox = Argon.INSTANCE.getModuleManager().getModule(StaticHitbox.class);
        if (entity instanceof class_1657 player && staticHitbox != null && staticHitbox.isHideModeEnabled() && staticHitbox.shouldApply(player)) {
            return entity.method_18377(entity.method_18376()).method_30757(entity.method_19538());
        }
        return entity.method_5829();
    }
}
