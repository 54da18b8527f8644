/*
 * Keeps per-world switches and chat messages in a YAML config, registers the two listeners and
 * handles the /nobed command. On enable it fills missing message and world keys with defaults and
 * writes the file before registering the listeners. The listeners query the Active, NoBed and
 * DisableBedPositioning flags through the check methods. The command flips those flags and saves
 * at once, and the message strings read at enable are shared with the listeners.
 */
package de.norvara.nobed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class NoBed extends JavaPlugin {
	
	//config
	public FileConfiguration config;
	/**
	 * The path is relative to the server's working directory, and both loadConfig and saveConfig
	 * use this file.
	 */
	public File configF = new File("plugins/NoBed/config.yml");
	
	//vars
	public String noBedPrefix = ChatColor.GRAY + "[NoBed] ";
	
	public String msgBedPositioningDisabled;
	public String msgNoBedActive;
	public String msgNoPerm;
	public String msgPluginWorldActivated;
	public String msgPluginWorldDeactivated;
	public String msgBedsDisabled;
	public String msgBedsEnabled;
	public String msgPositioningEnabled;
	public String msgPositioningDisabled;
	
	//log
	Logger log = Logger.getLogger("Minecraft");
	
	/**
	 * Each world gets defaults of plugin active, beds blocked and placement allowed. Keys already
	 * present are left alone, so user edits persist. Only worlds loaded at this point get entries.
	 */
	public void onEnable() {
		config = getConfig();
		config.options().header("This is the NoBed config file\n" +
								"You can completly disable the plugin here, or disable different worlds\n" +
								"for detailed information vist http://dev.bukkit.org/server-mods/nobed/");
		// This must run after config is assigned, because it reads and writes it; it also saves on
		// its own.
		readMessagesFromConfig();
		for(World w : getServer().getWorlds()) {
			if(!config.contains("Worlds." + w.getName() + ".Active"))
				config.set("Worlds." + w.getName() + ".Active", true);
			if(!config.contains("Worlds." + w.getName() + ".NoBed"))
				config.set("Worlds." + w.getName() + ".NoBed", true);
			if(!config.contains("Worlds." + w.getName() + ".DisableBedPositioning"))
				config.set("Worlds." + w.getName() + ".DisableBedPositioning", false);
		}
		saveConfig();
		// Listeners are registered after the defaults are written, so their first lookups find the
		// keys.
		getServer().getPluginManager().registerEvents(new NBPlayerListener(this), this);
		getServer().getPluginManager().registerEvents(new NBBlockListener(this), this);
	}
	
	public void onDisable() {
		// Reads the file back into config before writing it out again.
		loadConfig();
		saveConfig();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		String commandName = cmd.getName().toLowerCase();
	    if (commandName.equals("nobed")) {
	      if (!(sender instanceof Player)) {
		        System.out.println("[NoBed] test");
		        return true;
			}
	      Player p = (Player)sender;
	      // Either the nobed.setup permission or operator status grants access, and both checks
	      // are evaluated.
	      if(p.hasPermission("nobed.setup") | p.isOp()) {
	    	  // Only two arguments naming a loaded world reach this switch; other cases fall to
	    	  // the error branch below.
	    	  if(args.length == 2 && getServer().getWorld(args[0]) != null) {
	    		  if(args[1].equals("on")) {
	    			  config.set("Worlds." + args[0] + ".Active", true);
	    			  p.sendMessage(noBedPrefix + msgPluginWorldActivated + args[0]);
	    			  saveConfig();
	    			  return true;
	    		  } else if(args[1].equals("off")) {
	    			  config.set("Worlds." + args[0] + ".Active", false);
	    			  p.sendMessage(noBedPrefix + msgPluginWorldDeactivated + args[0]);
	    			  saveConfig();
	    			  return true;
	    		  } else if(args[1].equals("nobed")) {
	    			  if(config.getBoolean("Worlds." + args[0] + ".NoBed")) {
	    				  config.set("Worlds." + args[0] + ".NoBed", false);
	    				  p.sendMessage(noBedPrefix + msgBedsEnabled + args[0]);
	    				  saveConfig();
	    				  return true;
	    			  } else {
	    				  config.set("Worlds." + args[0] + ".NoBed", true);
	    				  p.sendMessage(noBedPrefix + msgBedsDisabled + args[0]);
	    				  saveConfig();
	    				  return true;
	    			  }
	    		  } else if(args[1].equals("positioning")) {
	    			  // DisableBedPositioning true means placement is blocked, so turning it off
	    			  // reports msgPositioningEnabled.
	    			  if(config.getBoolean("Worlds." + args[0] + ".DisableBedPositioning")) {
	    				  config.set("Worlds." + args[0] + ".DisableBedPositioning", false);
	    				  p.sendMessage(noBedPrefix + msgPositioningEnabled + args[0]);
	    				  saveConfig();
	    				  return true;
	    			  } else {
	    				  config.set("Worlds." + args[0] + ".DisableBedPositioning", true);
	    				  p.sendMessage(noBedPrefix + msgPositioningDisabled + args[0]);
	    				  saveConfig();
	    				  return true;
	    			  }
	    		  } else {
	    			  p.sendMessage(noBedPrefix + ChatColor.RED + "invalid argument given - use: on, off, nobed or positioning");
	    			  p.sendMessage(noBedPrefix + ChatColor.RED + "e.g.: /nobed <yourworld> on");
	    			  return true;
	    		  }
	    	  } else {
	    		  // The argument count is checked first, so "/nobed foo" reports the count even if
	    		  // foo is not a world.
	    		  if(args.length != 2) {
		    		  p.sendMessage(noBedPrefix + ChatColor.RED + "invalid number of arguments given");
		    		  p.sendMessage(noBedPrefix + ChatColor.RED + "usage: /nobed <yourworld> on");
		    		  return true;
		    	  } else if(getServer().getWorld(args[0]) == null) {
		    		  p.sendMessage(noBedPrefix + ChatColor.RED + args[0] + " is not a valid world");
		    		  return true;
		    	  }
	    	  }
	      } else {
	    	  p.sendMessage(noBedPrefix + msgNoPerm);
	    	  return true;
	      }
	      return true;
		}
	    // Returning false makes Bukkit show the command's usage text; this is reached only for
	    // other command names.
	    return false; 
	}
	
	public void loadConfig() {
		try {
			config.load(configF);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces the inherited save so the config goes to configF. Write errors are printed and
	 * otherwise ignored.
	 */
	public void saveConfig() {
		try {
			config.save(configF);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * getBoolean yields false for an absent key unless a default is set, so an unlisted world
	 * counts as inactive.
	 */
	public boolean checkWorldSetting(World w) {
		if(config.getBoolean("Worlds." + w.getName() + ".Active")) {
			return true;
		} else
			return false;
	}
	
	/**
	 * Read by the interact listener; true means bed use is blocked.
	 */
	public boolean checkNoBedActivated(World w) {
		if(config.getBoolean("Worlds." + w.getName() + ".NoBed")) {
			return true;
		} else
			return false;
	}
	
	/**
	 * Read by the block listener; true means placing the block is refused.
	 */
	public boolean checkBedPositioning(World w) {
		if(config.getBoolean("Worlds." + w.getName() + ".DisableBedPositioning")) {
			return true;
		} else
			return false;
	}
	
	/**
	 * Each key gets its English default only if it is missing. The field is then read from the
	 * config whichever way the check went, since only the set call is inside the if.
	 */
	public void readMessagesFromConfig() {
		if(!config.contains("Messages.PosiotioningEnabled"))
			config.set("Messages.PosiotioningEnabled", "Bed positioning is now enabled for world:");
			// Toggle messages end with a space because the command appends the world name, e.g.
			// "... for world: world_nether".
			msgPositioningEnabled  = ChatColor.GREEN + config.getString("Messages.PosiotioningEnabled") + " ";
			
		if(!config.contains("Messages.PosiotioningDisabled"))
			config.set("Messages.PosiotioningDisabled", "Bed positioning is now disabled for world:");
			msgPositioningDisabled  = ChatColor.GREEN + config.getString("Messages.PosiotioningDisabled") + " ";
			
		if(!config.contains("Messages.BedsEnabled"))
			config.set("Messages.BedsEnabled", "Bed interaction is now enabled for world:");
			msgBedsEnabled  = ChatColor.GREEN + config.getString("Messages.BedsEnabled") + " ";
			
		if(!config.contains("Messages.BedsDisabled"))
			config.set("Messages.BedsDisabled", "Bed interaction is now disabled for world:");
			msgBedsDisabled  = ChatColor.GREEN + config.getString("Messages.BedsDisabled") + " ";
			
		if(!config.contains("Messages.PluginEnabled"))
			config.set("Messages.PluginEnabled", "Plugin has been enabled for world:");
			msgPluginWorldActivated  = ChatColor.GREEN + config.getString("Messages.PluginEnabled") + " ";
			
		if(!config.contains("Messages.PluginDisabled"))
			config.set("Messages.PluginDisabled", "Plugin has been disabled for world:");
			msgPluginWorldDeactivated  = ChatColor.GREEN + config.getString("Messages.PluginDisabled") + " ";
			
		if(!config.contains("Messages.NoBedActive"))
			config.set("Messages.NoBedActive", "Beds are disabled in this world");
			msgNoBedActive = ChatColor.RED + config.getString("Messages.NoBedActive");
			
		if(!config.contains("Messages.NoBedPositioning"))
			config.set("Messages.NoBedPositioning", "You are not allowed to place beds in this world");
			msgBedPositioningDisabled = ChatColor.RED + config.getString("Messages.NoBedPositioning");
			
		if(!config.contains("Messages.NoPermission"))
			config.set("Messages.NoPermission", "You don´t have permission to use this command");
			// The permission name is appended in gray after the red text.
			msgNoPerm = ChatColor.RED + config.getString("Messages.NoPermission")  + ChatColor.GRAY + " (noBed.Setup)";
			
		saveConfig();
	}

}
