// Stand-in for Minecraft's LootItem: a loot entry that yields one item.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record LootItem(Item item) {
	public static LootItem lootTableItem(Item item) {
		return new LootItem(item);
	}

	public ItemStack createItemStack() {
		return new ItemStack(item);
	}
}
