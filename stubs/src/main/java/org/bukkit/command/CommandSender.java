// Stand-in for the Bukkit API: the console, and the base of a player.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
	private final String name;

	public CommandSender(String name) { this.name = name; }

	public String getName() { return name; }

	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

	public boolean isOp() { return Bukkit.getServer().ops.contains(name); }

	// No permission plug-in runs: undeclared permissions belong to ops.
	public boolean hasPermission(String permission) { return isOp(); }
}
