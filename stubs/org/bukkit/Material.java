// Stand-in Bukkit API: a few materials under their numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), DIAMOND_SWORD(276), COMPASS(345);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	// null for an id it doesn't know
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}
}
