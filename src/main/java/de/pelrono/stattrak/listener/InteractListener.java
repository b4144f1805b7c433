package de.pelrono.stattrak.listener;

import de.pelrono.stattrak.Utils;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Opens the upgrade screen when a player right-clicks an enchanting table.
 */
public class InteractListener implements Listener {

    @EventHandler
    private void onInteract(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK)
            return;
        if (e.getClickedBlock().getType() != Material.ENCHANTMENT_TABLE)
            return;
        // the table's own screen must not open
        e.setCancelled(true);
        Utils.openInventory(e.getPlayer());
    }
}
