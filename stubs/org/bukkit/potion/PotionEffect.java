// Stand-in Bukkit API: a potion effect.
package org.bukkit.potion;

import java.util.Objects;

public class PotionEffect {
	private final String description;

	// A null type throws NullPointerException
	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		description = Objects.requireNonNull(type) + " " + duration + " " + amplifier;
	}

	@Override
	public String toString() { return description; }
}
