/*
 * Blocks placing type id 26 blocks in worlds whose config has both the plugin active and bed
 * positioning disabled, and tells the player why.
 */
package de.norvara.nobed;

import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class NBBlockListener implements Listener{

	/**
	 * This field is static, so the listener constructed last sets the plugin that every instance
	 * uses.
	 */
	public static NoBed plugin;
	
	public NBBlockListener(NoBed instance) { 
        plugin = instance; 
	}
	
	@EventHandler
	public void placeBed(BlockPlaceEvent event) {
		World w = event.getPlayer().getWorld();
		if(plugin.checkWorldSetting(w)) {
	    	if(plugin.checkBedPositioning(w)) {
				if(event.getBlockPlaced().getTypeId() == 26) {
					event.getPlayer().sendMessage(plugin.noBedPrefix + plugin.msgBedPositioningDisabled);
					event.setCancelled(true);
					return;
				}
			}
		}
	}
	
	
}
