package dev.zalnoto.argon.module;

import dev.zalnoto.argon.utils.EncryptedString;

public enum Category {
	Sword(EncryptedString.of("Sword")), 
	Crystal(EncryptedString.of("Crystal")),
	Mace(EncryptedString.of("Mace")), 
	Donut(EncryptedString.of("Donut")),
	MISC(EncryptedString.of("Misc")),
	VISUALS(EncryptedString.of("Visuals")), 
	CLIENT(EncryptedString.of("Alcyone")),
	CONFIG(EncryptedString.of("Configs"));

	
	public final CharSequence name;
	
	Category(CharSequence name) {
		this.name = name;
	}
}
