/*
 * Runs the StatTrak upgrade menu, recognised by its title matching the configured inventory name.
 * Clicks inside it are cancelled by default and only allowed again for configured materials. Slot
 * 1 gives back the item in slot 4 with a zero-count lore line, and slot 7 closes the menu. Closing
 * the menu returns any item still in slot 4.
 */
package de.pelrono.stattrak.listener;

import de.pelrono.stattrak.Main;

import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryListener implements Listener {

    /**
     * Config values are read from this on every event, so both handlers use the plugin's current
     * strings and material list.
     */
    private Main main;

    public InventoryListener(Main main) {
        this.main = main;
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (!(e.getPlayer() instanceof Player))
            return;
        Player p = (Player) e.getPlayer();
        Inventory inv = e.getInventory();
        if (inv.getName().equals(main.inventoryName)) {
            // Shown on every close of this menu, whatever caused it.
            p.sendTitle(main.abort, " ");
            // move the item left in the upgrade slot back to the player
            ItemStack item = inv.getItem(4);
            if (item == null || item.getType() == Material.AIR)
                return;
            // Emptied first so the stack does not stay in the menu while also going to the player.
            inv.setItem(4, null);
            p.getInventory().addItem(item);
        }
    }

    @EventHandler
    private void onClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (e.getInventory() == null)
            return;
        if (e.getSlot() == 999)
            return;
        if (e.getInventory().getName().equals(main.inventoryName)) {
            // Cancelled up front; the click only goes through if it reaches the material check at
            // the end.
            e.setCancelled(true);

            InventoryAction action = e.getAction();
            ItemStack stack;

            if ((action == InventoryAction.PICKUP_ALL)
                    || (action == InventoryAction.MOVE_TO_OTHER_INVENTORY)) {
                // The slot 1 and slot 7 buttons only count in the top menu inventory; clicks in
                // the player's own inventory go straight to the material check.
                if (e.getClickedInventory().equals(e.getWhoClicked().getOpenInventory().getTopInventory())) {
                    // slot 1 confirms the purchase for the item in slot 4, slot 7 cancels
                    if (e.getSlot() == 1) {
                        ItemStack item = e.getClickedInventory().getItem(4);
                        // Any existing lore rejects the item, so an item already carrying a count
                        // cannot be upgraded again.
                        if (item == null || item.getType() == Material.AIR || (item.getItemMeta().getLore() != null)) {
                            p.closeInventory();
                            p.sendTitle(main.abort, main.invalidItem);
                            return;
                        }
                        ItemMeta meta = item.getItemMeta();
                        // The lore becomes a single line: the configured prefix followed by 0, the
                        // starting kill count.
                        meta.setLore(Collections.singletonList(main.lore + "0"));
                        item.setItemMeta(meta);
                        p.getInventory().addItem(item);
                        // Cleared after the item is given, so the close handler finds nothing to
                        // return.
                        e.getClickedInventory().setItem(4, null);
                        p.closeInventory();
                        p.sendTitle(main.purchaseSuccess1, main.purchaseSuccess2);
                        p.sendMessage(main.purchaseSuccessMessage);
                    }
                    if (e.getSlot() == 7) {
                        p.closeInventory();
                        return;
                    }
                }
                // For pickups and shift-moves, the material of the item in the clicked slot
                // decides.
                stack = e.getCurrentItem();
            } else if (action == InventoryAction.PLACE_ALL) {
                // For placing, the stack on the cursor decides instead.
                stack = e.getCursor();
            } else
                return;

            // only allowed materials may be moved
            if (!main.materialList.contains(stack.getType().toString()))
                return;
            // Reached only when the material's enum name, such as DIAMOND_SWORD, is in the
            // configured list.
            e.setCancelled(false);
        }
    }

}
