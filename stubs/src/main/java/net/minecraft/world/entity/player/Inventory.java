// Stand-in for Minecraft's Inventory: 36 main slots, 4 armour slots and the offhand (slot 40).
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
	public static final int SLOT_OFFHAND = 40;
	public final Player player;

	public Inventory(Player player) {
		super(41);
		this.player = player;
	}

	/** Puts the stack into the first free main slot; false when the inventory is full. */
	public boolean add(ItemStack stack) {
		for (int slot = 0; slot < 36; slot++) {
			if (getItem(slot).isEmpty()) {
				setItem(slot, stack);
				return true;
			}
		}
		return false;
	}

	public void placeItemBackInInventory(ItemStack stack) {
		if (!stack.isEmpty()) {
			add(stack);
		}
	}
}
