// Stand-in of the Bukkit API.
package org.bukkit.plugin.java;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private String name;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	// Loads the plug-in that the loader's plugin.yml describes.
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.name = (String) description.get("name");
		Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
		for (Map.Entry<String, Map<String, String>> command : commands.entrySet()) {
			plugin.commands.put(command.getKey(), new PluginCommand(command.getValue().get("usage")));
		}
		plugin.onEnable();
		Bukkit.getPluginManager().getPlugins().add(plugin);
		System.out.println("Enabled " + plugin.name);
		return plugin;
	}

	public String getName() {
		return name;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/**
	 * Abstract in this stub, so each subclass must supply its own configuration; Bukkit's
	 * getConfig is concrete, loads config.yml and returns a FileConfiguration.
	 */
	public abstract YamlConfiguration getConfig();

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
