// Stand-in Bukkit API: a command that plugin.yml declares; Main reads none of its members.
package org.bukkit.command;

public class Command {
}
