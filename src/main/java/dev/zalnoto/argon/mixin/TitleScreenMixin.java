package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.gui.ConfigScreen;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public class TitleScreenMixin {

    @Inject(method = "init", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        class_442 self = (class_442) (Object) this;
        class_310 client = class_310.method_1551();
        if (client == null) return;

        int width = self.field_22789;
        int height = self.field_22790;

        int btnWidth = 98;
        int btnHeight = 20;
        int x = width - btnWidth - 6;
        int y = height - btnHeight - 6;

        ((ScreenAccessor) self).invokeAddDrawableChild(
                class_4185.method_46430(
                                class_2561.method_43470("Config"),
                                button -> client.method_1507(new ConfigScreen())
                        )
                        .method_46434(x, y, btnWidth, btnHeight)
                        .method_46431()
        );
    }
}
