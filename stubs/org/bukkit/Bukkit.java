// Stand-in Bukkit API: the static entry point, handing calls to the stand-in Server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static Server server;

	public static Logger getLogger() { return server.logger; }

	public static PluginManager getPluginManager() { return server.pluginManager; }

	public static boolean dispatchCommand(CommandSender sender, String commandLine) { return server.dispatchCommand(sender, commandLine); }
}
