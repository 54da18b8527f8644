package org.bukkit.block;

/**
 * Stand-in for the Bukkit API: a block, known by its type id.
 */
public class Block {

	private final int typeId;

	public Block(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}
}
