// Stand-in for Minecraft's Slot: one container slot of a menu, at its place on the screen.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	public final Container container;
	private final int slot;
	public int index;
	public final int x;
	public final int y;

	public Slot(Container container, int slot, int x, int y) {
		this.container = container;
		this.slot = slot;
		this.x = x;
		this.y = y;
	}

	public boolean mayPlace(ItemStack stack) {
		return true;
	}

	public ItemStack getItem() {
		return container.getItem(slot);
	}

	public void set(ItemStack stack) {
		// Unlike Minecraft, setChanged is not called after.
		container.setItem(slot, stack);
	}

	public void onTake(Player player, ItemStack stack) {
		container.setChanged();
	}
}
