/*
 * Cancels right-clicks on a type id 26 block, or on any block while holding item id 355, in worlds
 * with the plugin and NoBed both on, then messages the player.
 */
package de.norvara.nobed;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class NBPlayerListener implements Listener{

	public static NoBed plugin;
	
	public NBPlayerListener(NoBed instance) { 
        plugin = instance; 
	}
	
	@EventHandler
	public void interactBed(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		if(plugin.checkWorldSetting(p.getWorld())) {
			if(plugin.checkNoBedActivated(p.getWorld())) {
				// instanceof is false for null, so clicks on air, which have no block, are
				// skipped.
				if(event.getClickedBlock() instanceof Block) {
					if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
						int block = event.getClickedBlock().getTypeId();
						if(block == 26 | p.getItemInHand().getTypeId() == 355) {
							event.setCancelled(true);
							p.sendMessage(plugin.noBedPrefix + plugin.msgNoBedActive);
							return;
						}
					}
				}
			}
		}
	}
}
