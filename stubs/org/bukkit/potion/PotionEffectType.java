// Stand-in Bukkit API: a few potion effect types under their numeric ids.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED(1), SLOW(2), JUMP(8);

	private final int id;

	PotionEffectType(int id) {
		this.id = id;
	}

	// null for an id it doesn't know
	public static PotionEffectType getById(int id) {
		for (PotionEffectType type : values()) {
			if (type.id == id) return type;
		}
		return null;
	}
}
