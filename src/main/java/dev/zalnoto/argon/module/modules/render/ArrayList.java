package dev.zalnoto.argon.module.modules.render;

import dev.zalnoto.argon.Argon;
import dev.zalnoto.argon.event.events.HudListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.awt.Color;
import java.util.List;

import net.minecraft.class_332;

public final class ArrayList extends Module implements HudListener {
    private final BooleanSetting showBackground = new BooleanSetting(EncryptedString.of("Background"), true)
            .setDescription(EncryptedString.of("Show dark background"));
    private final NumberSetting bgOpacity = new NumberSetting(EncryptedString.of("BG Opacity"), 50.0, 200.0, 100.0, 5.0)
            .setDescription(EncryptedString.of("Background darkness"));
    private final BooleanSetting showSuffix = new BooleanSetting(EncryptedString.of("Show Suffix"), true)
            .setDescription(EncryptedString.of("Show module modes/info"));
    private final NumberSetting xOffset = new NumberSetting(EncryptedString.of("X Offset"), 0.0, 50.0, 5.0, 1.0)
            .setDescription(EncryptedString.of("Horizontal offset"));
    private final NumberSetting yOffset = new NumberSetting(EncryptedString.of("Y Offset"), 0.0, 50.0, 5.0, 1.0)
            .setDescription(EncryptedString.of("Vertical offset"));

    public ArrayList() {
        super(EncryptedString.of("ArrayList"),
                EncryptedString.of("Displays enabled modules"),
                -1,
                Category.VISUALS);

        addSettings(showBackground, bgOpacity, showSuffix, xOffset, yOffset);
    }

    @Override
    public void onEnable() {
        eventManager.add(HudListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(HudListener.class, this);
        super.onDisable();
    }

    @Override
    public void onRenderHud(HudListener.HudEvent event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        if (mc.method_22683() == null) return;
        if (mc.field_1690 != null && mc.field_1690.field_1842) return;

        class_332 ctx = event.context;
        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();

        // Collect enabled modules
        List<Module> enabledModules = new java.util.ArrayList<>();
        for (Module m : Argon.INSTANCE.getModuleManager().getModules()) {
            if (m.isEnabled() && m != this) {
                enabledModules.add(m);
            }
        }

        if (enabledModules.isEmpty()) return;

        // Sort by text width descending
        enabledModules.sort((m1, m2) -> {
            int w1 = mc.field_1772.method_1727(getDisplayText(m1));
            int w2 = mc.field_1772.method_1727(getDisplayText(m2));
            return Integer.compare(w2, w1);
        });

        int y = (int) yOffset.getValue();
        int padding = 4;
        int lineHeight = 12;

        // Draw the ArrayList header
        String title = "Module List";
        int titleWidth = mc.field_1772.method_1727(title);
        int titleX = screenW - titleWidth - (int) xOffset.getValue() - padding;

        if (showBackground.getValue()) {
            int bgAlpha = (int) bgOpacity.getValue();
            ctx.method_25294(titleX - padding, y, screenW - (int) xOffset.getValue(), y + lineHeight, new Color(0, 0, 0, bgAlpha).getRGB());
        }
        ctx.method_25303(mc.field_1772, title, titleX, y + 2, new Color(100, 180, 200).getRGB());
        y += lineHeight;

        // Draw each module right-aligned, top to bottom
        for (Module module : enabledModules) {
            if (y + lineHeight > screenH) break;

            String displayText = getDisplayText(module);
            int textWidth = mc.field_1772.method_1727(displayText);
            int x = screenW - textWidth - (int) xOffset.getValue() - padding;

            // Background
            if (showBackground.getValue()) {
                int bgAlpha = (int) bgOpacity.getValue();
                ctx.method_25294(x - padding, y, screenW - (int) xOffset.getValue(), y + lineHeight, new Color(0, 0, 0, bgAlpha).getRGB());
            }

            // Text
            ctx.method_25303(mc.field_1772, displayText, x, y + 2, new Color(100, 180, 200).getRGB());

            y += lineHeight;
        }
    }

    private String getDisplayText(Module module) {
        String name = module.getName().toString();
        if (showSuffix.getValue()) {
            String suffix = module.getSuffix();
            if (suffix != null && !suffix.isEmpty()) {
                return name + " §7" + suffix;
            }
        }
        return name;
    }
}
