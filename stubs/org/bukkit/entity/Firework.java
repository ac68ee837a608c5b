// Stand-in Bukkit API: a firework; logs its meta when set.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework {
	private FireworkMeta meta = new FireworkMeta();

	public FireworkMeta getFireworkMeta() { return meta; }

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
		Bukkit.getLogger().info("Firework " + meta);
	}

	// Nothing burns here
	public void setFireTicks(int ticks) {}
}
