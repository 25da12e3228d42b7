// Stand-in for Minecraft's ItemCombinerMenu: two input slots whose changes recompute the result slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
	protected final ContainerLevelAccess access;
	protected final Player player;
	protected final Container inputSlots = new SimpleContainer(2) {
		@Override
		public void setChanged() {
			super.setChanged();
			ItemCombinerMenu.this.slotsChanged(this);
		}
	};
	protected final Container resultSlots = new SimpleContainer(1);

	protected ItemCombinerMenu(MenuType<?> menuType, int containerId, Inventory inventory, ContainerLevelAccess access,
			ItemCombinerMenuSlotDefinition slots) {
		super(menuType, containerId);
		this.access = access;
		this.player = inventory.player;
		addSlot(new Slot(inputSlots, 0, slots.leftX(), slots.y()));
		addSlot(new Slot(inputSlots, 1, slots.rightX(), slots.y()));
		// This slot has no mayPickup check, so unlike the game a survival player can take an anvil
		// result without enough levels or when the cost is 0.
		addSlot(new Slot(resultSlots, 0, slots.resultX(), slots.y()) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return false;
			}

			@Override
			public void onTake(Player player, ItemStack stack) {
				ItemCombinerMenu.this.onTake(player, stack);
			}
		});
	}

	public abstract void createResult();

	protected abstract void onTake(Player player, ItemStack stack);

	@Override
	public void slotsChanged(Container container) {
		super.slotsChanged(container);
		if (container == inputSlots) {
			createResult();
		}
	}
}
