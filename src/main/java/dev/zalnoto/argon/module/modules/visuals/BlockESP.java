package dev.zalnoto.argon.module.modules.visuals;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.zalnoto.argon.event.events.GameRenderListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.WorldUtils;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

public final class BlockESP extends Module implements GameRenderListener {
    public enum RenderMode {
        OUTLINE,
        FILLED
    }
    
    public enum BlockType {
        ORES,
        STORAGE,
        BOTH
    }
    
    private final ModeSetting<RenderMode> mode = new ModeSetting<>(EncryptedString.of("Mode"), RenderMode.OUTLINE, RenderMode.class)
            .setDescription(EncryptedString.of("Render mode: Outline or Filled box"));
    private final ModeSetting<BlockType> blocks = new ModeSetting<>(EncryptedString.of("Blocks"), BlockType.STORAGE, BlockType.class)
            .setDescription(EncryptedString.of("Which blocks to highlight"));
    private final BooleanSetting showNames = new BooleanSetting(EncryptedString.of("Show Names"), true)
            .setDescription(EncryptedString.of("Show block names above highlighted blocks"));
    private final BooleanSetting onlyVisible = new BooleanSetting(EncryptedString.of("Only Visible"), true)
            .setDescription(EncryptedString.of("Only highlight visible blocks (not through walls)"));
    private final NumberSetting red = new NumberSetting(EncryptedString.of("Red"), 0, 255, 255, 5)
            .setDescription(EncryptedString.of("Red color component"));
    private final NumberSetting green = new NumberSetting(EncryptedString.of("Green"), 0, 255, 0, 5)
            .setDescription(EncryptedString.of("Green color component"));
    private final NumberSetting blue = new NumberSetting(EncryptedString.of("Blue"), 0, 255, 0, 5)
            .setDescription(EncryptedString.of("Blue color component"));
    private final NumberSetting alpha = new NumberSetting(EncryptedString.of("Alpha"), 50, 255, 128, 5)
            .setDescription(EncryptedString.of("Transparency"));
    private final NumberSetting range = new NumberSetting(EncryptedString.of("Range"), 16, 128, 64, 8)
            .setDescription(EncryptedString.of("Maximum render range"));
    
    // Ore blocks
    private final Set<class_2248> oreBlocks = new HashSet<>(Arrays.asList(
            class_2246.field_10418, class_2246.field_29219,
            class_2246.field_10212, class_2246.field_29027,
            class_2246.field_27120, class_2246.field_29221,
            class_2246.field_10571, class_2246.field_29026,
            class_2246.field_10080, class_2246.field_29030,
            class_2246.field_10013, class_2246.field_29220,
            class_2246.field_10090, class_2246.field_29028,
            class_2246.field_10442, class_2246.field_29029,
            class_2246.field_23077, class_2246.field_10213, class_2246.field_22109
    ));
    
    // Storage blocks
    private final Set<class_2248> storageBlocks = new HashSet<>(Arrays.asList(
            class_2246.field_10034, class_2246.field_10380, class_2246.field_10443,
            class_2246.field_16328, class_2246.field_10603, class_2246.field_10199,
            class_2246.field_10407, class_2246.field_10063, class_2246.field_10203,
            class_2246.field_10600, class_2246.field_10275, class_2246.field_10051,
            class_2246.field_10140, class_2246.field_10320, class_2246.field_10532,
            class_2246.field_10268, class_2246.field_10605, class_2246.field_10373,
            class_2246.field_10055, class_2246.field_10068, class_2246.field_10371,
            class_2246.field_10312, class_2246.field_10200, class_2246.field_10228,
            class_2246.field_10181, class_2246.field_16333, class_2246.field_16334,
            class_2246.field_10333, class_2246.field_42752, class_2246.field_46797
    ));

    public BlockESP() {
        super(EncryptedString.of("Block ESP"), 
                EncryptedString.of("Highlights storage blocks and ores"), 
                -1, 
                Category.VISUALS);
        addSettings(mode, blocks, showNames, onlyVisible, red, green, blue, alpha, range);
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
        
        class_4587 matrices = event.matrices;
        class_243 camera = mc.field_1773.method_19418().method_19326();
        double maxRange = range.getValue();
        double maxRangeSq = maxRange * maxRange;
        Color blockColor = new Color(red.getValueInt(), green.getValueInt(), blue.getValueInt(), alpha.getValueInt());
        
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        
        // Disable depth for visibility through walls
        if (!onlyVisible.getValue()) {
            RenderSystem.disableDepthTest();
        }
        
        BlockType blockType = blocks.getValue();
        
        // Storage blocks are found through the block entities of loaded chunks
        if (blockType == BlockType.STORAGE || blockType == BlockType.BOTH) {
            WorldUtils.getLoadedChunks().forEach(chunk -> chunk.method_12214().values().forEach(blockEntity -> {
                class_2248 block = blockEntity.method_11010().method_26204();
                class_2338 pos = blockEntity.method_11016();
                if (storageBlocks.contains(block)) {
                    double distSq = mc.field_1724.method_5649(pos.method_10263(), pos.method_10264(), pos.method_10260());
                    if (distSq <= maxRangeSq) {
                        renderBlock(matrices, pos, camera, blockColor);
                    }
                }
            }));
        }
        
        // Ores are found by scanning a cube around the player, capped at 32 blocks
        if (blockType == BlockType.ORES || blockType == BlockType.BOTH) {
            class_2338 playerPos = mc.field_1724.method_24515();
            int scanRange = (int) Math.min(maxRange, 32.0);
            for (int x = -scanRange; x <= scanRange; x++) {
                for (int y = -scanRange; y <= scanRange; y++) {
                    for (int z = -scanRange; z <= scanRange; z++) {
                        class_2338 pos = playerPos.method_10069(x, y, z);
                        if (mc.field_1724.method_5649(pos.method_10263(), pos.method_10264(), pos.method_10260()) > maxRangeSq) {
                            continue;
                        }
                        class_2248 block = mc.field_1687.method_8320(pos).method_26204();
                        if (oreBlocks.contains(block)) {
                            renderBlock(matrices, pos, camera, getOreColor(block));
                        }
                    }
                }
            }
        }
        
        RenderSystem.enableCull();
        if (!onlyVisible.getValue()) {
            RenderSystem.enableDepthTest();
        }
        RenderSystem.disableBlend();
    }

