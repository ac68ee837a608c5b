/*
 * Bukkit plugin that sends players to a saved spawn point when they join, keeps named teleport
 * points, and controls chat by operator status and permission. onEnable registers this same object
 * as the event listener, writes default config keys through setupConfig, and reads the potion list
 * once. The join handlers then run the spawn command as the joining player, which goes through
 * onCommand, before applying potions, a firework, a game mode, a greeting and nine hotbar items.
 * Every command and handler shares the plugin's config, so coordinates saved by one command are
 * read by the others.
 */
package me.DorviTia.OnJoin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener{
	
	// Variables and objects
	private List<Integer> potionIntegers = new ArrayList<Integer>();
	
	/**
	 * Join greeting as read from config at enable time.
	 */
	private String OnJoinMessage;
	
	
	// Registers the event listeners and loads the config
	@Override
	public void onEnable() {
		// Listener registration happens before the config is read, but no event can use the config
		// until onEnable returns.
		Bukkit.getLogger().info("SpawnOnJoin Loading...");
		Bukkit.getPluginManager().registerEvents (this, this);	
		this.setupConfig();	
		// Read only after setupConfig so the Potions default exists; the default list holds the
		// string "1", which the integer list read turns into the number 1.
		potionIntegers = this.getConfig().getIntegerList("Potions");	
		
		// Copied from the config that setupConfig has just saved.
		OnJoinMessage = this.getConfig().getString("OnJoinMessage");
	}
	
	@Override
	public void onDisable() {
		Bukkit.getLogger().info("SpawnOnJoin Disabling...");
	}
	
	public void setupConfig() {
		// Defaults registered here are written into the file only because copyDefaults(true) is
		// set below and saveConfig runs at the end, so this must be called before any key is read.
		FileConfiguration config = getConfig();
		// Original config
		config.addDefault("OnJoinMessage", "&4Welcome to the server!");
		// Stored as a list of strings, not integers.
		config.addDefault("Potions", Arrays.asList("1"));
		config.addDefault("Enable-Firework", false);
		
		//Gamemode Config
		config.addDefault("Gamemode.Survival", false);
		config.addDefault("Gamemode.Creative", false);
		// Adventure is the only game mode switched on by default.
		config.addDefault("Gamemode.Adventure", true);
		config.addDefault("Gamemode.Spectator", false);
		
		//Non-op chat disabled
		config.addDefault("Chat-disabled", false);
		// Ops may talk by default even when chat is disabled for others.
		config.addDefault("Op-Can-Speak", true);
		
		
		//inventory items
		config.addDefault("OnJoinItems.Item1.Displayname", "");
		// Item entries get only a display name default; their Itemid keys are never added, so they
		// read as 0 unless set by hand.
		config.addDefault("OnJoinItems.Item2.Displayname", "");
		config.addDefault("OnJoinItems.Item3.Displayname", "");
		config.addDefault("OnJoinItems.Item4.Displayname", "");
		config.addDefault("OnJoinItems.Item5.Displayname", "");
		config.addDefault("OnJoinItems.Item6.Displayname", "");
		config.addDefault("OnJoinItems.Item7.Displayname", "");
		config.addDefault("OnJoinItems.Item8.Displayname", "");
		config.addDefault("OnJoinItems.Item9.Displayname", "");
		
		//Setting location section
		config.addDefault("setlocation", "");
		
		// original config
		config.options().copyDefaults(true);
		
		// These three keys are set again explicitly if contains reports them missing, on top of
		// the copied defaults.
		if(!config.contains("Potions")) {
			config.set("Potions", Arrays.asList("1"));
		}
		if(!config.contains("Enable-Firework")) {
			config.set("Enable-Firework", false);
		}
		if(!config.contains("OnJoinMessage")) {
			config.set("OnJoinMessage", "&4Welcome to the server!");
		}
		
		// Persists the defaults so admins can edit the file.
		saveConfig();
		
	}
	
	/**
	 * Dispatches on the label typed, so the four commands setspawn, spawn, setlocation and
	 * location share this one method; any other label falls through and still returns true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Every command needs a player, so the console gets the usage text
		if(!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player) sender;
		
		// Saves the player's exact position and view direction but not the world, so spawn is
		// always resolved in the world of whoever uses it.
		if (label.equalsIgnoreCase("setspawn")) {
			if(player.hasPermission("SpawnOnJoin.setspawn")) {
				getConfig().set("SpawnLocation.XCoord", player.getLocation().getX());
				getConfig().set("SpawnLocation.YCoord", player.getLocation().getY());
				getConfig().set("SpawnLocation.ZCoord", player.getLocation().getZ());
				getConfig().set("SpawnLocation.Yaw", player.getLocation().getYaw());
				getConfig().set("SpawnLocation.Pitch", player.getLocation().getPitch());
				// The message shows block coordinates, so 10.7, 64.0, -3.2 is reported as 10, 64,
				// -4.
				player.sendMessage("Spawn set to: " + player.getLocation().getBlockX() + ", " + player.getLocation().getBlockY() + ", " + player.getLocation().getBlockZ());
				player.sendMessage("Yaw: " + player.getLocation().getYaw());
				player.sendMessage("Pitch: " + player.getLocation().getPitch());
				saveConfig();
			}else {
				player.sendMessage(ChatColor.DARK_RED + "You do not have permission to use this command");
			}
		}else if (label.equalsIgnoreCase("spawn")) {
				// Yaw and pitch are read back with getInt, so a stored yaw of 90.7 turns into 90;
				// if setspawn was never used, each getDouble returns 0 and the player goes to 0,
				// 0, 0.
				Location location = new Location(player.getWorld(), getConfig().getDouble("SpawnLocation.XCoord"), getConfig().getDouble("SpawnLocation.YCoord"), getConfig().getDouble("SpawnLocation.ZCoord"), getConfig().getInt("SpawnLocation.Yaw"), getConfig().getInt("SpawnLocation.Pitch"));
				player.teleport(location);
		} else if (label.equalsIgnoreCase("setlocation")) {
			if (player.hasPermission("SpawnOnJoin.setlocation")) {
				// Exactly one argument is handled; two or more arguments do nothing and send no
				// message.
				if (args.length == 0) {
					player.sendMessage(ChatColor.RED + "You have to add a name to the location");
				}else if(args.length == 1) {
					// Variable setting for check
					boolean location_exists = false;
					ConfigurationSection section = getConfig().getConfigurationSection("setlocation");
					
					// The section is absent while no location has been saved yet
					if(section != null) {
						// Only top-level keys count, and the comparison is case-sensitive, so
						// "Home" and "home" can both be saved.
						for(String key : section.getValues(false).keySet()) {
							if(args[0].equals(key)) {
								location_exists = true;
							}
						}
					}
					
					if(location_exists) {
						player.sendMessage(ChatColor.DARK_RED + "This location already exists");
					}else {
						// The name becomes part of the config path, so each location gets its own
						// subsection under setlocation.
						getConfig().set("setlocation." + args[0] + ".XCoord", player.getLocation().getX());
						getConfig().set("setlocation." + args[0] + ".YCoord", player.getLocation().getY());
						getConfig().set("setlocation." + args[0] + ".ZCoord", player.getLocation().getZ());
						getConfig().set("setlocation." + args[0] + ".Yaw", player.getLocation().getYaw());
						getConfig().set("setlocation." + args[0] + ".Pitch", player.getLocation().getPitch());
						saveConfig();
						player.sendMessage(ChatColor.GREEN + "You have created a location named " + args[0]);
						}
					}	
				}else {
					player.sendMessage(ChatColor.DARK_RED +"You do not have permission to use this command");
				}
		} else if(label.equalsIgnoreCase("location")) {
			if(player.hasPermission("SpawnOnJoin.location")){
				if(args.length == 0) { 
					player.sendMessage(ChatColor.DARK_RED +"You have to add a name to the location");
				} else if (args.length == 1) {
					boolean valid_location = false;
					// Looks the name up the same way setlocation stores it.
					ConfigurationSection section = getConfig().getConfigurationSection("setlocation");
					
					if(section != null) {
						for(String key : section.getValues(false).keySet()) {
							if(args[0].equals(key)) {
								// On a match the player is teleported in their current world, with
								// yaw and pitch truncated to whole numbers as for spawn.
								player.sendMessage(ChatColor.GOLD + "Teleporting to " + args[0] + "...");
			
								Location location = new Location(player.getWorld(), getConfig().getDouble("setlocation." + args[0] + ".XCoord"), getConfig().getDouble("setlocation." + args[0] + ".YCoord"), getConfig().getDouble("setlocation." + args[0] + ".ZCoord"), getConfig().getInt("setlocation." + args[0] + ".Yaw"), getConfig().getInt("setlocation." + args[0] + ".Pitch"));
								player.teleport(location);
								// The flag decides whether the not-found message below is sent
								// after the loop.
								valid_location = true;
								}
							}
					}
					
					if(!valid_location) {
						player.sendMessage(ChatColor.DARK_RED + "The location you chose does not exist!");
						}
					}
				}
			}
		
		// Returning true keeps Bukkit from printing the usage text for any player command.
		return true;
	}
	
	
	//Player show effects class
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		// Runs the spawn command as the player, going through onCommand and not through permission
		// checks in this method, so joining players land on the saved spawn.
		Bukkit.dispatchCommand(e.getPlayer(), "spawn");
		
		//loops through the potions section in the config
		for (Integer potion : potionIntegers) {
			try {
				// Each effect lasts Integer.MAX_VALUE ticks at amplifier 0, that is level I, until
				// onPlayerQuit removes it.
				player.addPotionEffect(new PotionEffect(PotionEffectType.getById(potion), Integer.MAX_VALUE, 0));
				
			}catch(IllegalArgumentException ex) {
				player.sendMessage(ChatColor.RED + "hello");
			}
		}
		
		//Firework code
		if(getConfig().getBoolean("Enable-Firework")){
			// Fires at the join location with power 1, combining two burst shapes, two colours and
			// two fade colours in one effect.
			Firework f = e.getPlayer().getWorld().spawn(e.getPlayer().getLocation(),Firework.class);
			FireworkMeta fm = f.getFireworkMeta();
			fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.BALL).with(FireworkEffect.Type.BALL_LARGE).withColor(Color.ORANGE).withColor(Color.YELLOW).withFade(Color.PURPLE).withFade(Color.RED).build()); 
			fm.setPower(1);
			// The firework meta is changed on a local copy and only takes effect once set back
			// here.
			f.setFireTicks(20);
			f.setFireworkMeta(fm);
		}
		
		// Gamemode part
		
		// Survival if statement
		if(getConfig().getBoolean("Gamemode.Survival")) {
			player.setGameMode(GameMode.SURVIVAL);
		}
		//Creative if statement
		if(getConfig().getBoolean("Gamemode.Creative")) {
			player.setGameMode(GameMode.CREATIVE);
		}
		//Adventure if statement
		if(getConfig().getBoolean("Gamemode.Adventure")) {
			player.setGameMode(GameMode.ADVENTURE);
		}
		//Spectator if statement
		if(getConfig().getBoolean("Gamemode.Spectator")) {
			player.setGameMode(GameMode.SPECTATOR);
		}
		
		// Every ampersand becomes a section sign and %Player% becomes the name, so "&4Welcome
		// %Player%" for Alex becomes "§4Welcome Alex".
		player.sendMessage(getConfig().getString("OnJoinMessage").replaceAll("&", "§").replace("%Player%", player.getName()));
		
}
	
	//Player leave class
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		// Also issues the effect clear command as the leaving player, so whether it runs depends
		// on that player's own command rights.
		Bukkit.dispatchCommand(player, "effect " + player.getName() + " clear");
		// The effects come as a copy, so each is removed from the player
		for(PotionEffect effect : player.getActivePotionEffects()) {
			// This removal does not depend on the command above succeeding.
			player.removePotionEffect(effect.getType());
		}
		
	}

	//Player chat class, triggers function when a player speaks in chat
	@EventHandler
	public void onPlayerChat(PlayerChatEvent chat) {
		// The outcome depends on three inputs: op status, the SpawnOnJoin.chat permission and two
		// config switches.
		Player player = chat.getPlayer();
		
		
		// Checks if player if operator and if so and the config it is unable, it will cancel
		if(!player.isOp()) {
			// A non-op without the permission is silenced only while Chat-disabled is true.
			if(!player.hasPermission("SpawnOnJoin.chat")) {
				//If the players are unable to for some reason of staff chat temporarily disabled
				if(getConfig().getBoolean("Chat-disabled")) {
					chat.setCancelled(true);
				}else if (!getConfig().getBoolean("Chat-disabled")) {
					chat.setCancelled(false);
				}
			}else if(player.hasPermission("SpawnOnJoin.chat")) {
				// A non-op with the permission is always allowed, even when chat is disabled.
				chat.setCancelled(false);
			}
		}else if(player.isOp()) {
			// Ops ignore Chat-disabled and are governed only by Op-Can-Speak.
			if(!getConfig().getBoolean("Op-Can-Speak")) {
				chat.setCancelled(true);
			}else if(getConfig().getBoolean("Op-Can-Speak")) {
				chat.setCancelled(false);
			}
		}
	}
	
	// On Player join inventory item class
	@EventHandler
	public void giveJoinItems(PlayerJoinEvent e) {
		// Handles the same join event as onPlayerJoin; each of the nine identical blocks below
		// reads OnJoinItems.ItemN and puts it in hotbar slot N minus 1, replacing what was there.
		Player p = e.getPlayer();
		//One
		String Displayname = ChatColor.translateAlternateColorCodes('&', getConfig().getString("OnJoinItems.Item1.Displayname")); 
		Integer id = getConfig().getInt("OnJoinItems.Item1.Itemid"); 
		Inventory pi = p.getInventory();
		ItemStack one = new ItemStack(Material.getMaterial(id));
		ItemMeta meta = one.getItemMeta();
		// Items without meta, such as air, keep no custom name; the null meta is then passed
		// straight back.
		if(meta != null) { meta.setDisplayName(Displayname); }
		one.setItemMeta(meta);
		pi.setItem(0, one);
		//Two
		String Displayname1 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("OnJoinItems.Item2.Displayname")); 
		Integer id1 = getConfig().getInt("OnJoinItems.Item2.Itemid"); 
		Inventory pi1 = p.getInventory();
		ItemStack two = new ItemStack(Material.getMaterial(id1));
		ItemMeta meta1 = two.getItemMeta();
		if(meta1 != null) { meta1.setDisplayName(Displayname1); }
		two.setItemMeta(meta1);
		pi1.setItem(1, two);
		//Three
		String Displayname2 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("OnJoinItems.Item3.Displayname")); 
		Integer id2 = getConfig().getInt("OnJoinItems.Item3.Itemid"); 
		Inventory pi2 = p.getInventory();
		ItemStack three = new ItemStack(Material.getMaterial(id2));
		ItemMeta meta2 = three.getItemMeta();
		if(meta2 != null) { meta2.setDisplayName(Displayname2); }
		three.setItemMeta(meta2);
		pi2.setItem(2, three);
		//Four
		String Displayname3 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("OnJoinItems.Item4.Displayname")); 
		Integer id3 = getConfig().getInt("OnJoinItems.Item4.Itemid"); 
		Inventory pi3 = p.getInventory();
		ItemStack four = new ItemStack(Material.getMaterial(id3));
		ItemMeta meta3 = four.getItemMeta();
		if(meta3 != null) { meta3.setDisplayName(Displayname3); }
		four.setItemMeta(meta3);
		pi3.setItem(3, four);
		//Five
		String Displayname4 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("OnJoinItems.Item5.Displayname")); 
		Integer id4 = getConfig().getInt("OnJoinItems.Item5.Itemid"); 
		Inventory pi4 = p.getInventory();
		ItemStack five = new ItemStack(Material.getMaterial(id4));
		ItemMeta meta4 = five.getItemMeta();
		if(meta4 != null) { meta4.setDisplayName(Displayname4); }
		five.setItemMeta(meta4);
		pi4.setItem(4, five);
		//Six
		String Displayname5 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("OnJoinItems.Item6.Displayname")); 
		Integer id5 = getConfig().getInt("OnJoinItems.Item6.Itemid"); 
		Inventory pi5 = p.getInventory();
		ItemStack six = new ItemStack(Material.getMaterial(id5));
		ItemMeta meta5 = six.getItemMeta();
		if(meta5 != null) { meta5.setDisplayName(Displayname5); }
		six.setItemMeta(meta5);
		pi5.setItem(5, six);
		//Seven
		String Displayname6 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("OnJoinItems.Item7.Displayname")); 
		Integer id6 = getConfig().getInt("OnJoinItems.Item7.Itemid"); 
		Inventory pi6 = p.getInventory();
		ItemStack seven = new ItemStack(Material.getMaterial(id6));
		ItemMeta meta6 = seven.getItemMeta();
		if(meta6 != null) { meta6.setDisplayName(Displayname6); }
		seven.setItemMeta(meta6);
		pi6.setItem(6, seven);
		//Eight
		String Displayname7 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("OnJoinItems.Item8.Displayname")); 
		Integer id7 = getConfig().getInt("OnJoinItems.Item8.Itemid"); 
		Inventory pi7 = p.getInventory();
		ItemStack eight = new ItemStack(Material.getMaterial(id7));
		ItemMeta meta7 = eight.getItemMeta();
		if(meta7 != null) { meta7.setDisplayName(Displayname7); }
		eight.setItemMeta(meta7);
		pi7.setItem(7, eight);
		//Nine
		String Displayname8 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("OnJoinItems.Item9.Displayname")); 
		Integer id8 = getConfig().getInt("OnJoinItems.Item9.Itemid"); 
		Inventory pi8 = p.getInventory();
		ItemStack nine = new ItemStack(Material.getMaterial(id8));
		ItemMeta meta8 = nine.getItemMeta();
		if(meta8 != null) { meta8.setDisplayName(Displayname8); }
		nine.setItemMeta(meta8);
		// Slot 8 is the last hotbar slot, matching Item9.
		pi8.setItem(8, nine);
	}
	
}
