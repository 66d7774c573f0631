// Stand-in for the Bukkit API: an online player.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final InetSocketAddress address;

	public Player(String name, InetSocketAddress address) {
		super(name);
		this.address = address;
	}

	// Offline-mode UUID
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8)); }

	public InetSocketAddress getAddress() { return address; }

	public void setOp(boolean op) {
		if (op)
			Bukkit.getServer().ops.add(getName());
		else
			Bukkit.getServer().ops.remove(getName());
	}

	/**
	 * Unlike Bukkit, this only drops the player from the online list; no quit event fires.
	 */
	public void kickPlayer(String message) {
		Bukkit.getOnlinePlayers().remove(this);
		System.out.println(getName() + " was kicked: " + message);
	}
}
