package dev.zalnoto.argon.module.modules.Donut;

import dev.zalnoto.argon.event.events.GameRenderListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.RenderUtils;

import java.awt.Color;

import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_4587;

/**
 * Renders chunk boundaries around the player.
 */
public class ChunkFinder extends dev.zalnoto.argon.module.Module implements GameRenderListener {
    private final BooleanSetting renderCurrentChunk = new BooleanSetting(EncryptedString.of("Render Current Chunk"), true)
            .setDescription(EncryptedString.of("Renders the chunk you're standing in"));
    
    private final NumberSetting range = new NumberSetting(EncryptedString.of("Range"), 1, 10, 3, 1)
            .setDescription(EncryptedString.of("How many chunks to render around you"));
    
    private final BooleanSetting showEdges = new BooleanSetting(EncryptedString.of("Show Edges"), true)
            .setDescription(EncryptedString.of("Highlights chunk borders"));
    
    private final NumberSetting red = new NumberSetting(EncryptedString.of("Red"), 0, 255, 255, 1);
    private final NumberSetting green = new NumberSetting(EncryptedString.of("Green"), 0, 255, 255, 1);
    private final NumberSetting blue = new NumberSetting(EncryptedString.of("Blue"), 0, 255, 255, 1);
    private final NumberSetting alpha = new NumberSetting(EncryptedString.of("Alpha"), 0, 255, 100, 1);

    public ChunkFinder() {
        super(EncryptedString.of("Chunk Finder"), 
              EncryptedString.of("Renders chunk boundaries"), 
              -1, 
              Category.Donut);
        addSettings(renderCurrentChunk, range, showEdges, red, green, blue, alpha);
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
        render(event.matrices);
    }

    public void render(class_4587 matrices) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        class_2338 playerPos = mc.field_1724.method_24515();
        int playerChunkX = playerPos.method_10263() >> 4;
        int playerChunkZ = playerPos.method_10260() >> 4;
        
        Color color = new Color(red.getValueInt(), green.getValueInt(), blue.getValueInt(), alpha.getValueInt());

        int r = range.getValueInt();
        for (int x = playerChunkX - r; x <= playerChunkX + r; x++) {
            for (int z = playerChunkZ - r; z <= playerChunkZ + r; z++) {
                // Skip current chunk if disabled
                if (!renderCurrentChunk.getValue() && x == playerChunkX && z == playerChunkZ) continue;

                // Calculate chunk boundaries
                int minX = x << 4;
                int minZ = z << 4;
                int maxX = minX + 16;
                int maxZ = minZ + 16;

                // Create bounding box for the chunk
                class_238 chunkBox = new class_238(
                    minX, mc.field_1687.method_31607(), minZ,
                    maxX, mc.field_1687.method_31600(), maxZ
                );

                // Render the chunk borders
                if (showEdges.getValue()) {
                    RenderUtils.renderOutlineBox(matrices, chunkBox, color);
                }
            }
        }
    }
}
