// Stand-in of the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {

	private final boolean op;
	// Slot 0 is the held hotbar slot.
	private final Inventory inventory = new Inventory(36, "Inventory");
	private InventoryView view = new InventoryView(inventory, inventory);
	private ItemStack cursor;
	private double health = 20;

	public Player(String name, boolean op) {
		super(name);
		this.op = op;
	}

	// plugin.yml declares no permission, so only an op has it.
	public boolean hasPermission(String permission) {
		return op;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	/**
	 * Bukkit shows this on screen; here it becomes a chat message.
	 */
	public void sendTitle(String title, String subtitle) {
		sendMessage("title: " + title + " | " + subtitle);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		ItemStack stack = inventory.getItem(0);
		return stack == null ? new ItemStack(Material.AIR) : stack;
	}

	public ItemStack getItemOnCursor() {
		return cursor;
	}

	public void setItemOnCursor(ItemStack cursor) {
		this.cursor = cursor;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	/**
	 * Bukkit first closes the open screen and fires its close event; this does neither.
	 */
	public void openInventory(Inventory top) {
		view = new InventoryView(top, inventory);
	}

	public void closeInventory() {
		if (view.getTopInventory() != inventory) {
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, view.getTopInventory()));
		}
		view = new InventoryView(inventory, inventory);
		if (cursor != null) {
			inventory.addItem(cursor);
			cursor = null;
		}
	}
}
