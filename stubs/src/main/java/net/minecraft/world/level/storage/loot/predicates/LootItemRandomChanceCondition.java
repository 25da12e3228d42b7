// Stand-in for Minecraft's LootItemRandomChanceCondition: passes with the given probability.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.util.RandomSource;

public record LootItemRandomChanceCondition(float probability) {
	public static LootItemRandomChanceCondition randomChance(float probability) {
		return new LootItemRandomChanceCondition(probability);
	}

	public boolean test(RandomSource random) {
		return random.nextFloat() < probability;
	}
}
