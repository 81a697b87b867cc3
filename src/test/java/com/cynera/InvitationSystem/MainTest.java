/*
 * Tests Main by deleting config.yml under plugins/ForumInvites and enabling a new Main before each
 * test. Each test then sends forum subcommands as a player whose messages are caught in a list,
 * covering help, unknown subcommands, the key reply, the link and reload.
 */
package com.cynera.InvitationSystem;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class MainTest
{
	private final File file = new File("plugins/ForumInvites/config.yml");
	private final List<String> sent = new ArrayList<>();
	private Main main;

	@Before
	public void enable()
	{
		file.delete();
		main = new Main();
		main.onEnable();
	}

	private List<String> forum(boolean op, String... args)
	{
		// The same list is cleared and returned on every call, so it holds only this command's
		// replies and is overwritten by the next call.
		sent.clear();
		// With the stub Player, op decides every permission check.
		main.onCommand(new Player(new UUID(0, 1), op)
		{
			public void sendMessage(String message)
			{
				sent.add(message);
			}
		}, new Command("forum"), "forum", args);
		return sent;
	}

	@Test
	public void enableWritesDefaultConfigAndConnects() throws Exception
	{
		assertTrue(file.exists());
		assertEquals("ADMIN-KEY", main.getKey());
	}

	@Test
	public void helpAndUnknownSubcommand()
	{
		assertEquals(4, forum(false).size());
		assertTrue(forum(true, "nothing").isEmpty());
	}

	@Test
	public void keyIsTheActiveOneAndIsKeptAcrossRestart() throws Exception
	{
		// This sender holds every permission and drops all replies, and is used only to send the
		// key subcommand once.
		main.onCommand(new CommandSender()
		{
			public void sendMessage(String message)
			{
			}

			public boolean hasPermission(String permission)
			{
				return true;
			}
		}, new Command("forum"), "forum", new String[] {"key"});
		main.openConnection().close();
		assertTrue(forum(false, "key").get(0).endsWith("ADMIN-KEY"));
		main = new Main();
		main.onEnable();
		// A new Main with a changed username still gives ADMIN-KEY. In missingKeyIsNotKept, where
		// no key command ran first, the same username gives null.
		main.getConfig().set("Database.ForumUsername", "Nobody");
		assertTrue(forum(false, "key").get(0).endsWith("ADMIN-KEY"));
	}

	@Test
	public void missingKeyIsNotKept()
	{
		main.getConfig().set("Database.ForumUsername", "Nobody");
		assertTrue(forum(false, "key").get(0).endsWith("null"));
		main.getConfig().set("Database.ForumUsername", "Admin");
		assertTrue(forum(false, "key").get(0).endsWith("ADMIN-KEY"));
	}

	@Test
	public void link()
	{
		assertTrue(forum(false, "link").get(0).endsWith("localhost/forum"));
	}

	@Test
	public void reloadNeedsPermission() throws Exception
	{
		Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath())).replace("localhost/forum", "edited").getBytes());
		// Without op the reload gives no reply, and the link still shows the value loaded before
		// the edit.
		assertTrue(forum(false, "reload").isEmpty());
		assertTrue(forum(false, "link").get(0).endsWith("localhost/forum"));
		assertTrue(forum(true, "reload").get(0).endsWith("Configuration reloaded!"));
		assertTrue(forum(false, "link").get(0).endsWith("edited"));
	}
}
