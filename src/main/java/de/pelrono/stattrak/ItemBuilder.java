/*
 * Builds an ItemStack through chained calls: each setter changes a separately held ItemMeta and
 * returns the same builder, and build copies that meta onto the stack, so meta changes show on the
 * stack only after build. Constructors take a material, a material plus durability value, or an
 * owner name for a player-head item.
 */
package de.pelrono.stattrak;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemBuilder {

	private ItemStack stack;
	private ItemMeta meta;

	public ItemBuilder(Material m) {
		stack = new ItemStack(m);
		meta = stack.getItemMeta();
	}

	public ItemBuilder(Material m, int data) {
		this(m);
		stack.setDurability((short) data);
	}

	/**
	 * An empty owner throws InternalError; the cast expects the delegated constructor to yield a
	 * skull whose meta is SkullMeta.
	 */
	public ItemBuilder(String owner) {
		this(Material.SKULL_ITEM, 3);
		SkullMeta skullMeta = (SkullMeta) meta;
		if (owner.isEmpty())
			throw new InternalError("Item name cannot be blank!");
		skullMeta.setOwner(owner);
	}

	public ItemBuilder amount(int amount) {
		stack.setAmount(amount);
		return this;
	}

	public ItemBuilder name(String displayname) {
		if (displayname == null) {
			meta.setDisplayName(null);
		} else {
			meta.setDisplayName(displayname);
		}
		return this;
	}

	/**
	 * Null or empty input removes the lore; otherwise each line is copied with every '&' turned
	 * into '§', e.g. "&7Kills" becomes "§7Kills", leaving the caller's list untouched.
	 */
	@SuppressWarnings("deprecation")
	public ItemBuilder lore(List<String> lore) {
		if (lore == null || lore.isEmpty()) {
			meta.setLore(null);
		} else {
			List<String> l = new ArrayList<String>();
			for (String s : lore) {
				s = s.replace('&', '§');
				l.add(s);
			}

			meta.setLore(l);
		}
		return this;
	}

	/**
	 * Lines are stored exactly as given, without '&' translation; null removes the lore.
	 */
	@SuppressWarnings("deprecation")
	public ItemBuilder lore(String... lore) {
		if (lore == null) {
			meta.setLore(null);
		} else {
			meta.setLore(Arrays.asList(lore));
		}
		return this;
	}

	@SuppressWarnings("deprecation")
	public ItemBuilder unbreakable() {
		meta.spigot().setUnbreakable(true);
		return this;
	}

	public ItemBuilder enchantment(Enchantment e, int level) {
		meta.addEnchant(e, level, true);
		return this;
	}

	/**
	 * Adds, at level 0 and with level limits ignored, an enchantment the material cannot normally
	 * take, and hides enchantments, so the item glints without listing one.
	 */
	public ItemBuilder glowing() {
		this.itemFlag(ItemFlag.HIDE_ENCHANTS);
		this.enchantment(this.getImpossibleEnchantment(stack.getType()), 0);

		return this;
	}

	public ItemBuilder itemFlag(ItemFlag... itemFlag) {
		meta.addItemFlags(itemFlag);
		return this;
	}

	public ItemStack build() {
		stack.setItemMeta(meta);
		return stack;
	}

	/**
	 * Swaps both fields of a throwaway stone builder for clones, so later calls on either builder
	 * leave the other's stack and meta alone.
	 */
	@Override
	public ItemBuilder clone() {
		ItemBuilder b = new ItemBuilder(Material.STONE);
		b.stack = this.stack.clone();
		b.meta = this.meta.clone();
		return b;
	}
	
	/**
	 * Only enchanted books get the stored enchantment; for any other material the call does
	 * nothing.
	 */
	public ItemBuilder addBookEnchantment(Enchantment enchantment, int level) {
		if (stack.getType() == Material.ENCHANTED_BOOK) {
			EnchantmentStorageMeta storageMeta = (EnchantmentStorageMeta) meta;
			storageMeta.addStoredEnchant(enchantment, level, true);
		}
		
		return this;
	}

	// Returns the first enchantment that cannot be applied to the given material
	private Enchantment getImpossibleEnchantment(Material type) {
		ItemStack testStack = new ItemStack(type);
		for (Enchantment e : Enchantment.values()) {
			try {
				// addEnchantment checks the enchantment against the item and throws
				// IllegalArgumentException when it can't apply.
				testStack.addEnchantment(e, 1);
			} catch (IllegalArgumentException ex) {
				return e;
			}
		}
		return null;
	}

}
