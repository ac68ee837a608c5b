// Stand-in Bukkit API: a potion effect.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final String description;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		if (type == null) throw new IllegalArgumentException("no effect type");
		this.type = type;
		description = type + " " + duration + " " + amplifier;
	}

	public PotionEffectType getType() { return type; }

	/**
	 * Fields separated by spaces, unlike Bukkit's PotionEffect text.
	 */
	@Override
	public String toString() { return description; }
}
