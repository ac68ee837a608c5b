// Stand-in Bukkit API: chat, broadcast unless a handler cancels it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChatEvent extends PlayerEvent {
	private boolean cancelled;

	public PlayerChatEvent(Player player) { super(player); }

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
