package dev.zalnoto.argon.module.modules.Sword;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.KeybindSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.KeyUtils;
import dev.zalnoto.argon.utils.MouseSimulation;

import net.minecraft.class_1268;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import org.lwjgl.glfw.GLFW;

public final class AutoDrain extends dev.zalnoto.argon.module.Module implements TickListener {
	public AutoDrain() {
		super(
			EncryptedString.of("Auto Drain"),
			EncryptedString.of("Drains enemies' liquids automatically"),
			-1,
			Category.Sword
		);
		addSettings(delay, range, lavaDrain, mouseSimulation, onKey, rotations, key, autoSwap, swapBack);
	}

	private final NumberSetting delay = new NumberSetting(
		EncryptedString.of("Delay"), 1, 10, 1, 0.1
	).setDescription(EncryptedString.of("Delay between drain attempts (ticks)"));

	private final NumberSetting range = new NumberSetting(
		EncryptedString.of("Range"), 1, 5, 3, 0.5
	).setDescription(EncryptedString.of("Range to detect liquid"));

	private final BooleanSetting lavaDrain = new BooleanSetting(
		EncryptedString.of("Lava"), true
	).setDescription(EncryptedString.of("Also drain lava"));

	private final BooleanSetting mouseSimulation = new BooleanSetting(
		EncryptedString.of("Mouse Simulation"), true
	).setDescription(EncryptedString.of("Simulate clicks while using"));

	private final BooleanSetting onKey = new BooleanSetting(
		EncryptedString.of("On Key"), true
	).setDescription(EncryptedString.of("Only drain when key is pressed"));

	private final ModeSetting<RotationMode> rotations = new ModeSetting<>(
		EncryptedString.of("Rotations"), RotationMode.MANUAL, RotationMode.class
	).setDescription(EncryptedString.of("MANUAL = look at block yourself, SILENT = auto rotate"));

	private final KeybindSetting key = new KeybindSetting(
		EncryptedString.of("Key"), GLFW.GLFW_KEY_V, false
	).setDescription(EncryptedString.of("Key to activate drain"));

	private final BooleanSetting autoSwap = new BooleanSetting(
		EncryptedString.of("Auto Swap"), true
	).setDescription(EncryptedString.of("Automatically swap to bucket"));

	private final BooleanSetting swapBack = new BooleanSetting(
		EncryptedString.of("Swap Back"), true
	).setDescription(EncryptedString.of("Swap back to previous slot after draining"));

	private int tickDelay = 0;
    private int previousSlot = -1;
    private float targetYaw = 0;
    private float targetPitch = 0;
    private boolean rotating = false;

    @Override
    public void onEnable() {
        eventManager.add(TickListener.class, this);
        tickDelay = 0;
        previousSlot = -1;
        rotating = false;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        eventManager.remove(TickListener.class, this);
        tickDelay = 0;
        rotating = false;
        
        // Swap back to previous slot
        if (previousSlot != -1 && mc.field_1724 != null) {
            mc.field_1724.method_31548().field_7545 = previousSlot;
            previousSlot = -1;
        }
        super.onDisable();
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Check key requirement
        if (onKey.getValue() && !KeyUtils.isKeyPressed(key.getKey())) {
        	return;
        }

        // Check delay
        if (tickDelay > 0) {
        	tickDelay--;
        	return;
        }

        // Check for a bucket in hand or hotbar
        if (!hasBucket()) return;

        if (rotations.getValue() == RotationMode.MANUAL) {
        	handleManualMode();
        } else {
        	handleSilentMode();
        }
    }

    private void handleManualMode() {
        // Manual mode - player looks at block themselves
        class_239 hitResult = mc.field_1765;
        
        if (hitResult instanceof class_3965 blockHit) {
            if (hitResult.method_17783() != class_239.class_240.field_1332) return;

            class_2338 pos = blockHit.method_17777().method_10093(blockHit.method_17780());
            
            // Check if the cell on the hit face holds a drainable liquid (the crosshair passes through fluids)
            if (isDrainableLiquid(pos)) {
            	swapToBucket();
            	interact();
            }
        }
    }

