package dev.zalnoto.argon.module.modules.misc;

import dev.zalnoto.argon.event.events.PacketReceiveListener;
import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.Module;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.ModeSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.module.setting.StringSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2663;
import net.minecraft.class_3966;
import net.minecraft.class_742;

public final class MessageAura extends Module implements TickListener, PacketReceiveListener {
	public enum TriggerMode {
		Kill,
		Death,
		Totem,
		Interval,
		OnEnable
	}
	
	private final ModeSetting<TriggerMode> triggerMode = new ModeSetting<>(
		EncryptedString.of("Trigger"),
		TriggerMode.Kill,
		TriggerMode.class
	).setDescription(EncryptedString.of("When to send messages"));
	
	private final StringSetting customMessage = new StringSetting(
		EncryptedString.of("Message"),
		"gg {player}"
	).setDescription(EncryptedString.of("Use {player} for player name, {health} for your health"));
	
	private final BooleanSetting randomize = new BooleanSetting(
		EncryptedString.of("Randomize"),
		false
	).setDescription(EncryptedString.of("Use multiple messages separated by |"));
	
	private final NumberSetting delay = new NumberSetting(
		EncryptedString.of("Delay"),
		0, 100, 10, 1
	).setDescription(EncryptedString.of("Ticks to wait before sending message"));
	
	private final NumberSetting interval = new NumberSetting(
		EncryptedString.of("Interval"),
		20, 12000, 200, 20
	).setDescription(EncryptedString.of("Interval in ticks for Interval mode (20 ticks = 1 second)"));
	
	private final BooleanSetting antiSpam = new BooleanSetting(
		EncryptedString.of("Anti Spam"),
		true
	).setDescription(EncryptedString.of("Prevents sending duplicate messages"));
	
	private final NumberSetting killRange = new NumberSetting(
		EncryptedString.of("Kill Range"),
		3, 20, 10, 1
	).setDescription(EncryptedString.of("Range to detect kills"));
	
	private int tickCounter = 0;
	private int delayTicks = 0;
	private String lastMessage = "";
	private String pendingMessage = null;
	private int previousTotemCount = 0;
	private final Random random = new Random();
	private final Map<UUID, Float> playerHealthMap = new HashMap<>();
	private final Map<UUID, String> playerNameMap = new HashMap<>();
	private final Set<UUID> recentlyMessaged = new HashSet<>();
	private int messageCooldown = 0;
	private boolean wasDeadLastTick = false;
	private class_1297 lastAttackedEntity = null;
	private long lastAttackTime = 0;
	
	public MessageAura() {
		super(
			EncryptedString.of("Message Aura"),
			EncryptedString.of("Automatically sends messages based on events"),
			-1,
			Category.MISC
		);
		addSettings(triggerMode, customMessage, randomize, delay, interval, antiSpam, killRange);
	}
	
	@Override
	public void onEnable() {
		eventManager.add(TickListener.class, this);
		eventManager.add(PacketReceiveListener.class, this);
		tickCounter = 0;
		delayTicks = 0;
		messageCooldown = 0;
		lastMessage = "";
		playerHealthMap.clear();
		playerNameMap.clear();
		recentlyMessaged.clear();
		wasDeadLastTick = false;
		
		if (mc.field_1724 != null) {
			previousTotemCount = getTotemCount();
		}
		
		// For OnEnable mode, schedule a message
		if (triggerMode.getMode() == TriggerMode.OnEnable) {
			scheduleMessage(null);
		}
		
		super.onEnable();
	}
	
	@Override
	public void onDisable() {
		eventManager.remove(TickListener.class, this);
		eventManager.remove(PacketReceiveListener.class, this);
		playerHealthMap.clear();
		playerNameMap.clear();
		recentlyMessaged.clear();
		super.onDisable();
	}
	
	@Override
	public void onTick() {
		if (mc.field_1724 == null || mc.field_1687 == null) return;
		
		// Handle message cooldown
		if (messageCooldown > 0) {
			messageCooldown--;
			if (messageCooldown <= 0) {
				recentlyMessaged.clear();
				lastMessage = "";
			}
		}
		
		// Handle pending messages
		if (pendingMessage != null) {
			if (delayTicks > 0) {
				delayTicks--;
				return;
			}
			sendMessage(pendingMessage);
			pendingMessage = null;
			messageCooldown = 40; // 2 second cooldown after sending
		}
		
		// Interval mode
		if (triggerMode.getMode() == TriggerMode.Interval) {
			tickCounter++;
			if (tickCounter >= interval.getValue()) {
				scheduleMessage(null);
				tickCounter = 0;
			}
		}
		
		// Kill detection
		if (triggerMode.getMode() == TriggerMode.Kill) {
			checkForKills();
		}
		
		// Death detection
		if (triggerMode.getMode() == TriggerMode.Death) {
			boolean isDead = mc.field_1724.method_29504();
			if (isDead && !wasDeadLastTick) {
				scheduleMessage(null);
			}
			wasDeadLastTick = isDead;
		}
		
		// Totem pop detection
		if (triggerMode.getMode() == TriggerMode.Totem) {
			int currentTotemCount = getTotemCount();
			if (currentTotemCount < previousTotemCount) {
				scheduleMessage(null);
			}
			previousTotemCount = currentTotemCount;
		}
		
		// Track last attacked entity
		if (mc.field_1765 instanceof class_3966 entityHit) {
			if (mc.field_1690.field_1886.method_1434()) {
				class_1297 target = entityHit.method_17782();
				if (target instanceof class_1657) {
					lastAttackedEntity = target;
					lastAttackTime = System.currentTimeMillis();
				}
			}
		}
	}
	
