/*
 * Runs a Bukkit plugin that gives players a forum invitation key stored in a MySQL table. onEnable
 * reads the database settings from config.yml, makes sure the config file exists and opens a JDBC
 * connection held in a static field. openConnection reuses that connection while it stays valid
 * and reconnects otherwise. The /forum command shows help, returns a key (first from the config
 * cache under the player's UUID, otherwise from the database, which it then caches), reloads the
 * config or prints the forum link.
 */
package com.cynera.InvitationSystem;

import com.mysql.jdbc.Connection;
import com.mysql.jdbc.Statement;

import java.io.File;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	private String host,port,database,username,password;
	/**
	 * Shared by every call through openConnection, so the command handler and getKey use one
	 * connection until it goes invalid.
	 */
	private static Connection connection;
	String key;
	public String prefix = color("&7[&aForumInvites&7] ");
	
	/**
	 * Turns '&' colour codes into Minecraft formatting codes, so "&aText" becomes green text.
	 */
	public static String color(String message) 
	{
		return ChatColor.translateAlternateColorCodes('&', message);
	}
	
	@Override
	/**
	 * Loads config and loads database.
	 */
	public void onEnable() 
	{
		FileConfiguration config = this.getConfig();
		getLogger().info("Plugin enabled correctly!");
		host = config.getString("Database.Host");
		port = config.getString("Database.Port");
		database = config.getString("Database.DBName");
		username = config.getString("Database.User");
		password = config.getString("Database.Password");

		createConfig();
		try 
		{
			getLogger().info("Connecting database...");
			openConnection();
		} 
		catch (ClassNotFoundException e) 
		{
			getLogger().info("DataBase failed to connect!");
		} 
		catch (SQLException e) 
		{
			getLogger().info("DataBase failed to connect!");
		}
	}
	
	@Override
	public void onDisable() 
	{
		getLogger().info("Plugin disabled correctly!");
	}
	
	public void createConfig() 
	{		
		try 
		{
			if (!this.getDataFolder().exists()) 
			{
				this.getDataFolder().mkdirs();
			}
			File file = new File(this.getDataFolder(), "config.yml");
			if(!file.exists())
			{
				this.getLogger().info("Config.yml not found, creating!");
				this.saveDefaultConfig();
			}
			else
			{
				this.getLogger().info("Config.yml found, loading!");
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public Connection openConnection() throws SQLException, ClassNotFoundException
	{
		// isValid waits at most one second; a closed or stale connection fails this check and a
		// new one is opened.
		if (connection != null && connection.isValid(1)) 
		{ 
			return connection; 
		}
	    
		Class.forName("com.mysql.jdbc.Driver");
		connection = (Connection) DriverManager.getConnection("jdbc:mysql://" + this.host + ":" + this.port + "/"
	      + this.database, this.username, this.password);
	    return connection;
	}
	
	/**
	 * Extracts a key from database and returns it.
	 * It also checks if key is activated and if the configured forum username matches the key's member.
	 * @return the active key of the configured forum user, or null if there is none
	 * @throws SQLException if the database query fails
	 */
	public String getKey() throws SQLException, ClassNotFoundException
	{
		Statement st = (Statement) openConnection().createStatement();
		String query = "SELECT * FROM smf_invites;";
		ResultSet rs = st.executeQuery(query);
		
		// Scans rows in query order and returns the first key whose member_name matches the
		// configured Database.ForumUsername and whose active column is 1. The match is on that one
		// configured name, not on the requesting player.
		while (rs.next()) 
		{
			String member = rs.getString("member_name");
			if(member.equals(this.getConfig().getString("Database.ForumUsername")))
			{
				if(rs.getInt("active") == 1)
				{
					return rs.getString("key");
				}
			}
		}
		return null;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{		
		if(cmd.getName().equalsIgnoreCase("forum"))
		{
			if(args.length == 0)
			{
				sender.sendMessage(color("&4----------------------------------------------------"));
				sender.sendMessage(color("&eUse &5/forum key &eto get your &4KEY"));
				sender.sendMessage(color("&eUse &5/forum link &eto get the forum's link"));
				sender.sendMessage(color("&4----------------------------------------------------"));
				return true;
			}
			// A sender that is not a Player, such as the console, skips this branch and gets no
			// reply for "key".
			if(args[0].equalsIgnoreCase("key") && sender instanceof Player)
			{
				Player p = (Player) sender;
				String pUUID = p.getUniqueId().toString();
				
				// A key already cached under Data.<uuid>.key is sent straight away with no
				// database query.
				if(this.getConfig().contains("Data." + pUUID+".key"))
				{
					sender.sendMessage(prefix+color(this.getConfig().getString("Messages.onGiveKey"))+color("&"+this.getConfig().getString("Messages.keyColor"))+this.getConfig().getString("Data." + pUUID +".key"));
					return true;
				}
				
				try 
				{
					sender.sendMessage(prefix+color(this.getConfig().getString("Messages.onGiveKey"))+" "+color("&"+this.getConfig().getString("Messages.keyColor"))+this.getKey());
					// Caching the key and saving config.yml makes later /forum key requests from
					// this player take the branch above.
					this.getConfig().set("Data." + p.getUniqueId() + ".key",this.getKey());
					this.saveConfig();
				} 
				catch (SQLException | ClassNotFoundException e) 
				{
					sender.sendMessage(prefix+color("&cThe key could not be read!"));
					e.printStackTrace();
				}
			}

			// Without the foruminvites.reload permission this subcommand does nothing and sends no
			// message.
			if(args[0].equalsIgnoreCase("reload") && sender.hasPermission("foruminvites.reload"))
			{
				this.getLogger().info("Config.yml reloaded!");
				sender.sendMessage(prefix+color("&aConfiguration reloaded!"));
				this.reloadConfig();	
			}
			if(args[0].equalsIgnoreCase("link"))
			{
				sender.sendMessage(prefix+color(this.getConfig().getString("Forum.url")));
			}
		}
		return true;
		
	}
}
