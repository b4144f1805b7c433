/*
 * Runs the plugin end to end on the stub server: before each test a fresh Main loads, and a new
 * Server adds an op Alice and a plain Bob. Tests feed console-style lines through run, then check
 * the messages senders collected, Alice's screens and items, and Main's public fields. A test that
 * calls stop and load itself simulates a restart that keeps the config file on disk.
 */
package de.pelrono.stattrak;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatTrakTest {

	private final File config = new File("plugins/StatTrak/config.yml");
	private Main main;
	private Server server;

	@BeforeEach
	void load() throws Exception {
		// JUnit makes a new instance per test, so the automatic call sees main as null and deletes
		// the config; a load called from inside a test sees main set and keeps the edited file.
		if (main == null) {
			config.delete();
		}
		main = (Main) JavaPlugin.load(getClass().getClassLoader());
		server = new Server();
		run("join Alice op", "join Bob");
	}

	@AfterEach
	void stop() {
		// The stub plugin manager is static, so clearing its plugins and listeners here keeps them
		// out of the next load.
		Bukkit.getPluginManager().disablePlugins();
	}

	/**
	 * Server.run prints a failing line instead of throwing, so a mistyped line shows up only
	 * through the assertions that follow.
	 */
	private Player run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
		return server.player("Alice");
	}

	private static String last(CommandSender sender) {
		return sender.getMessages().get(sender.getMessages().size() - 1);
	}

	/**
	 * With no screen open, the top inventory is the player's own inventory, which the checks
	 * compare with assertSame.
	 */
	private static Inventory screen(Player p) {
		return p.getOpenInventory().getTopInventory();
	}

	@Test
	void firstStartWritesDefaultsAndLaterStartReadsTheEditedFile() throws Exception {
		String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("# StatTrak © 2017"));
		assertTrue(text.contains("purchaseSuccess:\n  message: '&aCongrats!"));
		assertTrue(text.contains("materials:\n- DIAMOND_SWORD\n- BOW\n"));
		stop();
		Files.write(config.toPath(), text.replace("&4Abort", "&2Stop").getBytes(StandardCharsets.UTF_8));
		load();
		assertEquals("§2Stop", main.abort);
	}

	@Test
	void addAndRemoveLastAcrossARestart() throws Exception {
		// Trace: the defaults DIAMOND_SWORD and BOW gain STONE and lose BOW, and finding
		// DIAMOND_SWORD and STONE after the restart shows that the list was saved.
		run("hold Alice STONE", "as Alice stattrak add", "hold Alice BOW", "as Alice stattrak remove");
		stop();
		load();
		assertEquals(Arrays.asList("DIAMOND_SWORD", "STONE"), main.materialList);
	}

	@Test
	void statTrakWithoutArgumentsReportsOrRefuses() {
		assertEquals("§cNo StatTrak!", last(run("hold Alice DIAMOND_SWORD", "as Alice stattrak")));
		run("as Bob stattrak");
		assertEquals(main.noPerm, last(server.player("Bob")));
		// A separate console sender is used because the server's own console keeps its messages
		// out of reach.
		CommandSender console = new CommandSender("console");
		Bukkit.dispatchCommand(console, "stattrak");
		assertEquals("§cYou can't execute this command as a console.", last(console));
	}

	@Test
	void addRemoveAndListRefuseWhatTheyCannotDo() {
		assertEquals("§cThis item is already in the list!", last(run("hold Alice BOW", "as Alice stattrak add")));
		assertEquals("§cThis item isn't in the list!", last(run("hold Alice STONE", "as Alice stattrak remove")));
		Player alice = run("as Alice stattrak list");
		assertEquals("- BOW", alice.getMessages().get(alice.getMessages().size() - 2));
		assertEquals("§c/stattrak <add/remove/list>", last(run("as Alice stattrak sell")));
		// This text is expected to be the command's usage, which PluginCommand sends only when
		// onCommand returns false.
		assertEquals("/stattrak [add|remove|list]", last(run("as Alice stattrak add now")));
		assertEquals(Arrays.asList("DIAMOND_SWORD", "BOW"), main.materialList);
	}

	@Test
	void anEnchantingTableOpensTheUpgradeScreen() {
		Player alice = run("use Alice STONE");
		assertSame(alice.getInventory(), screen(alice));
		Inventory screen = screen(run("use Alice ENCHANTMENT_TABLE"));
		assertEquals(main.inventoryName, screen.getName());
		assertEquals("§7Feature, all kills will be", screen.getItem(1).getItemMeta().getLore().get(1));
		assertNull(screen.getItem(4));
	}

	@Test
	void anAllowedWeaponIsUpgraded() {
		// STONE isn't an allowed material, so the shift-click must leave slot 4 empty.
		Player alice = run("hold Alice STONE", "use Alice ENCHANTMENT_TABLE", "click Alice bottom 0 MOVE_TO_OTHER_INVENTORY");
		assertNull(screen(alice).getItem(4));
		// The sword goes through the cursor into slot 4, then a click on slot 1 buys the upgrade.
		run("close Alice", "hold Alice DIAMOND_SWORD", "use Alice ENCHANTMENT_TABLE",
				"click Alice bottom 0 PICKUP_ALL", "click Alice top 4 PLACE_ALL", "click Alice top 1 PICKUP_ALL");
		assertEquals(Arrays.asList(main.lore + "0"), alice.getItemInHand().getItemMeta().getLore());
		assertSame(alice.getInventory(), screen(alice));
		assertTrue(alice.getMessages().contains("title: " + main.purchaseSuccess1 + " | " + main.purchaseSuccess2));
		assertEquals(main.purchaseSuccessMessage, last(alice));
	}

	@Test
	void anEmptySlotOrAnItemWithLoreIsRefusedAndHandedBack() {
		String refused = "title: " + main.abort + " | " + main.invalidItem;
		assertEquals(refused, last(run("use Alice ENCHANTMENT_TABLE", "click Alice top 1 PICKUP_ALL")));
		Player alice = run("hold Alice BOW");
		// Kill lore makes the bow an item to refuse, and still reading 7 kills afterwards shows it
		// came back unchanged.
		Utils.setKills(alice.getItemInHand(), 7);
		run("use Alice ENCHANTMENT_TABLE", "click Alice bottom 0 MOVE_TO_OTHER_INVENTORY", "click Alice top 1 PICKUP_ALL");
		assertEquals(refused, last(alice));
		assertEquals(7, Utils.getKills(alice.getItemInHand()));
	}

	@Test
	void denyingOrClosingHandsTheItemBack() {
		Player alice = run("hold Alice BOW", "use Alice ENCHANTMENT_TABLE", "click Alice bottom 0 MOVE_TO_OTHER_INVENTORY",
				"click Alice top 7 PICKUP_ALL");
		assertSame(alice.getInventory(), screen(alice));
		assertEquals(Material.BOW, alice.getItemInHand().getType());
		run("use Alice ENCHANTMENT_TABLE", "click Alice bottom 0 MOVE_TO_OTHER_INVENTORY", "close Alice");
		assertEquals(Material.BOW, alice.getItemInHand().getType());
		// A chest never opened through a table but titled like the screen still loses its slot 4
		// item on close, so the title alone decides.
		Inventory chest = Bukkit.createInventory(null, 9, main.inventoryName);
		chest.setItem(4, new ItemStack(Material.STONE));
		alice.openInventory(chest);
		run("close Alice");
		assertNull(chest.getItem(4));
	}

	@Test
	void onlyALethalHitWithAnUpgradedWeaponCountsAKill() {
		Player alice = run("hit Alice Bob 20", "hold Alice DIAMOND_SWORD", "hit Alice Bob 20");
		assertTrue(alice.getMessages().isEmpty());
		Utils.setKills(alice.getItemInHand(), 0);
		// Trace: 5 damage leaves Bob at 15, then 15 takes him to 0, which the stub resets to 20;
		// only that second hit kills, so the count is 1.
		run("hit Alice Bob 5", "hit Alice Bob 15", "as Alice stattrak");
		assertEquals(main.killMessage.replace("%PLAYER%", "Bob"), alice.getMessages().get(0));
		assertEquals("§aStatTrak! §7§oKills:1", last(alice));
		// Cancelled hits leave Bob's health as it is, so the count must stay at 1.
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			void protect(EntityDamageByEntityEvent e) {
				e.setCancelled(true);
			}
		}, main);
		assertEquals("§aStatTrak! §7§oKills:1", last(run("hit Alice Bob 20", "as Alice stattrak")));
	}

	@Test
	void theKillLineIsTheFirstLoreLineAfterThePrefix() {
		ItemStack stack = new ItemStack(Material.BOW);
		assertFalse(Utils.isStatTrak(stack));
		// A single unrelated lore line doesn't count; after setKills the bow counts and reads back
		// 12.
		stack = new ItemBuilder(Material.BOW).lore("A bow").build();
		assertFalse(Utils.isStatTrak(stack));
		Utils.setKills(stack, 12);
		assertTrue(Utils.isStatTrak(stack));
		assertEquals(12, Utils.getKills(stack));
	}

	@Test
	void theBuilderShowsEditsOnlyInBuildAndTranslatesOnlyAListedLore() {
		ItemBuilder builder = new ItemBuilder(Material.BOW).name("a");
		ItemStack stack = builder.build();
		// Trace: the stack built under name a keeps a while the builder becomes b, and the copy
		// taken at b is renamed c on its own.
		ItemBuilder copy = builder.name("b").clone().name("c");
		assertEquals("a", stack.getItemMeta().getDisplayName());
		assertEquals("b", builder.lore(Arrays.asList("&a")).build().getItemMeta().getDisplayName());
		// The earlier stack shows this lore only after build runs again, so build is expected to
		// write pending edits onto it; a list lore has & turned into §, and a string lore keeps
		// it.
		assertEquals(Arrays.asList("§a"), stack.getItemMeta().getLore());
		assertEquals(Arrays.asList("&a"), builder.lore("&a").build().getItemMeta().getLore());
		assertEquals("c", copy.build().getItemMeta().getDisplayName());
	}
}
