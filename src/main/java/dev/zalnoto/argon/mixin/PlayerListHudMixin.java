package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.module.modules.visuals.NickHider;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_355.class)
public class PlayerListHudMixin {

    @Inject(method = "getPlayerName", at = @At("RETURN"), cancellable = true)
    private void onGetPlayerName(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
        if (Argon.INSTANCE == null || Argon.INSTANCE.getModuleManager() == null) {
            return;
        }

        NickHider nickHider = Argon.INSTANCE.getModuleManager().getModule(NickHider.class);
        if (nickHider == null || !nickHider.isEnabled() || !nickHider.shouldHideInTablist()) {
            return;
        }

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {
            return;
        }

        // Get the player name from the entry
        String playerName = entry.method_2966().getName();
        String ownName = mc.field_1724.method_5477().getString();

        // Check if it's the player's own name
        if (playerName.equals(ownName)) {
            // Replace own name with custom name
            class_2561 original = cir.getReturnValue();
            String originalString = original.getString();
            String replaced = originalString.replace(ownName, nickHider.getCustomName());
            cir.setReturnValue(class_2561.method_43470(replaced));
        } else if (nickHider.shouldHideOthers()) {
            // Replace other players' names with "others name"
            cir.setReturnValue(class_2561.method_43470(nickHider.getOthersName()));
        }
    }
}
