package org.bukkit;

/**
 * Stand-in for the Bukkit API: the chat colours that NoBed uses, as section-sign codes.
 */
public enum ChatColor {
	GRAY('7'), RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