    private void handleSilentMode() {
        // Silent mode - scan for liquids around the player
        double maxRange = range.getValue();
        class_243 playerPos = mc.field_1724.method_33571();
        
        // Scan in a sphere around player
        int angleStep = 15; // degrees
        int verticalStep = 15; // degrees
        
        for (int pitch = -90; pitch <= 90; pitch += verticalStep) {
        	for (int yaw = 0; yaw < 360; yaw += angleStep) {
        		class_243 direction = getDirectionVector(yaw, pitch);
        		class_243 endPos = playerPos.method_1019(direction.method_1021(maxRange));
                
                class_3965 result = mc.field_1687.method_17742(new class_3959(
                    playerPos,
                    endPos,
                    class_3959.class_3960.field_17559,
                    class_3959.class_242.field_1345,
                    mc.field_1724
                ));

                if (result.method_17783() == class_239.class_240.field_1332) {
                	class_2338 pos = result.method_17777();
                    
                    if (isDrainableLiquid(pos)) {
                        // Found liquid, swap to bucket and interact
                    	swapToBucket();
                        
                        // Compute angles toward the liquid
                        double deltaX = pos.method_10263() + 0.5 - mc.field_1724.method_23317();
                        double deltaY = pos.method_10264() + 0.5 - (mc.field_1724.method_23318() + mc.field_1724.method_18381(mc.field_1724.method_18376()));
                        double deltaZ = pos.method_10260() + 0.5 - mc.field_1724.method_23321();
                        
                        double distance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
                        
                        targetYaw = (float) (Math.toDegrees(Math.atan2(deltaZ, deltaX)) - 90.0);
                        targetPitch = (float) -Math.toDegrees(Math.atan2(deltaY, distance));
                        
                        // Interact with item facing the liquid, then restore the look
                        float lookYaw = mc.field_1724.method_36454(), lookPitch = mc.field_1724.method_36455();
                        mc.field_1724.method_36456(targetYaw);
                        mc.field_1724.method_36457(targetPitch);
                        interact();
                        mc.field_1724.method_36456(lookYaw);
                        mc.field_1724.method_36457(lookPitch);
                        return;
                    }
                }
            }
        }
    }

    private boolean isDrainableLiquid(class_2338 pos) {
        if (mc.field_1687 == null) return false;

        class_2680 blockState = mc.field_1687.method_8320(pos);
        class_2248 block = blockState.method_26204();

        // Check water
        if (block == class_2246.field_10382) return true;
        
        // Check lava if enabled
        if (lavaDrain.getValue() && block == class_2246.field_10164) return true;

        return false;
    }

    private void interact() {
        if (mc.field_1724 == null || mc.field_1724.method_6047().method_7909() != class_1802.field_8550) return;

        // Interact with item (use bucket on liquid)
        mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);

        // Mouse simulation if enabled
        if (mouseSimulation.getValue()) {
        	MouseSimulation.mouseClick(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        }

        // Reset delay
        tickDelay = delay.getValueInt();

        // Swap back to previous slot if enabled
        if (swapBack.getValue() && previousSlot != -1) {
            mc.field_1724.method_31548().field_7545 = previousSlot;
            previousSlot = -1;
        }
    }

    private class_243 getDirectionVector(float yaw, float pitch) {
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(yaw);
        
        double x = -Math.cos(pitchRad) * Math.sin(yawRad);
        double y = -Math.sin(pitchRad);
        double z = Math.cos(pitchRad) * Math.cos(yawRad);
        
        return new class_243(x, y, z);
    }

    private boolean hasBucket() {
        if (mc.field_1724 == null) return false;

        // Check main hand
        if (mc.field_1724.method_6047().method_7909() == class_1802.field_8550) {
            return true;
        }

        // Check hotbar
        for (int i = 0; i < 9; i++) {
            if (mc.field_1724.method_31548().method_5438(i).method_7909() == class_1802.field_8550) {
                return true;
            }
        }

        return false;
    }

    private void swapToBucket() {
        if (mc.field_1724 == null) return;

        // Check if already holding bucket
        if (mc.field_1724.method_6047().method_7909() == class_1802.field_8550) return;

        if (!autoSwap.getValue()) return;

        // Find bucket in hotbar
        for (int i = 0; i < 9; i++) {
            if (mc.field_1724.method_31548().method_5438(i).method_7909() == class_1802.field_8550) {
                previousSlot = mc.field_1724.method_31548().field_7545;
                mc.field_1724.method_31548().field_7545 = i;
                return;
            }
        }
    }

    private int findBucketSlot() {
        if (mc.field_1724 == null) return -1;

        // Find bucket in hotbar
        for (int i = 0; i < 9; i++) {
            if (mc.field_1724.method_31548().method_5438(i).method_7909() == class_1802.field_8550) {
                return i;
            }
        }
        return -1;
    }

    public enum RotationMode {
    	MANUAL,
    	SILENT
    }
}