    private void renderBlock(class_4587 matrices, class_2338 pos, class_243 camera, Color color) {
        double x = pos.method_10263() - camera.field_1352;
        double y = pos.method_10264() - camera.field_1351;
        double z = pos.method_10260() - camera.field_1350;
        
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        if (mode.getValue() == RenderMode.OUTLINE) {
            renderOutline(matrices, color);
        } else {
            renderFilled(matrices, color);
        }
        matrices.method_22909();
    }

    private void renderOutline(class_4587 matrices, Color color) {
        Matrix4f matrix = matrices.method_23760().method_23761();
        float r = color.getRed() / 255.0f;
        float g = color.getGreen() / 255.0f;
        float b = color.getBlue() / 255.0f;
        float a = color.getAlpha() / 255.0f;
        
        // Twelve edges of the unit cube as line pairs
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_29344, class_290.field_1576);
        
        // Bottom
        buffer.method_22918(matrix, 0, 0, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 0, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 0, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 0, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 0, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 0, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 0, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 0, 0).method_22915(r, g, b, a);
        
        // Top
        buffer.method_22918(matrix, 0, 1, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 1, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 1, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 1, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 1, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 1, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 1, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 1, 0).method_22915(r, g, b, a);
        
        // Verticals
        buffer.method_22918(matrix, 0, 0, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 1, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 0, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 1, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 0, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 1, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 0, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 1, 1).method_22915(r, g, b, a);
        
        class_286.method_43433(buffer.method_60800());
    }

    private void renderFilled(class_4587 matrices, Color color) {
        Matrix4f matrix = matrices.method_23760().method_23761();
        float r = color.getRed() / 255.0f;
        float g = color.getGreen() / 255.0f;
        float b = color.getBlue() / 255.0f;
        float a = color.getAlpha() / 255.0f * 0.5f;
        
        // Six faces of the unit cube as quads
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        
        buffer.method_22918(matrix, 0, 0, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 0, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 0, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 0, 1).method_22915(r, g, b, a);
        
        buffer.method_22918(matrix, 0, 1, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 1, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 1, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 1, 0).method_22915(r, g, b, a);
        
        buffer.method_22918(matrix, 0, 0, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 1, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 1, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 0, 0).method_22915(r, g, b, a);
        
        buffer.method_22918(matrix, 0, 0, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 0, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 1, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 1, 1).method_22915(r, g, b, a);
        
        buffer.method_22918(matrix, 0, 0, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 0, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 1, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 0, 1, 0).method_22915(r, g, b, a);
        
        buffer.method_22918(matrix, 1, 0, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 1, 0).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 1, 1).method_22915(r, g, b, a);
        buffer.method_22918(matrix, 1, 0, 1).method_22915(r, g, b, a);
        
        class_286.method_43433(buffer.method_60800());
    }

    private Color getOreColor(class_2248 block) {
        if (block == class_2246.field_10442 || block == class_2246.field_29029) {
            return new Color(0, 255, 255, alpha.getValueInt());
        }
        if (block == class_2246.field_10013 || block == class_2246.field_29220) {
            return new Color(0, 255, 0, alpha.getValueInt());
        }
        if (block == class_2246.field_10571 || block == class_2246.field_29026 || block == class_2246.field_23077) {
            return new Color(255, 215, 0, alpha.getValueInt());
        }
        if (block == class_2246.field_10212 || block == class_2246.field_29027) {
            return new Color(210, 180, 140, alpha.getValueInt());
        }
        if (block == class_2246.field_10418 || block == class_2246.field_29219) {
            return new Color(50, 50, 50, alpha.getValueInt());
        }
        if (block == class_2246.field_10080 || block == class_2246.field_29030) {
            return new Color(255, 0, 0, alpha.getValueInt());
        }
        if (block == class_2246.field_10090 || block == class_2246.field_29028) {
            return new Color(0, 0, 255, alpha.getValueInt());
        }
        if (block == class_2246.field_27120 || block == class_2246.field_29221) {
            return new Color(184, 115, 51, alpha.getValueInt());
        }
        if (block == class_2246.field_22109) {
            return new Color(139, 69, 19, alpha.getValueInt());
        }
        if (block == class_2246.field_10213) {
            return new Color(255, 255, 255, alpha.getValueInt());
        }
        return new Color(red.getValueInt(), green.getValueInt(), blue.getValueInt(), alpha.getValueInt());
    }
}
