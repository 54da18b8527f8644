/*
 * Unlike Bukkit, where Server is an interface, this stub is a class with a main. Main adds a world
 * for each argument, enables the plug-in that plugin.yml names and reads console lines until stop.
 * A join line also loads a world it does not yet know.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server: its arguments name the loaded worlds. It enables the plug-in that
 * plugin.yml names, runs the console lines that README.md lists and disables it on stop.
 */
public class Server {

	private final List<World> worlds = new ArrayList<World>();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final CommandSender console = new CommandSender() {
	};
	private Map<String, Object> commands;
	private JavaPlugin plugin;

	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		for(World w : worlds) {
			if(w.getName().equals(name))
				return w;
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for(String name : args)
			server.worlds.add(new World(name));
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		server.commands = (Map<String, Object>)description.get("commands");
		server.plugin = (JavaPlugin)Class.forName((String)description.get("main")).newInstance();
		server.plugin.init(server, new File("plugins", (String)description.get("name")));
		server.plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")) {
			if(!server.handle(line.trim().split(" +")))
				System.out.println("unknown: " + line);
		}
		server.plugin.onDisable();
	}

	private boolean handle(String[] words) throws Exception {
		if(words[0].startsWith("/"))
			return command(console, words, 0);
		if(words[0].equals("join") && words.length >= 3) {
			// A world that no argument named is loaded now.
			if(getWorld(words[2]) == null)
				worlds.add(new World(words[2]));
			players.put(words[1], new Player(words[1], getWorld(words[2]), Arrays.asList(words).subList(3, words.length)));
			return true;
		}
		Player player = players.get(words[0]);
		if(player == null || words.length < 2)
			return false;
		if(words[1].startsWith("/"))
			return command(player, words, 1);
		if(!String.join(" ", words).matches("\\S+ \\S+ (\\d{1,9}|air)( \\d{1,9})?"))
			return false;
		player.setItemInHand(new ItemStack(words.length == 4 ? Integer.parseInt(words[3]) : 0));
		Block block = words[2].equals("air") ? null : new Block(Integer.parseInt(words[2]));
		Event event;
		if(words[1].equals("place") && block != null)
			event = new BlockPlaceEvent(player, block);
		else if(words[1].equals("right") || words[1].equals("left"))
			event = new PlayerInteractEvent(player, Action.valueOf(words[1].toUpperCase() + "_CLICK_" + (block == null ? "AIR" : "BLOCK")), block);
		else
			return false;
		pluginManager.callEvent(event);
		System.out.println(event.isCancelled() ? "cancelled" : "allowed");
		return true;
	}

	private boolean command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		if(commands.containsKey(label.toLowerCase()))
			plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, at + 1, words.length));
		else
			System.out.println("Unknown command");
		return true;
	}
}
