package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for the Bukkit API: the base of a plug-in, which the stand-in server creates, gives
 * its data folder and drives.
 */
public class JavaPlugin {

	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	public void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Loads config.yml from the data folder on the first call, when the file exists.
	 */
	public FileConfiguration getConfig() {
		if(config == null) {
			// Unlike Bukkit, the jar's config.yml is not added as defaults.
			config = new FileConfiguration();
			File file = new File(dataFolder, "config.yml");
			if(file.exists()) {
				try {
					config.load(file);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		return config;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
