// Stand-in for Minecraft's Enchantment: a data-driven enchantment with its weight, levels, costs and exclusive set.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Enchantment(Component description, Set<Item> supportedItems, int weight, int maxLevel,
		int minCostBase, int costPerLevel, int anvilCost, String exclusiveSet) {
	public int getMinCost(int level) {
		return minCostBase + costPerLevel * (level - 1);
	}

	public int getMaxCost(int level) {
		return getMinCost(level) + 50;
	}

	public boolean canEnchant(ItemStack stack) {
		return supportedItems.contains(stack.getItem());
	}

	/** The name with the level in roman numerals, as shown in tooltips. */
	public static Component getFullname(Holder<Enchantment> enchantment, int level) {
		MutableComponent name = enchantment.value().description().copy();
		if (level != 1 || enchantment.value().maxLevel() != 1) {
			name.append(Component.literal(" ")).append(Component.translatable("enchantment.level." + level));
		}
		return name;
	}

	public static boolean areCompatible(Holder<Enchantment> first, Holder<Enchantment> second) {
		String set = first.value().exclusiveSet();
		return !first.equals(second) && (set == null || !set.equals(second.value().exclusiveSet()));
	}
}
