/*
 * Draws a screen-centered X made of four diagonal arms on the HUD for a short time after each
 * attack. When the attack counted as critical, it adds a gold X set two pixels further out.
 * onAttack stamps lastAttackTime and works out criticalHit from the local player's state;
 * onRenderHud compares the elapsed time with Duration and draws the arms as runs of small filled
 * squares. Those two fields are the only state the callbacks share, and each new attack overwrites
 * them. Colors come from the ClickGUI accent color or its rainbow settings.
 */
package dev.zalnoto.argon.module.modules.visuals;

import dev.zalnoto.argon.event.events.AttackListener;
import dev.zalnoto.argon.event.events.HudListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.modules.client.ClickGUI;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.awt.Color;

import net.minecraft.class_1294;
import net.minecraft.class_332;

public class HitMarkers extends Module implements AttackListener, HudListener {

    private final NumberSetting size = new NumberSetting(EncryptedString.of("Size"), 2, 20, 8, 1)
        .setDescription(EncryptedString.of("Size of hit marker"));
    private final NumberSetting duration = new NumberSetting(EncryptedString.of("Duration"), 100, 1000, 300, 50)
        .setDescription(EncryptedString.of("Duration in milliseconds"));
    private final NumberSetting thickness = new NumberSetting(EncryptedString.of("Thickness"), 1, 5, 2, 1)
        .setDescription(EncryptedString.of("Line thickness"));
    private final NumberSetting gap = new NumberSetting(EncryptedString.of("Gap"), 0, 10, 3, 1)
        .setDescription(EncryptedString.of("Gap from center"));
    private final BooleanSetting rainbow = new BooleanSetting(EncryptedString.of("Rainbow"), false)
        .setDescription(EncryptedString.of("Rainbow color effect"));
    private final BooleanSetting fade = new BooleanSetting(EncryptedString.of("Fade"), true)
        .setDescription(EncryptedString.of("Fade out effect"));

    /**
     * Starting at 0 makes the elapsed time enormous, so nothing is drawn until the first attack.
     */
    private long lastAttackTime = 0;
    /**
     * Keeps its previous value when mc.field_1724 is null at attack time.
     */
    private boolean criticalHit = false;

    public HitMarkers() {
        super(EncryptedString.of("HitMarkers"),
            EncryptedString.of("Shows marker when hitting entities"),
            -1,
            Category.VISUALS);
        addSettings(size, duration, thickness, gap, rainbow, fade);
    }

