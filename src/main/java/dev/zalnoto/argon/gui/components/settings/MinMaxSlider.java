package dev.zalnoto.argon.gui.components.settings;

import dev.zalnoto.argon.gui.components.ModuleButton;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.module.setting.MinMaxSetting;

import java.awt.Color;

/**
 * A range row: ModuleButton draws its two handles at these offsets from the window's left edge.
 */
public final class MinMaxSlider extends RenderableSetting {
    public double lerpedOffsetMinX;
    public double lerpedOffsetMaxX;
    public Color currentColor;

    public MinMaxSlider(ModuleButton parent, MinMaxSetting setting, int offset) {
        super(parent, setting, offset);
        this.currentColor = ClickGUI.getAccentColor();
    }
}
