/*
 * Predicts where the item held in the main hand would travel, and draws that path each frame.
 * onGameRender checks the item against a fixed set of classes. It then calls calculateTrajectory,
 * which steps a position-plus-velocity model with drag and gravity until a block, a living entity,
 * the step cap or a height floor stops it. The returned points are drawn as a line, with an
 * optional box at the stop point, all relative to the camera. Culling and depth testing are off
 * while drawing and are set back afterwards; the colour switches to the hit settings when an
 * entity was struck.
 */
package dev.zalnoto.argon.module.modules.visuals;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.zalnoto.argon.event.events.GameRenderListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1771;
import net.minecraft.class_1776;
import net.minecraft.class_1779;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1803;
import net.minecraft.class_1823;
import net.minecraft.class_1828;
import net.minecraft.class_1835;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_9239;

import org.joml.Matrix4f;

public final class Trajectories extends Module implements GameRenderListener {
    private final NumberSetting red = new NumberSetting(EncryptedString.of("Red"), 0, 255, 255, 5)
            .setDescription(EncryptedString.of("Red color component"));
    private final NumberSetting green = new NumberSetting(EncryptedString.of("Green"), 0, 255, 255, 5)
            .setDescription(EncryptedString.of("Green color component"));
    private final NumberSetting blue = new NumberSetting(EncryptedString.of("Blue"), 0, 255, 255, 5)
            .setDescription(EncryptedString.of("Blue color component"));
    /**
     * Alpha is shared by the normal and hit colours, and the landing box fill uses half of it.
     */
    private final NumberSetting alpha = new NumberSetting(EncryptedString.of("Alpha"), 50, 255, 200, 5)
            .setDescription(EncryptedString.of("Transparency"));
    private final NumberSetting lineWidth = new NumberSetting(EncryptedString.of("Line Width"), 1, 5, 2, 0.5)
            .setDescription(EncryptedString.of("Width of the trajectory line"));
    private final BooleanSetting showLandingBox = new BooleanSetting(EncryptedString.of("Landing Box"), true)
            .setDescription(EncryptedString.of("Show a box at the landing position"));
    /**
     * When this is on and the simulation ended on an entity, the three hit settings below replace
     * red, green and blue, while alpha still comes from the alpha setting.
     */
    private final BooleanSetting entityHighlight = new BooleanSetting(EncryptedString.of("Entity Highlight"), true)
            .setDescription(EncryptedString.of("Change color when trajectory hits an entity"));
    private final NumberSetting hitRed   = new NumberSetting(EncryptedString.of("Hit Red"),   0, 255, 0, 5)
            .setDescription(EncryptedString.of("Red color when hitting entity"));
    private final NumberSetting hitGreen = new NumberSetting(EncryptedString.of("Hit Green"), 0, 255, 255, 5)
            .setDescription(EncryptedString.of("Green color when hitting entity"));
    private final NumberSetting hitBlue  = new NumberSetting(EncryptedString.of("Hit Blue"),  0, 255, 0, 5)
            .setDescription(EncryptedString.of("Blue color when hitting entity"));

    public Trajectories() {
        super(EncryptedString.of("Trajectories"),
                EncryptedString.of("Draws projectile trajectory paths"),
                -1,
                Category.VISUALS);
        addSettings(red, green, blue, alpha, lineWidth, showLandingBox,
                entityHighlight, hitRed, hitGreen, hitBlue);
    }

    @Override
    public void onEnable() {
        // Registering here and removing in onDisable means onGameRender is only called while the
        // module is enabled.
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
        // Nothing is drawn until both the player and the world exist, because the simulation reads
        // the player and ray-casts against the world.
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Only the main-hand stack is inspected, so an item held in the other hand draws nothing.
        class_1799 mainHand = mc.field_1724.method_6047();
        class_1792 item = mainHand.method_7909();

        if (!isProjectileItem(item)) return;

        class_4587 matrices = event.matrices;

        // A null result means a class_1753 charge below the threshold or an item with no physics
        // branch; an empty path is also skipped.
        TrajectoryResult result = calculateTrajectory(mainHand, mc.field_1724.method_36454(), mc.field_1724.method_36455());
        if (result == null || result.path.isEmpty()) return;

        // The camera position is subtracted from every vertex later, so geometry is placed
        // relative to the camera instead of at raw world coordinates.
        class_243 camera = mc.field_1773.method_19418().method_19326();

        Color lineColor;
        if (entityHighlight.getValue() && result.hitEntity) {
            lineColor = new Color(hitRed.getValueInt(), hitGreen.getValueInt(), hitBlue.getValueInt(), alpha.getValueInt());
        } else {
            lineColor = new Color(red.getValueInt(), green.getValueInt(), blue.getValueInt(), alpha.getValueInt());
        }

        // Blend is enabled for the alpha colour, and culling and depth testing are turned off so
        // the line and box show through blocks. After drawing they are set to enabled culling and
        // depth test, disabled blend and width 1.0, which later rendering then sees.
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        RenderSystem.lineWidth((float) lineWidth.getValue());

        // Render trajectory line
        renderTrajectoryLine(matrices, result.path, camera, lineColor);

        // Render landing box if enabled
        if (showLandingBox.getValue() && result.endPos != null) {
            // The box is skipped when endPos is null, which happens when the loop hit the step cap
            // or the height floor without touching anything.
            renderLandingBox(matrices, result.endPos, camera, lineColor);
        }

        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.lineWidth(1.0f);
    }

