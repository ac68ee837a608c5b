/*
 * Tests the plug-in end to end through the Server in stubs, which enables it on a folder and turns
 * joins, quits and chat lines into events and commands; the tests then check players, the world
 * and config.yml. Settings changed with set go into the live configuration, so they apply to the
 * next event without a restart. restart stops the plug-in and builds a new Server on the same
 * folder, proving that data survived on disk. Server keeps players by name, so a Player fetched
 * before an event still shows what the event did to it, until the next restart.
 */
package me.DorviTia.OnJoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

// Main as the stand-in server in stubs/ loads it
class MainTest {
	/**
	 * JUnit makes a new empty directory for each test, so no config.yml carries over between
	 * tests.
	 */
	@TempDir
	File root;
	Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(root);
	}

	// A new server on the same folder, and the player as it knows them
	Player restart(String name) throws Exception {
		// The new Server reads config.yml again and starts with an empty player map, so Player
		// objects from before no longer receive anything; callers must use the returned one.
		server.stop();
		server = new Server(root);
		return server.player(name);
	}

	void set(String path, Object value) {
		server.plugin.getConfig().set(path, value);
	}

	/**
	 * Adds one permission node besides moving the player; the empty node passed later in
	 * commandRefusalsAndWrongInput adds nothing of use, so there the call only moves them.
	 */
	Player at(String name, double x, double y, double z, float yaw, float pitch, String permission) {
		Player player = server.player(name);
		player.teleport(new Location(server.world, x, y, z, yaw, pitch));
		player.permissions.add(permission);
		return player;
	}

	/**
	 * Throws IndexOutOfBoundsException if the player has received no message yet.
	 */
	static String last(Player player) {
		return player.messages.get(player.messages.size() - 1);
	}

	@Test
	void enableWritesEveryKeyAndReadsEditsBack() throws Exception {
		Path file = root.toPath().resolve("plugins/SpawnOnJoin/config.yml");
		String text = new String(Files.readAllBytes(file), "UTF-8");
		Map<String, Object> config = new Yaml().load(text);
		// The configuration keeps insertion order, so this string also pins the order in which the
		// plug-in adds its defaults.
		assertEquals("[OnJoinMessage, Potions, Enable-Firework, Gamemode, Chat-disabled, Op-Can-Speak, OnJoinItems, setlocation]", config.keySet().toString());
		assertEquals("&4Welcome to the server!", config.get("OnJoinMessage"));

		// Flips two Gamemode flags in the saved text; SURVIVAL after the restart shows that values
		// on disk win over the defaults.
		Files.write(file, text.replace("Survival: false", "Survival: true").replace("Adventure: true", "Adventure: false").getBytes("UTF-8"));
		restart("Alex");
		assertEquals(GameMode.SURVIVAL, server.join("Alex").getGameMode());
	}

	@Test
	void setspawnThenSpawnAfterRestart() throws Exception {
		Player steve = at("Steve", 10.5, 64, -3.2, 45.7f, 10, "SpawnOnJoin.setspawn");
		server.chat("Steve", "/setspawn");
		// Block coordinates are floored, so z -3.2 is reported as -4, while yaw 45.7 is printed
		// unrounded.
		assertEquals(Arrays.asList("Spawn set to: 10, 64, -4", "Yaw: 45.7", "Pitch: 10.0"), steve.messages);

		steve = restart("Steve");
		server.chat("Steve", "/SPAWN");
		// After the restart the yaw reads 45.0 where 45.7 was set, while x, y and z keep their
		// decimals; the capitals in /SPAWN check that command names match ignoring case.
		assertEquals("10.5 64.0 -3.2 45.0 10.0", steve.getLocation().toString());
	}

	@Test
	void setlocationThenLocationAfterRestart() throws Exception {
		Player steve = at("Steve", 1, 2, 3, 90, -20, "SpawnOnJoin.setlocation");
		server.chat("Steve", "/setlocation Home");
		assertEquals("§aYou have created a location named Home", last(steve));

		steve = restart("Steve");
		steve.permissions.add("SpawnOnJoin.location");
		server.chat("Steve", "/location Home");
		assertEquals("§6Teleporting to Home...", last(steve));
		assertEquals("1.0 2.0 3.0 90.0 -20.0", steve.getLocation().toString());
	}

	@Test
	void commandRefusalsAndWrongInput() {
		String refusal = "§4You do not have permission to use this command";
		Player guest = server.player("Guest");
		server.chat("Guest", "/setspawn");
		assertEquals(refusal, last(guest));
		server.chat("Guest", "/setlocation Home");
		assertEquals(refusal, last(guest));

		Player admin = at("Admin", 0, 0, 0, 0, 0, "SpawnOnJoin.setlocation");
		admin.op = true;
		// The two missing-name replies differ only in colour code, §c here and §4 for /location.
		server.chat("Admin", "/setlocation");
		assertEquals("§cYou have to add a name to the location", last(admin));
		server.chat("Admin", "/location");
		assertEquals("§4You have to add a name to the location", last(admin));
		server.chat("Admin", "/location Home");
		assertEquals("§4The location you chose does not exist!", last(admin));

		server.chat("Admin", "/setlocation Home");
		// Moves Admin to 5, 5, 5, so an overwrite would store an XCoord of 5; 0 afterwards shows
		// that the first Home is kept.
		at("Admin", 5, 5, 5, 0, 0, "");
		server.chat("Admin", "/setlocation Home");
		assertEquals("§4This location already exists", last(admin));
		assertEquals(0, server.plugin.getConfig().getDouble("setlocation.Home.XCoord"));
	}

	@Test
	void joinWithDefaultConfig() {
		at("Admin", 7, 70, 7, 0, 0, "SpawnOnJoin.setspawn");
		server.chat("Admin", "/setspawn");
		set("OnJoinMessage", "&4Hi %Player%");

		Player alex = server.join("Alex");
		// The join sends Alex to the spawn set above, gives SPEED with duration Integer.MAX_VALUE
		// and amplifier 0, sets ADVENTURE, and sends the message with %Player% filled in and &
		// turned into §.
		assertEquals("7.0 70.0 7.0 0.0 0.0", alex.getLocation().toString());
		assertEquals("[SPEED 2147483647 0]", alex.getActivePotionEffects().toString());
		assertEquals(GameMode.ADVENTURE, alex.getGameMode());
		assertEquals("§4Hi Alex", last(alex));
	}

	@Test
	void joinFillsTheHotbar() {
		set("OnJoinItems.Item1.Itemid", 276);
		set("OnJoinItems.Item1.Displayname", "&bSword");
		set("OnJoinItems.Item5.Itemid", 345);
		set("OnJoinItems.Item9.Itemid", 1);
		set("OnJoinItems.Item9.Displayname", "Rock");
		server.join("Alex");
		// Item1 to Item9 land in hotbar slots 0 to 8, and unset items are AIR, which has no meta
		// and so no quoted name. Item5, which has no Displayname, shows an empty name, and "Rock"
		// has no & code and stays as it is.
		assertTrue(server.info("Alex").endsWith("hotbar DIAMOND_SWORD \"§bSword\" AIR AIR AIR COMPASS \"\" AIR AIR AIR STONE \"Rock\""));
	}

	@Test
	void joinRules() throws Exception {
		set("Potions", Arrays.asList(1, "99", 8));
		// Saved and reloaded so that the mixed list is read back from disk.
		server.plugin.saveConfig();
		Player alex = restart("Alex");
		server.join("Alex");
		// The string "99" gets through getIntegerList as 99 but matches no effect type, so only
		// ids 1 and 8 end up active.
		assertEquals("[SPEED 2147483647 0, JUMP 2147483647 0]", alex.getActivePotionEffects().toString());
		assertTrue(alex.messages.contains("§chello"));

		set("Gamemode.Survival", true);
		set("Gamemode.Creative", true);
		set("Gamemode.Adventure", false);
		// With Survival and Creative both true, the result is CREATIVE; once Spectator is also
		// true, it is SPECTATOR.
		assertEquals(GameMode.CREATIVE, server.join("Bo").getGameMode());
		set("Gamemode.Spectator", true);
		assertEquals(GameMode.SPECTATOR, server.join("Cy").getGameMode());

		assertTrue(server.world.entities.isEmpty());
		set("Enable-Firework", true);
		server.join("Dee");
		// The meta text is the firework's builder calls in order, with power 1.
		assertEquals("[flicker false trail true BALL BALL_LARGE color ORANGE color YELLOW fade PURPLE fade RED] power 1", ((Firework) server.world.entities.get(0)).getFireworkMeta().toString());
	}

	@Test
	void quitClearsEffects() {
		Player alex = server.join("Alex");
		assertFalse(alex.getActivePotionEffects().isEmpty());
		// The quit must remove every effect; the stored Player is checked again, which works
		// because players are kept after they quit.
		server.quit("Alex");
		assertTrue(alex.getActivePotionEffects().isEmpty());
	}

	@Test
	void chatRules() {
		assertTrue(server.chat("Guest", "hi"));
		set("Chat-disabled", true);
		// false means the chat event was cancelled and nothing was broadcast.
		assertFalse(server.chat("Guest", "hi"));
		server.player("Helper").permissions.add("SpawnOnJoin.chat");
		assertTrue(server.chat("Helper", "hi"));

		server.player("Admin").op = true;
		assertTrue(server.chat("Admin", "hi"));
		set("Op-Can-Speak", false);
		// The op is silenced here even though the stub's hasPermission grants ops every node.
		assertFalse(server.chat("Admin", "hi"));
	}
}
