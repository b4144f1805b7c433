// Stand-in of the Bukkit API.
package org.bukkit.enchantments;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Enchantment {

	/**
	 * Bukkit's DAMAGE_ALL also fits other swords and axes.
	 */
	public static final Enchantment DAMAGE_ALL = new Enchantment(Material.DIAMOND_SWORD);
	public static final Enchantment ARROW_DAMAGE = new Enchantment(Material.BOW);

	private final List<Material> targets;

	private Enchantment(Material... targets) {
		this.targets = Arrays.asList(targets);
	}

	public static Enchantment[] values() {
		return new Enchantment[] { DAMAGE_ALL, ARROW_DAMAGE };
	}

	public boolean canEnchantItem(ItemStack item) {
		return targets.contains(item.getType());
	}
}
