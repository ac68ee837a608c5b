// Stand-in Bukkit API: a player inventory; slots 0 to 8 are the hotbar.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] items = new ItemStack[36];

	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack item) { items[slot] = item; }
}
