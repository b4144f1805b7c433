// Stand-in of the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

	private final Player whoClicked;
	private final Inventory top;
	private final Inventory clicked;
	private final int slot;
	private final InventoryAction action;
	private final ItemStack current;

	public InventoryClickEvent(Player whoClicked, Inventory clicked, int slot, InventoryAction action) {
		this.whoClicked = whoClicked;
		top = whoClicked.getOpenInventory().getTopInventory();
		this.clicked = clicked;
		this.slot = slot;
		this.action = action;
		current = clicked.getItem(slot) == null ? new ItemStack(Material.AIR) : clicked.getItem(slot);
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return top;
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	public int getSlot() {
		return slot;
	}

	public InventoryAction getAction() {
		return action;
	}

	/**
	 * An empty slot gives AIR here, whereas Bukkit's getCurrentItem can return null.
	 */
	public ItemStack getCurrentItem() {
		return current;
	}

	public ItemStack getCursor() {
		return whoClicked.getItemOnCursor() == null ? new ItemStack(Material.AIR) : whoClicked.getItemOnCursor();
	}
}
