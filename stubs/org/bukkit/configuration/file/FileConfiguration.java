// Stand-in for the Minecraft server's API: YAML settings by dotted paths; SnakeYAML reads and writes them.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<String, Object> root;

	public FileConfiguration(InputStream in)
	{
		root = new Yaml().load(in);
	}

	public void save(File file) throws IOException
	{
		Files.write(file.toPath(), new Yaml().dumpAsMap(root).getBytes());
	}

	// The section that holds the path's last key, made when missing if create is set.
	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String path, boolean create)
	{
		Map<String, Object> map = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1 && map != null; i++)
		{
			if (create && !(map.get(keys[i]) instanceof Map))
			{
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			Object next = map.get(keys[i]);
			map = next instanceof Map ? (Map<String, Object>) next : null;
		}
		return map;
	}

	private static String key(String path)
	{
		return path.substring(path.lastIndexOf('.') + 1);
	}

	public String getString(String path)
	{
		Map<String, Object> map = section(path, false);
		Object value = map == null ? null : map.get(key(path));
		return value == null ? null : String.valueOf(value);
	}

	public boolean contains(String path)
	{
		return getString(path) != null;
	}

	// A null value removes the path.
	public void set(String path, Object value)
	{
		Map<String, Object> map = section(path, value != null);
		if (value != null)
		{
			map.put(key(path), value);
		}
		else if (map != null)
		{
			map.remove(key(path));
		}
	}
}
