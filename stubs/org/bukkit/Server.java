// Stand-in for a game server, not a real one: loads the plug-in that plugin.yml names and runs a line console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final Logger logger = Logger.getLogger("Server");
	public final PluginManager pluginManager = new PluginManager();
	public final World world = new World();
	public final JavaPlugin plugin;
	private final Map<String, Object> commands;
	private final Map<String, Player> players = new HashMap<String, Player>();

	// Creates the class that plugin.yml names, with the data folder plugins/<name>/ under root, and enables it
	@SuppressWarnings("unchecked")
	public Server(File root) throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(root, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public void stop() { plugin.onDisable(); }

	// Players are kept after they quit, as a server keeps player data
	public Player player(String name) {
		Player player = players.get(name);
		if (player == null) players.put(name, player = new Player(name, new Location(world, 0, 0, 0, 0, 0)));
		return player;
	}

	public Player join(String name) {
		Player player = player(name);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(String name) { pluginManager.callEvent(new PlayerQuitEvent(player(name))); }

	// Text that starts with / is the player's command; other text is broadcast unless a handler cancels it
	public boolean chat(String name, String text) {
		if (text.startsWith("/")) return dispatchCommand(player(name), text.substring(1));
		PlayerChatEvent event = new PlayerChatEvent(player(name));
		pluginManager.callEvent(event);
		if (!event.isCancelled()) System.out.println("<" + name + "> " + text);
		return !event.isCancelled();
	}

	// Finds the command under its plugin.yml name, ignoring case; a command the plug-in doesn't declare returns false
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		for (String name : commands.keySet()) {
			if (name.equalsIgnoreCase(words[0])) return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		return false;
	}

	public String info(String name) {
		Player player = player(name);
		String hotbar = "";
		for (int slot = 0; slot < 9; slot++) {
			hotbar += " " + player.getInventory().getItem(slot);
		}
		return name + " at " + player.getLocation() + ", " + player.getGameMode() + ", effects " + player.getActivePotionEffects() + ", hotbar" + hotbar;
	}

	// The console: join, quit, op, perm, move, chat and info lines, until stop or the end of input
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			try {
				switch (words[0]) {
				case "join": server.join(words[1]); break;
				case "quit": server.quit(words[1]); break;
				case "op": server.player(words[1]).op = true; break;
				case "perm": server.player(words[1]).permissions.add(words[2]); break;
				case "move": server.player(words[1]).teleport(new Location(server.world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6]))); break;
				case "chat": server.chat(words[1], line.trim().split(" +", 3)[2]); break;
				case "info": System.out.println(server.info(words[1])); break;
				default: System.out.println("Unknown line; see README.md");
				}
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		server.stop();
	}
}
