// Stand-in Bukkit API: a player with permissions, place, game mode, effects, inventory and received messages.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
	public boolean op;
	public final Set<String> permissions = new HashSet<String>();
	public final List<String> messages = new ArrayList<String>();
	private final String name;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();
	private final Inventory inventory = new Inventory();

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() { return name; }
	public boolean isOp() { return op; }
	public boolean hasPermission(String node) { return op || permissions.contains(node); }

	@Override
	public void sendMessage(String message) {
		// Also echoes to standard output; Bukkit only delivers messages to the client.
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	/**
	 * Only replaces the location; Bukkit's teleport fires an event and returns a boolean.
	 */
	public void teleport(Location location) { this.location = location; }
	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
	public void addPotionEffect(PotionEffect effect) { effects.add(effect); }
	public void removePotionEffect(PotionEffectType type) { effects.removeIf(effect -> effect.getType() == type); }
	// A copy of the player's effects
	public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<PotionEffect>(effects); }
	public Inventory getInventory() { return inventory; }
}
