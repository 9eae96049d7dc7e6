package dev.zalnoto.argon.mixin;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.module.modules.visuals.NickHider;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_897.class)
public class EntityRendererMixin<T extends class_1297> {

    @Inject(method = "renderLabelIfPresent",
            at = @At("HEAD"),
            cancellable = true)
    private void onRenderLabel(T entity, class_2561 text, class_4587 matrices,
                                   class_4597 vertexConsumers, int light,
                                   float tickDelta, CallbackInfo ci) {

        if (Argon.INSTANCE == null || Argon.INSTANCE.getModuleManager() == null) {
            return;
        }

        NickHider nickHider = Argon.INSTANCE.getModuleManager().getModule(NickHider.class);
        if (nickHider == null || !nickHider.isEnabled() || !nickHider.shouldHideNametag()) {
            return;
        }

        if (!(entity instanceof class_1657 player)) {
            return;
        }

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {
            return;
        }

        String ownName = mc.field_1724.method_5477().getString();
        String entityName = player.method_5477().getString();

        // Render the custom nametag ourselves instead of letting vanilla do it
        if (entityName.equals(ownName)) {
            // Cancel vanilla rendering
            ci.cancel();

            // Render our own
            class_2561 customText = class_2561.method_43470(nickHider.getCustomName());
            renderModifiedLabel(entity, customText, matrices, vertexConsumers, light, tickDelta);
        } else if (nickHider.shouldHideOthers()) {
            // Cancel vanilla rendering
            ci.cancel();

            // Render the "others name" for other players
            class_2561 customText = class_2561.method_43470(nickHider.getOthersName());
            renderModifiedLabel(entity, customText, matrices, vertexConsumers, light, tickDelta);
        }
    }

    private void renderModifiedLabel(T entity, class_2561 text, class_4587 matrices,
                                      class_4597 vertexConsumers, int light,
                                      float tickDelta) {
        class_310 mc = class_310.method_1551();
        double distance = mc.method_1561().method_23168(entity);

        // Don't render if too far away
        if (distance > 4096.0D) {
            return;
        }

        float entityHeight = entity.method_17682() + 0.5f;
        matrices.method_22903();
        matrices.method_46416(0.0F, entityHeight, 0.0F);
        matrices.method_22907(mc.method_1561().method_24197());
        matrices.method_22905(-0.025F, -0.025F, 0.025F);

        // Background color from the text background opacity option
        float opacity = mc.field_1690.method_19343(0.25f);
        int backgroundColor = (int)(opacity * 255.0F) << 24;
        float textX = -mc.field_1772.method_27525(text) / 2;

        // Render see-through pass with background
        mc.field_1772.method_30882(text, textX, 0, -1, false,
            matrices.method_23760().method_23761(), vertexConsumers,
            class_327.class_6415.field_33994, backgroundColor, light);

        // Render text
        mc.field_1772.method_30882(text, textX, 0, -1, false,
            matrices.method_23760().method_23761(), vertexConsumers,
            class_327.class_6415.field_33993, 0, light);

        matrices.method_22909();
    }
}
