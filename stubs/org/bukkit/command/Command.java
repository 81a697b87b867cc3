// Stand-in for the Minecraft server's API: a command as the server hands it to a plug-in.
package org.bukkit.command;

public class Command
{
	private final String name;

	public Command(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
