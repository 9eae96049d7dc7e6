package dev.zalnoto.argon.module.modules.Sword;

import dev.zalnoto.argon.event.events.AttackListener;
import dev.zalnoto.argon.event.events.TickListener;
import dev.zalnoto.argon.module.Category;
import dev.zalnoto.argon.module.setting.BooleanSetting;
import dev.zalnoto.argon.module.setting.NumberSetting;
import dev.zalnoto.argon.utils.EncryptedString;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2848;

public class AutoWTap extends dev.zalnoto.argon.module.Module implements TickListener, AttackListener {
	   private final NumberSetting chance = new NumberSetting(EncryptedString.of("Chance"), 0.0, 100.0, 100.0, 1.0);
	   private final NumberSetting delay = new NumberSetting(EncryptedString.of("Delay (ms)"), 0.0, 200.0, 50.0, 10.0);
	   private final BooleanSetting playersOnly = new BooleanSetting(EncryptedString.of("Players Only"), true);
	   
	   private long wTapTime = 0L;

	   public AutoWTap() {
	      super(EncryptedString.of("W-Tap"), EncryptedString.of("Resets sprint for more knockback"), -1, Category.Sword);
	      this.addSettings(this.chance, this.delay, this.playersOnly);
	   }

	   @Override
	   public void onEnable() {
	      eventManager.add(TickListener.class, this);
	      eventManager.add(AttackListener.class, this);
	      super.onEnable();
	   }

	   @Override
	   public void onDisable() {
	      eventManager.remove(TickListener.class, this);
	      eventManager.remove(AttackListener.class, this);
	      super.onDisable();
	   }

	   @Override
	   public void onAttack(AttackListener.AttackEvent event) {
	      if(mc.field_1724 != null && mc.field_1724.method_5624()) {
	         class_1297 target = event.getTarget();
	         if(this.playersOnly.getValue() && !(target instanceof class_1657)) {
	            return;
	         } else {
	            if(Math.random() * 100.0D <= this.chance.getValue()) {
	               wTapTime = System.currentTimeMillis() + this.delay.getValueLong();
	            }
	         }
	      }
	   }

	   @Override
	   public void onTick() {
	      if(mc.field_1724 != null && wTapTime != 0L) {
	         long now = System.currentTimeMillis();
	         if(now >= wTapTime) {
	            mc.method_1562().method_52787(new class_2848(mc.field_1724, class_2848.class_2849.field_12985));
	            mc.method_1562().method_52787(new class_2848(mc.field_1724, class_2848.class_2849.field_12981));
	            wTapTime = 0L;
	         }
	      }
	   }
	}
