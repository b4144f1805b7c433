// Stand-in of the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {

	private Map<Enchantment, Integer> stored = new HashMap<Enchantment, Integer>();

	/**
	 * The flag is ignored; Bukkit limits levels when it is false.
	 */
	public void addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		stored.put(enchantment, level);
	}

	@Override
	public EnchantmentStorageMeta clone() {
		EnchantmentStorageMeta meta = (EnchantmentStorageMeta) super.clone();
		meta.stored = new HashMap<Enchantment, Integer>(stored);
		return meta;
	}
}
