// Stand-in of the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {

	private final Player damager;
	private final Player entity;
	private final double damage;

	public EntityDamageByEntityEvent(Player damager, Player entity, double damage) {
		this.damager = damager;
		this.entity = entity;
		this.damage = damage;
	}

	public Player getDamager() {
		return damager;
	}

	public Player getEntity() {
		return entity;
	}

	/**
	 * This is the raw damage; Bukkit's final damage includes armour modifiers.
	 */
	public double getFinalDamage() {
		return damage;
	}
}