    private boolean isProjectileItem(class_1792 item) {
        // Each class accepted here needs a branch in calculateTrajectory; the ten listed match its
        // branches one for one, so adding an item means changing both places.
        return item instanceof class_1753 ||
                item instanceof class_1764 ||
                item instanceof class_1835 ||
                item instanceof class_1823 ||
                item instanceof class_1771 ||
                item instanceof class_1776 ||
                item instanceof class_1779 ||
                item instanceof class_1828 ||
                item instanceof class_1803 ||
                item instanceof class_9239;
    }

    /**
     * Draws the path as one batch in mode field_29345, writing one vertex per point in path order,
     * all in the same colour.
     */
    private void renderTrajectoryLine(class_4587 matrices, List<class_243> path, class_243 camera, Color color) {
        // Fewer than two points cannot form a segment.
        if (path.size() < 2) return;

        Matrix4f matrix = matrices.method_23760().method_23761();

        // java.awt.Color channels run 0 to 255 and the vertex colour takes 0 to 1, so 200 becomes
        // about 0.784.
        float r = color.getRed() / 255f;
        float g = color.getGreen() / 255f;
        float b = color.getBlue() / 255f;
        float a = color.getAlpha() / 255f;

        class_287 buffer = class_289.method_1348()
                .method_60827(class_293.class_5596.field_29345, class_290.field_1576);

        for (class_243 point : path) {
            float x = (float) (point.field_1352 - camera.field_1352);
            float y = (float) (point.field_1351 - camera.field_1351);
            float z = (float) (point.field_1350 - camera.field_1350);
            buffer.method_22918(matrix, x, y, z).method_22915(r, g, b, a);
        }

        // The buffer is built and submitted once, after every point has been added.
        class_286.method_43433(buffer.method_60800());
    }