	@Override
	public void onPacketReceive(PacketReceiveEvent event) {
		if (mc.field_1687 == null || mc.field_1724 == null) return;
		
		// Detect kills via entity status packets
		if (triggerMode.getMode() == TriggerMode.Kill && event.packet instanceof class_2663 statusPacket) {
			// Status 3 = death
			if (statusPacket.method_11470() == 3) {
				class_1297 entity = statusPacket.method_11469(mc.field_1687);
				if (entity instanceof class_1657 player && entity != mc.field_1724) {
					double distance = mc.field_1724.method_5739(player);
					if (distance <= killRange.getValue()) {
						// Check if we attacked this player recently
						boolean isOurKill = false;
						if (lastAttackedEntity != null && lastAttackedEntity.equals(entity)) {
							// We attacked this player recently
							if (System.currentTimeMillis() - lastAttackTime < 5000) { // 5 second window
								isOurKill = true;
							}
						}
						// Or if we're very close to them
						if (distance <= 5) {
							isOurKill = true;
						}
						
						if (isOurKill && !recentlyMessaged.contains(player.method_5667())) {
							scheduleMessage(player.method_5477().getString());
							recentlyMessaged.add(player.method_5667());
						}
					}
				}
			}
		}
	}
	
	private void checkForKills() {
		if (mc.field_1687 == null || mc.field_1724 == null) return;
		
		// Get current players
		List<class_742> currentPlayers = mc.field_1687.method_18456();
		Set<UUID> currentPlayerIds = new HashSet<>();
		
		// Check each player
		for (class_742 player : currentPlayers) {
			if (player == mc.field_1724) continue;
			
			UUID playerId = player.method_5667();
			currentPlayerIds.add(playerId);
			float currentHealth = player.method_6032();
			String playerName = player.method_5477().getString();
			
			// Check if player died
			if (playerHealthMap.containsKey(playerId)) {
				float previousHealth = playerHealthMap.get(playerId);
				
				// If health was positive and now is 0
				if (previousHealth > 0 && currentHealth <= 0) {
					double distance = mc.field_1724.method_5739(player);
					if (distance <= killRange.getValue() && !recentlyMessaged.contains(playerId)) {
						scheduleMessage(playerName);
						recentlyMessaged.add(playerId);
					}
				}
			}
			
			// Update health tracking
			playerHealthMap.put(playerId, currentHealth);
			playerNameMap.put(playerId, playerName);
		}
		
		// Check for players that disappeared (might have died)
		Set<UUID> removedPlayers = new HashSet<>(playerHealthMap.keySet());
		removedPlayers.removeAll(currentPlayerIds);
		
		for (UUID removedId : removedPlayers) {
			Float lastHealth = playerHealthMap.get(removedId);
			String playerName = playerNameMap.get(removedId);
			
			// If they had low health and we attacked them, count it as a kill
			if (lastHealth != null && lastHealth <= 2 && playerName != null) {
				if (lastAttackedEntity != null && lastAttackedEntity.method_5667().equals(removedId)) {
					if (System.currentTimeMillis() - lastAttackTime < 3000) { // 3 second window for disconnects
						if (!recentlyMessaged.contains(removedId)) {
							scheduleMessage(playerName);
							recentlyMessaged.add(removedId);
						}
					}
				}
			}
			
			playerHealthMap.remove(removedId);
			playerNameMap.remove(removedId);
		}
	}
	
	private void scheduleMessage(String playerName) {
		String message = getMessage(playerName);
		
		// Anti-spam check
		if (antiSpam.getValue() && message.equals(lastMessage)) {
			return;
		}
		
		pendingMessage = message;
		delayTicks = (int) delay.getValue();
		lastMessage = message;
	}
	
	private void sendMessage(String message) {
		if (mc.field_1724 == null || mc.method_1562() == null) return;
		
		// Send the message directly through the network handler
		mc.field_1724.field_3944.method_45729(message);
	}
	
	private String getMessage(String playerName) {
		String message = customMessage.getValue();
		
		// Handle randomization
		if (randomize.getValue() && message.contains("|")) {
			String[] messages = message.split("\\|");
			message = messages[random.nextInt(messages.length)].trim();
		}
		
		// Replace placeholders
		if (playerName != null) {
			message = message.replace("{player}", playerName);
		} else {
			message = message.replace("{player}", "someone");
		}
		
		if (mc.field_1724 != null) {
			message = message.replace("{health}", String.format("%.1f", mc.field_1724.method_6032()));
		}
		
		return message;
	}
	
	private int getTotemCount() {
		if (mc.field_1724 == null) return 0;
		
		int count = 0;
		for (int i = 0; i < mc.field_1724.method_31548().method_5439(); i++) {
			if (mc.field_1724.method_31548().method_5438(i).method_7909().toString().contains("totem")) {
				count += mc.field_1724.method_31548().method_5438(i).method_7947();
			}
		}
		return count;
	}
}
