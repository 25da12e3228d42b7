// Stand-in for Minecraft's EnchantmentHelper: the enchanting table's costs and its weighted selection.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
	private EnchantmentHelper() {
	}

	/** A row's level cost from its index and the bookshelves around the table (0 for an unenchantable item). */
	public static int getEnchantmentCost(RandomSource random, int slot, int bookshelves, ItemStack stack) {
		if (stack.getOrDefault(DataComponents.ENCHANTABLE, 0) <= 0) {
			return 0;
		}
		bookshelves = Math.min(bookshelves, 15);
		int cost = random.nextInt(8) + 1 + (bookshelves >> 1) + random.nextInt(bookshelves + 1);
		if (slot == 0) {
			return Math.max(cost / 3, 1);
		}
		return slot == 1 ? cost * 2 / 3 + 1 : Math.max(cost, bookshelves * 2);
	}

	/** Picks weighted enchantments for the level, adding more while a roll passes and dropping incompatible ones. */
	public static List<EnchantmentInstance> selectEnchantment(RandomSource random, ItemStack stack, int level,
			Stream<? extends Holder<Enchantment>> candidates) {
		List<EnchantmentInstance> result = new ArrayList<>();
		int enchantability = stack.getOrDefault(DataComponents.ENCHANTABLE, 0);
		if (enchantability <= 0) {
			return result;
		}
		level += 1 + random.nextInt(enchantability / 4 + 1) + random.nextInt(enchantability / 4 + 1);
		float spread = (random.nextFloat() + random.nextFloat() - 1.0F) * 0.15F;
		level = Math.max(Math.round(level + level * spread), 1);
		List<EnchantmentInstance> available = getAvailableEnchantmentResults(level, stack, candidates);
		if (!available.isEmpty()) {
			result.add(pickWeighted(random, available));
			while (random.nextInt(50) <= level) {
				EnchantmentInstance last = result.getLast();
				available.removeIf(instance -> !Enchantment.areCompatible(last.enchantment(), instance.enchantment()));
				if (available.isEmpty()) {
					break;
				}
				result.add(pickWeighted(random, available));
				level /= 2;
			}
		}
		return result;
	}

	private static List<EnchantmentInstance> getAvailableEnchantmentResults(int level, ItemStack stack,
			Stream<? extends Holder<Enchantment>> candidates) {
		List<EnchantmentInstance> available = new ArrayList<>();
		// Only the item's supported set is checked here; Minecraft also lets a plain book take
		// every candidate, which this stub does not.
		candidates.filter(holder -> holder.value().canEnchant(stack)).forEach(holder -> {
			for (int enchantLevel = holder.value().maxLevel(); enchantLevel >= 1; enchantLevel--) {
				if (level >= holder.value().getMinCost(enchantLevel) && level <= holder.value().getMaxCost(enchantLevel)) {
					available.add(new EnchantmentInstance(holder, enchantLevel));
					break;
				}
			}
		});
		return available;
	}

	private static EnchantmentInstance pickWeighted(RandomSource random, List<EnchantmentInstance> instances) {
		int total = instances.stream().mapToInt(instance -> instance.enchantment().value().weight()).sum();
		// With a total weight of zero, nextInt throws here, whereas Minecraft's weighted pick
		// gives nothing and no enchantment is added.
		int roll = random.nextInt(total);
		for (EnchantmentInstance instance : instances) {
			roll -= instance.enchantment().value().weight();
			if (roll < 0) {
				return instance;
			}
		}
		throw new IllegalStateException("Weights changed while picking");
	}

	public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) {
		return stack.getOrDefault(componentType(stack), ItemEnchantments.EMPTY);
	}

	public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
		stack.set(componentType(stack), enchantments);
	}

	private static DataComponentType<ItemEnchantments> componentType(ItemStack stack) {
		return stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
	}
}
