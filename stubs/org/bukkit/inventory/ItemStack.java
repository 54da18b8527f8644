package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API: items of one type id; id 0 is an empty hand.
 */
public class ItemStack {

	private final int typeId;

	public ItemStack(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}
}
