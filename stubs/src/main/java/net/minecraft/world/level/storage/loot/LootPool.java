// Stand-in for Minecraft's LootPool: when all its conditions pass, rolls its entries a number of times.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class LootPool {
	private final ConstantValue rolls;
	private final List<LootItemRandomChanceCondition> conditions;
	private final List<LootItem> entries;

	private LootPool(ConstantValue rolls, List<LootItemRandomChanceCondition> conditions, List<LootItem> entries) {
		this.rolls = rolls;
		this.conditions = conditions;
		this.entries = entries;
	}

	public static Builder lootPool() {
		return new Builder();
	}

	void addRandomItems(Consumer<ItemStack> output, RandomSource random) {
		for (LootItemRandomChanceCondition condition : conditions) {
			if (!condition.test(random)) {
				return;
			}
		}
		for (int roll = 0; roll < rolls.value(); roll++) {
			// Picks uniformly, ignoring the entry weights and luck bonus rolls Minecraft applies;
			// with no entries nextInt(0) throws here, whereas Minecraft adds nothing.
			output.accept(entries.get(random.nextInt(entries.size())).createItemStack());
		}
	}

	public static class Builder {
		private ConstantValue rolls = ConstantValue.exactly(1);
		private final List<LootItemRandomChanceCondition> conditions = new ArrayList<>();
		private final List<LootItem> entries = new ArrayList<>();

		public Builder setRolls(ConstantValue rolls) {
			this.rolls = rolls;
			return this;
		}

		public Builder when(LootItemRandomChanceCondition condition) {
			conditions.add(condition);
			return this;
		}

		public Builder add(LootItem entry) {
			entries.add(entry);
			return this;
		}

		public LootPool build() {
			return new LootPool(rolls, List.copyOf(conditions), List.copyOf(entries));
		}
	}
}
