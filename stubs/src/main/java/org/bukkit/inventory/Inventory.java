// Stand-in of the Bukkit API.
package org.bukkit.inventory;

public class Inventory {

	private final String name;
	private final ItemStack[] slots;

	public Inventory(int size, String name) {
		this.name = name;
		slots = new ItemStack[size];
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	// The first empty slot takes the item; a full inventory takes nothing.
	public void addItem(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				slots[i] = item;
				return;
			}
		}
	}
}
