// Stand-in of the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, STONE, BOW, DIAMOND_SWORD, ENCHANTED_BOOK, ENCHANTMENT_TABLE, INK_SACK, SKULL_ITEM, STAINED_GLASS_PANE
}
