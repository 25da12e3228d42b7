// Stand-in for Minecraft's Enchantments: a few vanilla-like enchantments for the world's registry.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class Enchantments {
	private Enchantments() {
	}

	public static void bootstrap(Registry<Enchantment> registry) {
		// Only a diamond sword takes these seven here; in Minecraft they apply through item tags
		// to many more items.
		Set<Item> weapons = Set.of(Items.DIAMOND_SWORD);
		register(registry, "sharpness", weapons, 10, 5, 1, 11, 1, "damage");
		register(registry, "smite", weapons, 5, 5, 5, 8, 2, "damage");
		register(registry, "bane_of_arthropods", weapons, 5, 5, 5, 8, 2, "damage");
		register(registry, "knockback", weapons, 5, 2, 5, 20, 2, null);
		register(registry, "fire_aspect", weapons, 2, 2, 10, 20, 4, null);
		register(registry, "looting", weapons, 2, 3, 15, 9, 4, null);
		register(registry, "unbreaking", weapons, 5, 3, 5, 8, 2, null);
	}

	private static void register(Registry<Enchantment> registry, String name, Set<Item> items, int weight, int maxLevel,
			int minCostBase, int costPerLevel, int anvilCost, String exclusiveSet) {
		Registry.register(registry, Identifier.withDefaultNamespace(name), new Enchantment(
				Component.translatable("enchantment.minecraft." + name), items, weight, maxLevel, minCostBase,
				costPerLevel, anvilCost, exclusiveSet));
	}
}
