package dev.zalnoto.argon.module.modules.misc;

import dev.zalnoto.argon.event.events.AttackListener;
import dev.zalnoto.argon.event.events.PacketReceiveListener;
import dev.zalnoto.argon.event.events.PacketSendListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;
import dev.zalnoto.argon.utils.TimerUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2663;
import net.minecraft.class_2797;

public final class AutoGG extends Module implements PacketSendListener, PacketReceiveListener, AttackListener {
	private final BooleanSetting autoGG = new BooleanSetting(EncryptedString.of("Auto GG"), true)
			.setDescription(EncryptedString.of("Automatically say GG when you win"));
	private final BooleanSetting autoL = new BooleanSetting(EncryptedString.of("Auto L"), true)
			.setDescription(EncryptedString.of("Automatically say L when you kill someone"));
	private final NumberSetting ggMode = new NumberSetting(EncryptedString.of("GG Mode"), 0, 2, 0, 1)
			.setDescription(EncryptedString.of("0=Random, 1=First, 2=Custom"));
	private final NumberSetting lMode = new NumberSetting(EncryptedString.of("L Mode"), 0, 2, 0, 1)
			.setDescription(EncryptedString.of("0=Random, 1=First, 2=Custom"));
	private final NumberSetting delay = new NumberSetting(EncryptedString.of("Delay"), 0, 5000, 1000, 50)
			.setDescription(EncryptedString.of("Delay before sending message (ms)"));
	private final BooleanSetting antiSpam = new BooleanSetting(EncryptedString.of("Anti Spam"), true)
			.setDescription(EncryptedString.of("Prevent sending duplicate messages"));
	
	private final TimerUtils timer = new TimerUtils();
	private final Random random = new Random();
	private String lastMessage = "";
	private boolean hasSentGG = false;
	private class_1297 lastAttacked;
	private long lastAttackTime;
	
	// GG Messages
	private final List<String> ggMessages = Arrays.asList(
		"gg", "GG", "Good game!", "gg wp", "GG WP", "good game well played", "ggs", "that was fun gg"
	);
	
	// L Messages
	private final List<String> lMessages = Arrays.asList(
		"L", "l", "ez", "EZ", "L bozo", "sit", "down", "L player", "better luck next time"
	);
	
	public AutoGG() {
		super(EncryptedString.of("Auto GG"), EncryptedString.of("Automatically sends messages on kill/win"), -1, Category.MISC);
		addSettings(autoGG, autoL, ggMode, lMode, delay, antiSpam);
	}
	
	@Override
	public void onEnable() {
		eventManager.add(PacketSendListener.class, this);
		eventManager.add(PacketReceiveListener.class, this);
		eventManager.add(AttackListener.class, this);
		resetGGFlag();
		super.onEnable();
	}
	
	@Override
	public void onDisable() {
		eventManager.remove(PacketSendListener.class, this);
		eventManager.remove(PacketReceiveListener.class, this);
		eventManager.remove(AttackListener.class, this);
		super.onDisable();
	}
	
	@Override
	public void onPacketSend(PacketSendEvent event) {
		if (mc.field_1724 == null || mc.field_1687 == null) return;
		
		if (autoL.getValue()) {
			if (event.packet instanceof class_2797) {
			}
		}
	}
	
	@Override
	public void onAttack(AttackEvent event) {
		lastAttacked = event.getTarget();
		lastAttackTime = System.currentTimeMillis();
	}
	
	@Override
	public void onPacketReceive(PacketReceiveEvent event) {
		if (mc.field_1724 == null || mc.field_1687 == null) return;
		// Status 3: a player the user attacked in the last 5 seconds died. While others are still alive it is a
		// kill, else the game is won.
		if (event.packet instanceof class_2663 status && status.method_11470() == 3
				&& status.method_11469(mc.field_1687) instanceof class_1657 killed && killed == lastAttacked
				&& System.currentTimeMillis() - lastAttackTime < 5000) {
			if (mc.field_1687.method_18456().stream().anyMatch(p -> p != mc.field_1724 && p != killed && !p.method_29504())) {
				onPlayerKill(killed.method_5477().getString());
			} else {
				onGameEnd(true);
			}
		}
	}
	
	public void onPlayerKill(String playerName) {
		if (!autoL.getValue() || !timer.hasReached(delay.getValue())) return;
		
		String message = getRandomMessage(lMessages, lMode.getValueInt());
		
		if (antiSpam.getValue() && message.equals(lastMessage)) return;
		
		sendMessage(message);
		lastMessage = message;
		timer.reset();
	}
	
	public void onGameEnd(boolean won) {
		if (!autoGG.getValue() || !timer.hasReached(delay.getValue())) return;
		if (hasSentGG) return; // Prevent spam
		
		String message = getRandomMessage(ggMessages, ggMode.getValueInt());
		
		if (antiSpam.getValue() && message.equals(lastMessage)) return;
		
		sendMessage(message);
		lastMessage = message;
		hasSentGG = true;
		timer.reset();
	}
	
	private String getRandomMessage(List<String> messages, int mode) {
		return switch (mode) {
			case 0 -> messages.get(random.nextInt(messages.size())); // Random
			case 1 -> messages.get(0); // First
			case 2 -> "gg"; // Custom
			default -> messages.get(0);
		};
	}
	
	private void sendMessage(String message) {
		if (mc.field_1724 == null) return;
		
		new Thread(() -> {
			try {
				Thread.sleep((long) delay.getValue());
				mc.execute(() -> {
					if (mc.field_1724 != null) {
						mc.field_1724.field_3944.method_45729(message);
					}
				});
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}).start();
	}
	
	public void resetGGFlag() {
		hasSentGG = false;
	}
}