    @Override
    public void onEnable() {
        eventManager.add(AttackListener.class, this);
        eventManager.add(HudListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(AttackListener.class, this);
        eventManager.remove(HudListener.class, this);
        super.onDisable();
    }

    @Override
    public void onAttack(AttackEvent event) {
        lastAttackTime = System.currentTimeMillis();
        
        if (mc.field_1724 != null) {
            // Falling, airborne, not climbing, not in water, not riding, not blind
            criticalHit = mc.field_1724.field_6017 > 0.0F && 
                !mc.field_1724.method_24828() && 
                !mc.field_1724.method_6101() && 
                !mc.field_1724.method_5799() && 
                !mc.field_1724.method_5765() && 
                !mc.field_1724.method_6059(class_1294.field_5919);
        }
    }

    @Override
    public void onRenderHud(HudEvent event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastAttackTime;
        long dur = (long) duration.getValue();

        // The strict > still draws when elapsed equals dur, at which point the faded alpha is 0.
        if (elapsed > dur) return;

        class_332 ctx = event.context;
        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();
        int cx = screenWidth / 2;
        int cy = screenHeight / 2;

        int s = (int) size.getValue();
        int t = (int) thickness.getValue();
        int g = (int) gap.getValue();

        float alpha = 1.0f;
        if (fade.getValue()) {
            // Linear fade: 150 ms into a 300 ms duration gives 0.5, which getColor turns into an
            // alpha of 127.
            alpha = 1.0f - (float) elapsed / dur;
        }

        Color color = getColor(alpha);

        // Each arm starts g pixels diagonally from the center and reaches s pixels further on both
        // axes. With g = 3 and s = 8, the top-left arm runs from (cx-3, cy-3) to (cx-11, cy-11).
        drawLine(ctx, cx - g, cy - g, cx - g - s, cy - g - s, t, color);
        drawLine(ctx, cx + g, cy - g, cx + g + s, cy - g - s, t, color);
        drawLine(ctx, cx - g, cy + g, cx - g - s, cy + g + s, t, color);
        drawLine(ctx, cx + g, cy + g, cx + g + s, cy + g + s, t, color);

        if (criticalHit) {
            // The gold color ignores the Rainbow setting and the accent color and keeps only the
            // fade. The offset of 2 moves the top-left arm to run from (cx-5, cy-5) to (cx-13,
            // cy-13).
            Color critColor = new Color(255, 215, 0, (int)(alpha * 255));
            int critOffset = 2;
            drawLine(ctx, cx - g - critOffset, cy - g - critOffset, cx - g - s - critOffset, cy - g - s - critOffset, t, critColor);
            drawLine(ctx, cx + g + critOffset, cy - g - critOffset, cx + g + s + critOffset, cy - g - s - critOffset, t, critColor);
            drawLine(ctx, cx - g - critOffset, cy + g + critOffset, cx - g - s - critOffset, cy + g + s + critOffset, t, critColor);
            drawLine(ctx, cx + g + critOffset, cy + g + critOffset, cx + g + s + critOffset, cy + g + s + critOffset, t, critColor);
        }
    }

    /**
     * Steps along the longer axis, one pixel per step, and draws a square at each point. For these
     * diagonal arms dx equals dy, so a length of s gives s+1 squares. A zero-length line draws a
     * single square at (x1, y1).
     */
    private void drawLine(class_332 ctx, int x1, int y1, int x2, int y2, int thickness, Color color) {
        int dx = x2 - x1;
        int dy = y2 - y1;
        int steps = Math.max(Math.abs(dx), Math.abs(dy));
        
        if (steps == 0) {
            ctx.method_25294(x1, y1, x1 + thickness, y1 + thickness, color.getRGB());
            return;
        }

        float xInc = (float) dx / steps;
        float yInc = (float) dy / steps;
        float x = x1;
        float y = y1;

        // Stamp a thickness-sized square at each step along the line
        for (int i = 0; i <= steps; i++) {
            // Centers each square on the point: a thickness of 2 covers x-1 to x+1, while a
            // thickness of 3 covers x-1 to x+2, one pixel more to the right and below.
            int halfT = thickness / 2;
            ctx.method_25294((int)x - halfT, (int)y - halfT, (int)x - halfT + thickness, (int)y - halfT + thickness, color.getRGB());
            x += xInc;
            y += yInc;
        }
    }

    /**
     * Scales the fade to 0–255. In rainbow mode the hue makes one turn every 10000/speed ms (5000
     * ms at speed 2), and the saturation setting is read as a percentage. Otherwise the ClickGUI
     * accent RGB is used with the new alpha.
     */
    private Color getColor(float alpha) {
        int a = (int)(alpha * 255);
        
        if (rainbow.getValue()) {
            float speed = ClickGUI.rainbowSpeed.getValueFloat();
            float saturation = ClickGUI.rainbowSaturation.getValueFloat() / 100f;
            float hue = (System.currentTimeMillis() % (long)(10000f / speed)) / (10000f / speed);
            Color rgb = Color.getHSBColor(hue, saturation, 1f);
            return new Color(rgb.getRed(), rgb.getGreen(), rgb.getBlue(), a);
        }
        
        Color accent = ClickGUI.getAccentColor();
        return new Color(accent.getRed(), accent.getGreen(), accent.getBlue(), a);
    }
}
