/*
 * Plugin entry point: on enable it hands itself to Utils, loads or creates the YAML config, copies
 * its messages into public fields with '&' colour codes turned into '§', and registers the three
 * listeners and the stattrak command, which read those fields. The material list stays mutable in
 * memory, is edited by the command, and goes back to the file only on disable. getConfig is
 * overridden to return this YAML object.
 */
package de.pelrono.stattrak;

import de.pelrono.stattrak.listener.DeathListener;
import de.pelrono.stattrak.listener.InteractListener;
import de.pelrono.stattrak.listener.InventoryListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.file.YamlConfigurationOptions;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public String lore, inventoryName, noPerm, invalidItem, killMessage,
			abort, buy, purchaseSuccess1, purchaseSuccess2,
			purchaseSuccessMessage;
	public List<String> loreList, materialList;

	private File file;
	private YamlConfiguration cfg;

	@Override
	public void onEnable() {
		// Must come first: Utils keeps this instance in a static field that its helpers read once
		// listeners fire.
		new Utils(this);
		// Relative to the server's working directory, not the plugin's data folder.
		file = new File("plugins/StatTrak/config.yml");
		cfg = YamlConfiguration.loadConfiguration(file);
		loadConfig();

		PluginManager manager = Bukkit.getPluginManager();
		manager.registerEvents(new DeathListener(this), this);
		manager.registerEvents(new InteractListener(), this);
		manager.registerEvents(new InventoryListener(this), this);

		getCommand("stattrak").setExecutor(new StatTrakCommand(this));
	}

	@Override
	public void onDisable() {
		// Only the materials key is refreshed before saving, so add and remove changes from the
		// command survive a restart; save errors are just printed.
		cfg.set("materials", materialList);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public YamlConfiguration getConfig() {
		return cfg;
	}

	private void loadConfig() {
		File folder = new File("plugins/StatTrak");

		// Defaults are written only when the file is missing; an existing file is never completed,
		// so every key read below except lore, which has a fallback, must be present or replace
		// throws NullPointerException.
		if (!file.exists()) {
			folder.mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			YamlConfigurationOptions o = cfg.options();
			o.copyDefaults(true);
			o.header("StatTrak © 2017 by Sam Example - www.plugin-author.example\n");
			cfg.set("lore", "&7• &fKills: &e");
			cfg.set("inventoryName", "Put the item in the empty slot");
			cfg.set("noPerm", "&cNo permission to execute this command!");
			cfg.set("killMessage",
					"&f[&cStatTrak&f] &7You received one kill 'cause of %PLAYER%'s death!");
			cfg.set("abort", "&4Abort");
			cfg.set("invalidItem", "&cInvalid Item");
			cfg.set("purchaseSuccess.message",
					"&aCongrats! Your kills will be saved on your current weapon!");
			cfg.set("purchaseSuccess.line1", "&aPurchase");
			cfg.set("purchaseSuccess.line2", "&asuccessully");
			cfg.set("buy", "&bBuy this (currently free)");
			// The shop lore is stored untranslated; its '&' codes become '§' later when Utils
			// passes it to ItemBuilder.lore(List).
			ArrayList<String> l = new ArrayList<String>();
			l.add("§7Since you bought the StatTrak");
			l.add("&7Feature, all kills will be");
			l.add("&7stored at the weapon, e.g.:");
			l.add("&e• Kills: 0");
			cfg.set("shopLore", l);

			// Entries are enum names such as DIAMOND_SWORD, the same form the command compares
			// against the held item's type.
			materialList = new ArrayList<String>();
			materialList.add(Material.DIAMOND_SWORD.toString());
			materialList.add(Material.BOW.toString());
			cfg.set("materials", materialList);

			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		lore = cfg.getString("lore", "config error, please report it at spigot")
				.replace('&', '§');
		inventoryName = cfg.getString("inventoryName").replace('&', '§');
		noPerm = cfg.getString("noPerm").replace('&', '§');
		killMessage = cfg.getString("killMessage").replace('&', '§');
		abort = cfg.getString("abort").replace('&', '§');
		invalidItem = cfg.getString("invalidItem").replace('&', '§');
		purchaseSuccessMessage = cfg.getString("purchaseSuccess.message")
				.replace('&', '§');
		purchaseSuccess1 = cfg.getString("purchaseSuccess.line1").replace('&',
				'§');
		purchaseSuccess2 = cfg.getString("purchaseSuccess.line2").replace('&',
				'§');
		buy = cfg.getString("buy").replace('&', '§');
		loreList = cfg.getStringList("shopLore");
		materialList = cfg.getStringList("materials");

	}

}
