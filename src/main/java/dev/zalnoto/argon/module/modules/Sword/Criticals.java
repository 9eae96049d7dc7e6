package dev.zalnoto.argon.module.modules.Sword;

import dev.zalnoto.argon.event.events.PacketSendListener;
import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.util.Random;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1743;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_2824;
import net.minecraft.class_2828;
import net.minecraft.class_3966;

public final class Criticals extends dev.zalnoto.argon.module.Module implements TickListener, PacketSendListener {
	public Criticals() {
		super(
			EncryptedString.of("Criticals"),
			EncryptedString.of("Forces critical hits without jumping"),
			-1,
			Category.Sword
		);
		addSettings(
			mode, criticalChance, weaponOnly, onGroundOnly,
			noWater, noLadder, noBlinds, cooldown,
			waitForCooldown, requiredCooldown, packetOffset,
			miniJumpHeight, miniJumpDelay
		);
	}

	private final ModeSetting<CriticalMode> mode = new ModeSetting<>(
		EncryptedString.of("Mode"), CriticalMode.SMART, CriticalMode.class
	).setDescription(EncryptedString.of("Critical hit method"));

	private final NumberSetting criticalChance = new NumberSetting(
		EncryptedString.of("Critical Chance"), 1, 100, 70, 1
	).setDescription(EncryptedString.of("Chance to force critical hit (%)"));

	private final BooleanSetting weaponOnly = new BooleanSetting(
		EncryptedString.of("Weapon Only"), true
	).setDescription(EncryptedString.of("Only crit when holding a weapon"));

	private final BooleanSetting onGroundOnly = new BooleanSetting(
		EncryptedString.of("Ground Only"), true
	).setDescription(EncryptedString.of("Only force crits when on ground"));

	private final BooleanSetting noWater = new BooleanSetting(
		EncryptedString.of("No Water"), true
	).setDescription(EncryptedString.of("Don't crit in water"));

	private final BooleanSetting noLadder = new BooleanSetting(
		EncryptedString.of("No Ladder"), true
	).setDescription(EncryptedString.of("Don't crit on ladders/vines"));

	private final BooleanSetting noBlinds = new BooleanSetting(
		EncryptedString.of("No Blindness"), true
	).setDescription(EncryptedString.of("Don't crit with blindness effect"));

	private final NumberSetting cooldown = new NumberSetting(
		EncryptedString.of("Cooldown"), 0, 1000, 100, 10
	).setDescription(EncryptedString.of("Minimum time between forced crits (ms)"));

	private final BooleanSetting waitForCooldown = new BooleanSetting(
		EncryptedString.of("Wait Cooldown"), true
	).setDescription(EncryptedString.of("Only crit when attack cooldown is ready"));

	private final NumberSetting requiredCooldown = new NumberSetting(
		EncryptedString.of("Required Cooldown %"), 0.5, 1.0, 0.9, 0.05
	).setDescription(EncryptedString.of("Minimum attack cooldown for crit"));

	private final NumberSetting packetOffset = new NumberSetting(
		EncryptedString.of("Packet Offset"), 0.01, 0.5, 0.0625, 0.01
	).setDescription(EncryptedString.of("Y offset for packet mode"));

	private final NumberSetting miniJumpHeight = new NumberSetting(
		EncryptedString.of("Jump Height"), 0.1, 0.42, 0.25, 0.01
	).setDescription(EncryptedString.of("Jump height for mini-jump mode"));

	private final NumberSetting miniJumpDelay = new NumberSetting(
		EncryptedString.of("Jump Delay"), 0, 200, 50, 5
	).setDescription(EncryptedString.of("Delay after jump before attacking"));

	private final Random random = new Random();
	private long lastCritTime = 0;
	private boolean miniJumpPending = false;
	private long miniJumpStartTime = 0;
	private int critCount = 0;
	private int missCount = 0;

	@Override
	public void onEnable() {
		eventManager.add(TickListener.class, this);
		eventManager.add(PacketSendListener.class, this);
		miniJumpPending = false;
		super.onEnable();
	}

	@Override
	public void onDisable() {
		eventManager.remove(TickListener.class, this);
		eventManager.remove(PacketSendListener.class, this);
		miniJumpPending = false;
		super.onDisable();
	}

	@Override
	public void onTick() {
		if (mc.field_1724 == null || mc.field_1687 == null) return;

		// Handle mini-jump timing
		if (miniJumpPending && mode.getMode() == CriticalMode.MINI_JUMP) {
			long elapsed = System.currentTimeMillis() - miniJumpStartTime;
			if (elapsed >= miniJumpDelay.getValue() && !mc.field_1724.method_24828()) {
				// Reset after jump
				miniJumpPending = false;
			}
		}

		// Update suffix
		setSuffix(String.format("%d crits", critCount));
	}

