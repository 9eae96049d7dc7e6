/*
 * On each game-render frame while enabled, this scans a cube of blocks around the player's block
 * position and outlines air pockets whose four sides and floor are all made of one of two block
 * types. A hole built only from the first type is drawn green, and a hole containing any of the
 * second type is drawn red; each color has its own toggle. No state is kept between frames.
 */
package dev.zalnoto.argon.module.modules.render;

import dev.zalnoto.argon.event.events.GameRenderListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.RenderUtils;

import java.awt.Color;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;

public class HoleESP extends Module implements GameRenderListener {

    private final NumberSetting range = new NumberSetting(EncryptedString.of("Range"), 1, 20, 8, 1);
    private final BooleanSetting bedrock = new BooleanSetting(EncryptedString.of("Bedrock"), true);
    private final BooleanSetting obsidian = new BooleanSetting(EncryptedString.of("Obsidian"), true);

    public HoleESP() {
        super(EncryptedString.of("HoleESP"), EncryptedString.of("Highlights safe holes for PVP"), -1, Category.VISUALS);
        addSettings(range, bedrock, obsidian);
    }

    @Override
    public void onEnable() {
        eventManager.add(GameRenderListener.class, this);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(GameRenderListener.class, this);
        super.onDisable();
    }

    @Override
    public void onGameRender(GameRenderEvent event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        class_2338 playerPos = mc.field_1724.method_24515();
        int r = range.getValueInt();

        // The cube spans r blocks in each direction, so (2r + 1)^3 positions are checked on every
        // frame: 4913 at the default range of 8.
        for (class_2338 pos : class_2338.method_10097(playerPos.method_10069(-r, -r, -r), playerPos.method_10069(r, r, r))) {
            // The cell and the two cells above it must all be air, so only pockets with two free
            // cells of headroom qualify.
            if (mc.field_1687.method_8320(pos).method_26215() &&
                    mc.field_1687.method_8320(pos.method_10084()).method_26215() &&
                    mc.field_1687.method_8320(pos.method_10086(2)).method_26215()) {

                // safe is cleared by any side that is neither allowed block. isBedrock is cleared
                // by any side of the second type, which is what makes the hole red.
                boolean safe = true;
                boolean isBedrock = true;

                // Hole is safe only if every side and the floor is bedrock or obsidian
                for (class_2338 surrounding : new class_2338[]{
                        pos.method_10095(), pos.method_10072(), pos.method_10078(), pos.method_10067(), pos.method_10074()
                }) {
                    // A side of the first type leaves both flags unchanged.
                    if (mc.field_1687.method_8320(surrounding).method_26204() == class_2246.field_9987) {
                        continue;
                    }
                    if (mc.field_1687.method_8320(surrounding).method_26204() == class_2246.field_10540) {
                        isBedrock = false;
                        continue;
                    }
                    // Any other block, air included, rejects the hole and stops checking the
                    // remaining sides.
                    safe = false;
                    break;
                }

                if (safe) {
                    // With both toggles off nothing is drawn, but the scan still runs on every
                    // frame.
                    if (isBedrock && bedrock.getValue()) {
                        RenderUtils.drawBoxFancy(event.matrices, new class_238(pos), Color.GREEN, 100);
                    } else if (!isBedrock && obsidian.getValue()) {
                        RenderUtils.drawBoxFancy(event.matrices, new class_238(pos), Color.RED, 100);
                    }
                }
            }
        }
    }
}
