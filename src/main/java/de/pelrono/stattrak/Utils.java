/*
 * Static helpers that read messages from the Main instance stored by the constructor, which must
 * run before any of them. A kill count lives in the first lore line as main.lore followed by the
 * number.
 */
package de.pelrono.stattrak;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {
	
	private static Main main;

	public Utils(Main main) {
		Utils.main = main;
	}
	
	public static void openInventory(Player p) {
		// Slot 4 is left empty; accept sits in slot 1 and abort in slot 7.
		Inventory inv = Bukkit.createInventory(null, 9, main.inventoryName);

		ItemStack glass = new ItemBuilder(Material.STAINED_GLASS_PANE, 0)
				.name(" ").build();

		ItemStack deny = new ItemBuilder(Material.INK_SACK, 1).name(main.abort)
				.build();
		ItemStack accept = new ItemBuilder(Material.INK_SACK, 2).name(main.buy)
				.lore(main.loreList).build();

		inv.setItem(0, glass);
		inv.setItem(1, accept);
		inv.setItem(2, glass);
		inv.setItem(3, glass);
		inv.setItem(5, glass);
		inv.setItem(6, glass);
		inv.setItem(7, deny);
		inv.setItem(8, glass);
		p.openInventory(inv);
	}
	
	/**
	 * With prefix "§eKills: ", the line "§eKills: 12" becomes "12" and returns 12; leftover text
	 * that isn't a number throws NumberFormatException.
	 */
	public static int getKills(ItemStack stack) {
		return Integer.parseInt(stack.getItemMeta().getLore().get(0)
				.replace(main.lore, ""));
	}

	/**
	 * Replaces the whole lore with the single count line.
	 */
	public static void setKills(ItemStack stack, int kills) {
		ItemMeta meta = stack.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();

		lore.add(main.lore + kills);
		meta.setLore(lore);
		stack.setItemMeta(meta);
	}

	public static boolean isStatTrak(ItemStack stack) {
		try {
			String lore = stack.getItemMeta().getLore().get(0);
			if (!lore.startsWith(main.lore)) {
				return false;
			}

			return true;
		} catch (NullPointerException ex) {
			return false;
		}
	}

}
