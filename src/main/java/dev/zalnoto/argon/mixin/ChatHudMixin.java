package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.module.modules.visuals.NickHider;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_338.class)
public class ChatHudMixin {
    @Unique
    private static boolean isProcessing = false;

    @ModifyVariable(
        method = "addMessage(Lnet/minecraft/text/Text;Lnet/minecraft/network/message/MessageSignatureData;Lnet/minecraft/client/gui/hud/MessageIndicator;)V",
        at = @At("HEAD"),
        argsOnly = true
    )
    private class_2561 modifyMessage(class_2561 message) {
        // Prevent infinite loop
        if (isProcessing) {
            return message;
        }

        if (Argon.INSTANCE == null || Argon.INSTANCE.getModuleManager() == null) {
            return message;
        }

        NickHider nickHider = Argon.INSTANCE.getModuleManager().getModule(NickHider.class);
        if (nickHider == null || !nickHider.isEnabled() || !nickHider.shouldHideInChat()) {
            return message;
        }

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {
            return message;
        }

        String ownName = mc.field_1724.method_5477().getString();
        String messageStr = message.getString();

        if (messageStr.contains(ownName)) {
            isProcessing = true;
            String replaced = messageStr.replace(ownName, nickHider.getCustomName());
            isProcessing = false;
            return class_2561.method_43470(replaced);
        }

        return message;
    }
}
