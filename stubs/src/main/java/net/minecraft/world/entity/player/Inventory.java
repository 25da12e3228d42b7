// Stand-in for Minecraft's Inventory: 36 main slots, 4 armour slots and the offhand (slot 40).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public static final int SLOT_OFFHAND = 40;
	public final Player player;
	private final ItemStack[] items = new ItemStack[41];
	private int timesChanged;

	public Inventory(Player player) {
		this.player = player;
		Arrays.fill(items, ItemStack.EMPTY);
	}

	@Override
	public int getContainerSize() {
		return items.length;
	}

	@Override
	public ItemStack getItem(int slot) {
		return items[slot];
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		items[slot] = stack;
		setChanged();
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack stack = items[slot];
		items[slot] = ItemStack.EMPTY;
		return stack;
	}

	@Override
	public void setChanged() {
		timesChanged++;
	}

	/** Puts the stack into the first free main slot; false when the inventory is full. */
	public boolean add(ItemStack stack) {
		for (int slot = 0; slot < 36; slot++) {
			if (items[slot].isEmpty()) {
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