	@Override
	public void onPacketSend(PacketSendListener.PacketSendEvent event) {
		if (mc.field_1724 == null || mc.field_1687 == null) return;

		if (!(event.packet instanceof class_2824 packet)) return;
		
		// Check if it's an attack packet
		if (!isAttackPacket(packet)) return;

		// Check if we should crit
		if (!shouldCrit()) {
			missCount++;
			return;
		}

		// Apply critical hit
		boolean performed = true;
		switch (mode.getMode()) {
			case PACKET -> performPacketCrit();
			case MINI_JUMP -> performed = performMiniJump();
			case SMART -> performed = performSmartCrit();
			case CHANCE -> performPacketCrit();
		}
		if (!performed) {
			missCount++;
			return;
		}

		// Update tracking
		lastCritTime = System.currentTimeMillis();
		critCount++;
	}

	private boolean isAttackPacket(class_2824 packet) {
		// Check if we're attacking an entity
		if (mc.field_1765 instanceof class_3966 entityHit) {
			class_1297 target = entityHit.method_17782();
			return target instanceof class_1309;
		}
		return false;
	}

	private boolean shouldCrit() {
		if (mc.field_1724 == null) return false;

		// Check cooldown
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastCritTime < cooldown.getValue()) {
			return false;
		}

		// Check weapon requirement
		if (weaponOnly.getValue() && !isHoldingWeapon()) {
			return false;
		}

		// Check ground requirement
		if (onGroundOnly.getValue() && !mc.field_1724.method_24828()) {
			return false;
		}

		// Check water requirement
		if (noWater.getValue() && mc.field_1724.method_5799()) {
			return false;
		}

		// Check ladder requirement
		if (noLadder.getValue() && mc.field_1724.method_6101()) {
			return false;
		}

		// Check blindness
		if (noBlinds.getValue() && mc.field_1724.method_6059(class_1294.field_5919)) {
			return false;
		}

		// Check cooldown timer
		if (waitForCooldown.getValue()) {
			float attackCooldown = mc.field_1724.method_7261(0.0F);
			if (attackCooldown < requiredCooldown.getValue()) {
				return false;
			}
		}

		// Check fall distance
		if (!mc.field_1724.method_24828() && mc.field_1724.field_6017 > 0) {
			return false;
		}

		// Check chance
		if (mode.getMode() == CriticalMode.CHANCE) {
			return random.nextInt(100) < criticalChance.getValue();
		}

		return true;
	}

	private void performPacketCrit() {
		if (mc.field_1724 == null || mc.method_1562() == null) return;

		// Send fake position packet slightly above
		double x = mc.field_1724.method_23317();
		double y = mc.field_1724.method_23318();
		double z = mc.field_1724.method_23321();
		double offset = packetOffset.getValue();

		// Send slightly elevated position
		mc.method_1562().method_52787(
			new class_2828.class_2829(x, y + offset, z, false)
		);

		// Send actual position
		mc.method_1562().method_52787(
			new class_2828.class_2829(x, y, z, false)
		);
	}

	private boolean performMiniJump() {
		if (mc.field_1724 == null) return false;

		// Start mini jump
		if (mc.field_1724.method_24828() && !miniJumpPending) {
			mc.field_1724.method_18800(
				mc.field_1724.method_18798().field_1352,
				miniJumpHeight.getValue(),
				mc.field_1724.method_18798().field_1350
			);
			miniJumpPending = true;
			miniJumpStartTime = System.currentTimeMillis();
			return true;
		}
		return false;
	}

	private boolean performSmartCrit() {
		if (mc.field_1724 == null) return false;

		// Horizontal speed
		double velocityMagnitude = Math.sqrt(
			mc.field_1724.method_18798().field_1352 * mc.field_1724.method_18798().field_1352 +
			mc.field_1724.method_18798().field_1350 * mc.field_1724.method_18798().field_1350
		);

		// Only use packet crit when nearly standing still on ground
		if (velocityMagnitude < 0.1 && mc.field_1724.method_24828()) {
			performPacketCrit();
			return true;
		}
		return false;
	}

	private boolean isHoldingWeapon() {
		if (mc.field_1724 == null) return false;

		return mc.field_1724.method_6047().method_7909() instanceof class_1829 ||
		       mc.field_1724.method_6047().method_7909() instanceof class_1743 ||
		       mc.field_1724.method_6047().method_7909() instanceof class_1835;
	}

	public int getCritCount() {
		return critCount;
	}

	public int getMissCount() {
		return missCount;
	}

	public void resetStats() {
		critCount = 0;
		missCount = 0;
	}

	public String getDisplayInfo() {
		int total = critCount + missCount;
		if (total == 0) return "0%";
		
		double rate = (critCount * 100.0) / total;
		return String.format("%.0f%%", rate);
	}

	public enum CriticalMode {
		PACKET,    // Send fake position packets on attack
		MINI_JUMP, // Small jump on attack
		SMART,     // Packet crit only when standing still on ground
		CHANCE     // Only crit based on chance percentage
	}
}
