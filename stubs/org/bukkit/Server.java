// Stand-in for the Minecraft server: loads the plug-in and runs the commands one player types.
package org.bukkit;

import java.util.Arrays;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
	public static void main(String[] args) throws Exception
	{
		FileConfiguration description = new FileConfiguration(Server.class.getResourceAsStream("/plugin.yml"));
		// Unlike a real server, this builds the plug-in with its no-argument constructor and skips
		// onLoad before onEnable.
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		plugin.onEnable();
		Player player = new Player(new UUID(0, 1), Arrays.asList(args).contains("op"));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine())
		{
			String[] words = in.nextLine().trim().split(" +");
			if (description.contains("commands." + words[0]))
			{
				plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
			else
			{
				player.sendMessage("Unknown command");
			}
		}
		plugin.onDisable();
	}
}
