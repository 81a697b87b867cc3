// Stand-in for the Minecraft server's API: a plug-in with its data folder, config.yml and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin
{
	private FileConfiguration config;

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		return false;
	}

	public File getDataFolder()
	{
		return new File("plugins", new FileConfiguration(getClass().getResourceAsStream("/plugin.yml")).getString("name"));
	}

	public Logger getLogger()
	{
		return Logger.getLogger(getDataFolder().getName());
	}

	private File configFile()
	{
		return new File(getDataFolder(), "config.yml");
	}

	// While config.yml is missing, the one packed with the plug-in answers.
	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig()
	{
		try
		{
			config = new FileConfiguration(configFile().exists() ? Files.newInputStream(configFile().toPath()) : getClass().getResourceAsStream("/config.yml"));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Unlike Bukkit, which creates the data folder first and declares no checked exception, this
	 * copy throws an IOException when the folder is missing.
	 */
	public void saveDefaultConfig() throws IOException
	{
		if (!configFile().exists())
		{
			Files.copy(getClass().getResourceAsStream("/config.yml"), configFile().toPath());
		}
	}

	public void saveConfig()
	{
		try
		{
			config.save(configFile());
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
