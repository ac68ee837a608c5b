// Stand-in Bukkit API: the plug-in base class, with config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private File configFile;
	private FileConfiguration config;

	// Called by the server before onEnable
	public final void init(File dataFolder) { configFile = new File(dataFolder, "config.yml"); }

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	// Loads config.yml the first time, when it exists
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			if (configFile.exists()) config.load(configFile);
		}
		return config;
	}

	public void saveConfig() { getConfig().save(configFile); }
}
