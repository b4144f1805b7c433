// Stand-in of a Bukkit server: it loads plugins/*.jar, then runs console lines until "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface; this class instead turns text lines into joins, commands,
 * clicks and hits.
 */
public class Server {

	private final Map<String, Player> players = new HashMap<String, Player>();
	private final CommandSender console = new CommandSender("console");

	public static void main(String[] args) throws IOException {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			try {
				JavaPlugin.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.run(line.trim());
		}
		Bukkit.getPluginManager().disablePlugins();
	}

	public Player player(String name) {
		return Objects.requireNonNull(players.get(name), "No player " + name);
	}

	// A name, material or number that the line doesn't know gets a one-line error.
	public void run(String line) {
		String[] a = line.split(" +");
		try {
			switch (a[0]) {
			case "join":
				// No PlayerJoinEvent fires here, unlike a real join.
				players.put(a[1], new Player(a[1], a.length > 2 && a[2].equals("op")));
				break;
			case "hold":
				player(a[1]).getInventory().setItem(0, new ItemStack(Material.valueOf(a[2])));
				break;
			case "as":
				Bukkit.dispatchCommand(player(a[1]), line.split(" +", 3)[2]);
				break;
			case "use":
				Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player(a[1]),
						Action.RIGHT_CLICK_BLOCK, new Block(Material.valueOf(a[2]))));
				break;
			case "click":
				click(player(a[1]), a[2], Integer.parseInt(a[3]), InventoryAction.valueOf(a[4]));
				break;
			case "close":
				player(a[1]).closeInventory();
				break;
			case "hit":
				hit(player(a[1]), player(a[2]), Double.parseDouble(a[3]));
				break;
			case "show":
				show(player(a[1]));
				break;
			default:
				Bukkit.dispatchCommand(console, line);
			}
		} catch (RuntimeException e) {
			System.out.println("Error: " + e.getMessage());
		}
	}

	// A click that the listeners leave uncancelled moves the item.
	private void click(Player p, String where, int slot, InventoryAction action) {
		if (!where.matches("top|bottom")) {
			throw new IllegalArgumentException("top or bottom, not " + where);
		}
		InventoryView view = p.getOpenInventory();
		Inventory inv = where.equals("top") ? view.getTopInventory() : view.getBottomInventory();
		InventoryClickEvent event = new InventoryClickEvent(p, inv, slot, action);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		ItemStack item = inv.getItem(slot);
		if (action == InventoryAction.PLACE_ALL) {
			inv.setItem(slot, p.getItemOnCursor());
			p.setItemOnCursor(null);
			return;
		}
		inv.setItem(slot, null);
		if (action == InventoryAction.PICKUP_ALL) {
			p.setItemOnCursor(item);
		} else {
			(inv == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory()).addItem(item);
		}
	}

	// A hit that the listeners leave uncancelled lowers the victim's health; at 0 it respawns.
	private void hit(Player damager, Player victim, double damage) {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim, damage);
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			double health = victim.getHealth() - damage;
			// A lethal hit resets health to 20 at once, with no death event; in Bukkit the player
			// dies, PlayerDeathEvent fires, and respawn comes later.
			victim.setHealth(health > 0 ? health : 20);
			System.out.println(victim.getName() + "'s health: " + victim.getHealth());
		}
	}

	private void show(Player p) {
		Inventory top = p.getOpenInventory().getTopInventory();
		System.out.println("hand: " + describe(p.getItemInHand()) + "\ncursor: " + describe(p.getItemOnCursor())
				+ "\ninventory:" + describe(p.getInventory())
				+ (top == p.getInventory() ? "" : "\nscreen " + top.getName() + ":" + describe(top)));
	}

	private static String describe(Inventory inv) {
		String text = "";
		for (int i = 0; i < inv.getSize(); i++) {
			text += inv.getItem(i) == null ? "" : "\n  " + i + ": " + describe(inv.getItem(i));
		}
		return text;
	}

	private static String describe(ItemStack item) {
		ItemMeta meta = item == null ? null : item.getItemMeta();
		return item == null ? "empty" : item.getType() + (meta == null ? "" : " " + meta.getDisplayName() + " " + meta.getLore());
	}
}
