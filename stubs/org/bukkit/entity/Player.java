// Stand-in for the Minecraft server's API: a player, whose messages show on standard output.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
	private final UUID id;
	private final boolean op;

	public Player(UUID id, boolean op)
	{
		this.id = id;
		this.op = op;
	}

	public UUID getUniqueId()
	{
		return id;
	}

	public void sendMessage(String message)
	{
		System.out.println(message);
	}

	// Every permission is granted to operators only.
	public boolean hasPermission(String permission)
	{
		return op;
	}
}
