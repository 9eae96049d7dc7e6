package dev.zalnoto.argon.module.modules.misc;

import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.mixin.MinecraftClientAccessor;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.KeyUtils;
import dev.zalnoto.argon.utils.MathUtils;
import dev.zalnoto.argon.utils.MouseSimulation;

import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_239;
import net.minecraft.class_3965;

import org.lwjgl.glfw.GLFW;

public final class FastPlace extends Module implements TickListener {
	private final BooleanSetting blocksOnly = new BooleanSetting(EncryptedString.of("Blocks Only"), false);
	private final NumberSetting speed = new NumberSetting(EncryptedString.of("Speed"), 0, 100, 100, 1).setDescription(EncryptedString.of("The chance (percent) to place each tick."));
	private final BooleanSetting clickSimulation = new BooleanSetting(EncryptedString.of("Click Simulation"), false);
	private final BooleanSetting zeroCooldown = new BooleanSetting(EncryptedString.of("Zero Cooldown"), true);
	private final NumberSetting clicksPerTick = new NumberSetting(EncryptedString.of("Clicks Per Tick"), 1, 10, 1, 1);
	private final BooleanSetting disableOnCrystal = new BooleanSetting(EncryptedString.of("Disable HitCrystal"), false).setDescription(EncryptedString.of("Pauses FastPlace while you are breaking crystals."));
	private final BooleanSetting disableAnchors = new BooleanSetting(EncryptedString.of("Disable Anchors"), false);
	private final BooleanSetting disableGlowstone = new BooleanSetting(EncryptedString.of("Disable Glowstone"), true);
	private final BooleanSetting disableObsidian = new BooleanSetting(EncryptedString.of("Disable Obsidian"), false);

	public FastPlace() {
		super(EncryptedString.of("FastPlace"), EncryptedString.of("Places Blocks faster"), -1, Category.MISC);
		addSettings(blocksOnly, speed, clickSimulation, zeroCooldown, clicksPerTick, disableOnCrystal, disableAnchors, disableGlowstone, disableObsidian);
	}
	
	@Override
	public void onEnable() {
		super.onEnable();
		eventManager.add(TickListener.class, this);		
	}
	
	@Override
	public void onDisable() {
		super.onDisable();
		eventManager.remove(TickListener.class, this);
		if (mc != null) ((MinecraftClientAccessor)mc).setItemUseCooldown(4);
	}
	
	@Override
	public void onTick() {
		if (mc.field_1724 == null || mc.field_1687 == null) return;

		if (disableOnCrystal.getValue() && KeyUtils.isKeyPressed(GLFW.GLFW_MOUSE_BUTTON_LEFT)
			&& mc.field_1724.method_6047().method_7909() != class_1802.field_8301) return;
		class_1792 item = mc.field_1724.method_6047().method_7909();
		if ((disableAnchors.getValue() && item == class_1802.field_23141)
			|| (disableGlowstone.getValue() && item == class_1802.field_8801)
			|| (disableObsidian.getValue() && item == class_1802.field_8281)
			|| (blocksOnly.getValue() && !(item instanceof class_1747))) return;

		if (zeroCooldown.getValue()) {
			((MinecraftClientAccessor)mc).setItemUseCooldown(0);
		}

		if (KeyUtils.isKeyPressed(GLFW.GLFW_MOUSE_BUTTON_RIGHT)) {
			if (MathUtils.randomDouble(0, 100) > speed.getValue()) return;

			for (int i = 0; i < clicksPerTick.getValueInt(); i++) {
				if (clickSimulation.getValue())
					MouseSimulation.mouseClick(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
				else if (!(mc.field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332
						&& mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hit).method_23665()))
					mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
			}
		}
	}
}