    /**
     * Draws a box 0.6 wide, 0.6 deep and 0.6 tall whose bottom centre sits at pos. size is the
     * half-width, and the top is at y plus twice size.
     */
    private void renderLandingBox(class_4587 matrices, class_243 pos, class_243 camera, Color color) {
        float size = 0.3f;
        float x = (float) (pos.field_1352 - camera.field_1352);
        float y = (float) (pos.field_1351 - camera.field_1351);
        float z = (float) (pos.field_1350 - camera.field_1350);

        Matrix4f matrix = matrices.method_23760().method_23761();

        float r = color.getRed() / 255f;
        float g = color.getGreen() / 255f;
        float b = color.getBlue() / 255f;
        // The fill uses half the colour's alpha so the faces are fainter than the outline; alpha
        // 200 gives 200/255 × 0.5, about 0.39.
        float a = (color.getAlpha() / 255f) * 0.5f;

        // Draw filled quads
        class_287 buffer = class_289.method_1348()
                .method_60827(class_293.class_5596.field_27382, class_290.field_1576);

        // Bottom face
        buffer.method_22918(matrix, x - size, y, z - size).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x + size, y, z - size).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x + size, y, z + size).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x - size, y, z + size).method_22915(r, g, b, a);

        // Top face
        buffer.method_22918(matrix, x - size, y + size * 2, z - size).method_22915(r, g, b, a);
        // The top corners go in the reverse order of the bottom ones; culling is off during
        // drawing, so both faces show either way.
        buffer.method_22918(matrix, x - size, y + size * 2, z + size).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x + size, y + size * 2, z + size).method_22915(r, g, b, a);
        buffer.method_22918(matrix, x + size, y + size * 2, z - size).method_22915(r, g, b, a);

        // Only the bottom and top faces are filled; the sides are shown by the outline drawn next.
        class_286.method_43433(buffer.method_60800());

        // Draw outline
        buffer = class_289.method_1348()
                .method_60827(class_293.class_5596.field_29344, class_290.field_1576);

        // The outline keeps the full alpha, unlike the halved fill.
        float outlineA = color.getAlpha() / 255f;

        // Bottom square
        buffer.method_22918(matrix, x - size, y, z - size).method_22915(r, g, b, outlineA);
        // Vertices are written in pairs, one pair per edge: four bottom, four top and four
        // vertical edges, 24 vertices in all.
        buffer.method_22918(matrix, x + size, y, z - size).method_22915(r, g, b, outlineA);

        buffer.method_22918(matrix, x + size, y, z - size).method_22915(r, g, b, outlineA);
        buffer.method_22918(matrix, x + size, y, z + size).method_22915(r, g, b, outlineA);

        buffer.method_22918(matrix, x + size, y, z + size).method_22915(r, g, b, outlineA);
        buffer.method_22918(matrix, x - size, y, z + size).method_22915(r, g, b, outlineA);

        buffer.method_22918(matrix, x - size, y, z + size).method_22915(r, g, b, outlineA);
        buffer.method_22918(matrix, x - size, y, z - size).method_22915(r, g, b, outlineA);

        // Top square
        buffer.method_22918(matrix, x - size, y + size * 2, z - size).method_22915(r, g, b, outlineA);
        buffer.method_22918(matrix, x + size, y + size * 2, z - size).method_22915(r, g, b, outlineA);

        buffer.method_22918(matrix, x + size, y + size * 2, z - size).method_22915(r, g, b, outlineA);
        buffer.method_22918(matrix, x + size, y + size * 2, z + size).method_22915(r, g, b, outlineA);

        buffer.method_22918(matrix, x + size, y + size * 2, z + size).method_22915(r, g, b, outlineA);
        buffer.method_22918(matrix, x - size, y + size * 2, z + size).method_22915(r, g, b, outlineA);

        buffer.method_22918(matrix, x - size, y + size * 2, z + size).method_22915(r, g, b, outlineA);
        buffer.method_22918(matrix, x - size, y + size * 2, z - size).method_22915(r, g, b, outlineA);

        // Vertical lines
        buffer.method_22918(matrix, x - size, y, z - size).method_22915(r, g, b, outlineA);
        buffer.method_22918(matrix, x - size, y + size * 2, z - size).method_22915(r, g, b, outlineA);

        buffer.method_22918(matrix, x + size, y, z - size).method_22915(r, g, b, outlineA);
        buffer.method_22918(matrix, x + size, y + size * 2, z - size).method_22915(r, g, b, outlineA);

        buffer.method_22918(matrix, x + size, y, z + size).method_22915(r, g, b, outlineA);
        buffer.method_22918(matrix, x + size, y + size * 2, z + size).method_22915(r, g, b, outlineA);

        buffer.method_22918(matrix, x - size, y, z + size).method_22915(r, g, b, outlineA);
        buffer.method_22918(matrix, x - size, y + size * 2, z + size).method_22915(r, g, b, outlineA);

        // The outline is a second batch submitted after the fill, so it is drawn over it.
        class_286.method_43433(buffer.method_60800());
    }

    /**
     * Carries one simulation result from calculateTrajectory to onGameRender.
     */
    private static class TrajectoryResult {
        final List<class_243> path;
        /**
         * Null when the simulation stopped without a hit; otherwise the hit point, which is also
         * the last entry of path.
         */
        final class_243 endPos;
        /**
         * True only when an entity, not a block, ended the path.
         */
        final boolean hitEntity;

        TrajectoryResult(List<class_243> path, class_243 endPos, boolean hitEntity) {
            this.path = path;
            this.endPos = endPos;
            this.hitEntity = hitEntity;
        }
    }

    /**
     * Moves the projectile from the player's position in fixed steps and records each point. Each
     * step ray-casts the segment to the next point for blocks and then entities; a hit appends the
     * exact hit point and stops. Returns null when the item has no branch or the class_1753 charge
     * is too low.
     */
    private TrajectoryResult calculateTrajectory(class_1799 itemStack, float yaw, float pitch) {
        class_1792 item = itemStack.method_7909();

        // Physics parameters for different projectile types
        float initialSpeed;
        float gravity;
        // Drag scales all three velocity parts every step for every item type; only speed and
        // gravity differ per branch.
        float drag = 0.99f;

        if (item instanceof class_1753) {
            // Calculate bow charge
            float charge = mc.field_1724.method_6048() / 20.0f;
            // If method_6048 returns 10, charge starts at 0.5, becomes (0.25 + 1.0) / 3 ≈ 0.417,
            // and speed is 1.25. A return of 20 gives exactly 1.0 and speed 3.0.
            charge = (charge * charge + charge * 2.0f) / 3.0f;

            if (charge > 1.0f) charge = 1.0f;
            // Values below 0.1 return null, so nothing is drawn. Solving (c² + 2c) / 3 = 0.1 gives
            // c ≈ 0.14, so method_6048 must return about 2.8 or more.
            if (charge < 0.1f) return null;

            initialSpeed = charge * 3.0f;
            gravity = 0.05f;
        } else if (item instanceof class_1764) {
            initialSpeed = 3.15f;
            gravity = 0.05f;
        } else if (item instanceof class_1835) {
            initialSpeed = 2.5f;
            gravity = 0.05f;
        } else if (item instanceof class_1823 || item instanceof class_1771 || item instanceof class_1776) {
            initialSpeed = 1.5f;
            gravity = 0.03f;
        } else if (item instanceof class_1779 || item instanceof class_1828 || item instanceof class_1803) {
            initialSpeed = 0.5f;
            gravity = 0.05f;
        } else if (item instanceof class_9239) {
            initialSpeed = 1.5f;
            // With zero gravity the path of class_9239 is a straight line, slowed only by drag.
            gravity = 0.0f;
        } else {
            return null;
        }

        // Get initial position
        double x = mc.field_1724.method_23317();
        // The start height is 0.1 below the player's base height plus what method_18381 returns
        // for the player's current method_18376 value.
        double y = mc.field_1724.method_23318() + mc.field_1724.method_18381(mc.field_1724.method_18376()) - 0.1;
        double z = mc.field_1724.method_23321();

        // Convert rotations to velocity
        double motionX = -class_3532.method_15374(yaw * (float) Math.PI / 180.0f) * class_3532.method_15362(pitch * (float) Math.PI / 180.0f);
        double motionY = -class_3532.method_15374(pitch * (float) Math.PI / 180.0f);
        double motionZ = class_3532.method_15362(yaw * (float) Math.PI / 180.0f) * class_3532.method_15362(pitch * (float) Math.PI / 180.0f);

        // Normalize and apply speed
        double norm = Math.sqrt(motionX * motionX + motionY * motionY + motionZ * motionZ);
        motionX = (motionX / norm) * initialSpeed;
        motionY = (motionY / norm) * initialSpeed;
        motionZ = (motionZ / norm) * initialSpeed;

        List<class_243> path = new ArrayList<>();
        class_243 endPos = null;
        boolean hitEntity = false;

        // Simulate trajectory
        for (int i = 0; i < 300; i++) {
            class_243 currentPos = new class_243(x, y, z);
            path.add(currentPos);

            // Predict next position
            class_243 nextPos = new class_243(x + motionX, y + motionY, z + motionZ);

            class_3965 blockHit = mc.field_1687.method_17742(new class_3959(
                    currentPos,
                    nextPos,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    mc.field_1724
            ));
            // A block hit ends the step there, so only entities before it are searched.
            boolean blocked = blockHit != null && blockHit.method_17783() == class_239.class_240.field_1332;
            class_243 stepEnd = blocked ? blockHit.method_17784() : nextPos;

            // Ray trace to check for entity hits
            class_3966 entityHit = class_1675.method_18075(
                    mc.field_1724,
                    currentPos,
                    stepEnd,
                    new class_238(currentPos.field_1352, currentPos.field_1351, currentPos.field_1350,
                            nextPos.field_1352, nextPos.field_1351, nextPos.field_1350).method_1014(1.0),
                    // predicate: only check living, hittable, non-spectator entities
                    (entity) -> !entity.method_7325() && entity.method_5863() && entity instanceof class_1309,
                    initialSpeed * initialSpeed * 10.0f
            );

            // Entities are checked before blocks; because stepEnd stops at a block, an entity
            // beyond the block in this same step is not found.
            if (entityHit != null) {
                hitEntity = true;
                endPos = entityHit.method_17784();
                path.add(endPos);
                break;
            }

            if (blocked) {
                endPos = blockHit.method_17784();
                path.add(endPos);
                break;
            }

            // Update position
            x += motionX;
            y += motionY;
            z += motionZ;

            // Apply drag, then gravity, after the move, as a projectile does
            motionX *= drag;
            motionY *= drag;
            motionZ *= drag;
            // With gravity 0.05 and vertical speed 0, the first step gives 0 × 0.99 − 0.05 =
            // −0.05, and the next gives −0.0495 − 0.05 = −0.0995.
            motionY -= gravity;

            // Stop if below world
            if (y < -64) break;
        }

        // The result is also returned when the step cap or the floor check (y below −64 after a
        // move) ended the loop, with endPos left null.
        return new TrajectoryResult(path, endPos, hitEntity);
    }
}
