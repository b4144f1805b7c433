/*
 * Counts player kills on StatTrak weapons. It watches player-on-player damage and, when a hit
 * would bring the victim to zero health or below, adds one to the kill count on the attacker's
 * held StatTrak item and messages the attacker.
 */
package de.pelrono.stattrak.listener;

import de.pelrono.stattrak.Main;
import de.pelrono.stattrak.Utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class DeathListener implements Listener {

    /**
     * Copied once in the constructor, so later reassignment of the plugin's field is not seen
     * here.
     */
    private String killMessage;

    public DeathListener(Main main) {
        this.killMessage = main.killMessage;
    }

    /**
     * MONITOR with ignoreCancelled runs after other handlers and skips cancelled hits, so only
     * damage that goes through is counted.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    private void onEntityDamage(EntityDamageByEntityEvent e) {

        if (!(e.getEntity() instanceof Player))
            return;
        if (!(e.getDamager() instanceof  Player))
            return;

        Player p = (Player) e.getEntity();
        Player killer = (Player) e.getDamager();

        // the hit is lethal: count it on the killer's StatTrak weapon
        if (p.getHealth() - e.getFinalDamage() <= 0) {
            // Example: 4.0 health taking 4.0 final damage gives 0, which is lethal; the weapon
            // credited is whatever the killer holds at that moment.
            ItemStack stack = killer.getItemInHand();
            if (stack == null || stack.getType() == Material.AIR)
                return;
            if (!Utils.isStatTrak(stack))
                return;
            // Reads the stored count and writes back one more, e.g. 5 becomes 6.
            Utils.setKills(stack, Utils.getKills(stack) + 1);
            // String.replace swaps every %PLAYER% in the template for the victim's name.
            killer.sendMessage(killMessage.replace("%PLAYER%", p.getName()));
        }

    }
}
