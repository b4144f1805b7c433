/*
 * Handles /stattrak for players with the stattrak permission: with no arguments it reports whether
 * the held item carries a kill count, and with add, remove or list it edits or shows the shared
 * material list in Main by the held item's material name.
 */
package de.pelrono.stattrak;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StatTrakCommand implements CommandExecutor {

	private Main main;

	public StatTrakCommand(Main main) {
		this.main = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou can't execute this command as a console.");
			return true;
		}
		Player p = (Player) sender;

		if (!p.hasPermission("stattrak")) {
			p.sendMessage(main.noPerm);
			return true;
		}

		if (args.length == 0) {
			ItemStack stack = p.getItemInHand();

			if (Utils.isStatTrak(stack)) {
				p.sendMessage("§aStatTrak! §7§oKills:" + Utils.getKills(stack));
			} else {
				p.sendMessage("§cNo StatTrak!");
			}

			return true;
		} else if (args.length == 1) {
			// The material's enum name, e.g. BOW, matching the stored list entries.
			String type = p.getItemInHand().getType().toString();

			switch (args[0]) {
			case "add":
				if (main.materialList.contains(type)) {
					p.sendMessage("§cThis item is already in the list!");
					return true;
				}

				// The duplicate check above keeps each name in the list once, so remove below
				// takes out the only copy.
				main.materialList.add(type);
				p.sendMessage("§aYou added the item (" + type + ") to the list.");
				break;
			case "remove":
				if (main.materialList.contains(type)) {
					main.materialList.remove(type);
					p.sendMessage("§aYou removed the item (" + type
							+ ") from the list.");
					return true;
				}

				p.sendMessage("§cThis item isn't in the list!");
				break;
			case "list":
				p.sendMessage("\n§7The list contains following materials:");
				for (String material : main.materialList) {
					p.sendMessage("- " + material);
				}
				p.sendMessage("\n");
				break;
			default:
				p.sendMessage("§c/" + label + " <add/remove/list>");
				break;
			}

			return true;
		} else {
			// Returning false, unlike the unknown-subcommand case, also makes the platform show
			// the command's registered usage.
			p.sendMessage("§c/" + label + " <add/remove/list>");
			return false;
		}

	}

}
