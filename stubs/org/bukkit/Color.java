// Stand-in Bukkit API: the colours Main names.
package org.bukkit;

public enum Color {
	ORANGE, YELLOW, PURPLE, RED
}
