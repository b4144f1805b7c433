// Stand-in of the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

	private final Material type;
	private int amount = 1;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
		if (type == Material.SKULL_ITEM) {
			meta = new SkullMeta();
		} else if (type == Material.ENCHANTED_BOOK) {
			meta = new EnchantmentStorageMeta();
		} else if (type != Material.AIR) {
			meta = new ItemMeta();
		}
	}

	public Material getType() {
		return type;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public ItemMeta getItemMeta() {
		return meta == null ? null : meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
	}

	/**
	 * Bukkit also rejects a level outside the enchantment's range; this checks only the item type.
	 */
	public void addEnchantment(Enchantment enchantment, int level) {
		if (!enchantment.canEnchantItem(this)) {
			throw new IllegalArgumentException("The enchantment does not fit " + type);
		}
		meta.addEnchant(enchantment, level, true);
	}

	@Override
	public ItemStack clone() {
		ItemStack stack = new ItemStack(type);
		stack.amount = amount;
		stack.durability = durability;
		stack.meta = getItemMeta();
		return stack;
	}
}
