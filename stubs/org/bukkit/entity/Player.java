package org.bukkit.entity;

import java.util.List;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API: a player in a world, an operator when its words hold "op", with
 * the permissions its other words name, holding an item; a message to it is printed as [name] text.
 */
public class Player implements CommandSender {

	private final String name;
	private final World world;
	private final List<String> words;
	private ItemStack hand = new ItemStack(0);

	public Player(String name, World world, List<String> words) {
		this.name = name;
		this.world = world;
		this.words = words;
	}

	public World getWorld() {
		return world;
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack hand) {
		this.hand = hand;
	}

	public boolean isOp() {
		return words.contains("op");
	}

	/**
	 * This is an exact, case-sensitive match that ignores op status, unlike Bukkit.
	 */
	public boolean hasPermission(String permission) {
		return words.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
