// Stand-in Bukkit API: an item stack, a material and its meta; AIR has no meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
		if (type != Material.AIR) meta = new ItemMeta();
	}

	public ItemMeta getItemMeta() { return meta; }
	public void setItemMeta(ItemMeta meta) { this.meta = meta; }

	@Override
	public String toString() { return type + (meta == null ? "" : " \"" + meta.getDisplayName() + "\""); }
}
