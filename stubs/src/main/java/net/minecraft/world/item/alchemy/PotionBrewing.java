// Stand-in for Minecraft's PotionBrewing: the brewing stand's mixes, built by vanilla and then by mods.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.registry.FabricPotionBrewingBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public class PotionBrewing {
	private final List<Mix> mixes;

	private PotionBrewing(List<Mix> mixes) {
		this.mixes = mixes;
	}

	public static PotionBrewing bootstrap() {
		Builder builder = new Builder();
		// The game registers many more vanilla mixes, including the container mixes that turn
		// potions into splash potions; this stub has only this one.
		builder.registerPotionRecipe(Potions.WATER, Ingredient.of(Items.NETHER_WART), Potions.AWKWARD);
		FabricPotionBrewingBuilder.BUILD.invoker().build(builder);
		return new PotionBrewing(builder.mixes);
	}

	/** The potion brewed from the ingredient, or the potion unchanged when no mix applies. */
	public ItemStack mix(ItemStack ingredient, ItemStack potion) {
		PotionContents contents = potion.get(DataComponents.POTION_CONTENTS);
		for (Mix mix : mixes) {
			if (contents != null && contents.potion().equals(mix.from()) && mix.ingredient().test(ingredient)) {
				ItemStack result = potion.copy();
				result.set(DataComponents.POTION_CONTENTS, new PotionContents(mix.to()));
				return result;
			}
		}
		return potion;
	}

	private record Mix(Holder<Potion> from, Ingredient ingredient, Holder<Potion> to) {
	}

	public static class Builder implements FabricPotionBrewingBuilder {
		private final List<Mix> mixes = new ArrayList<>();

		@Override
		public void registerPotionRecipe(Holder<Potion> input, Ingredient ingredient, Holder<Potion> output) {
			mixes.add(new Mix(input, ingredient, output));
		}
	}
}
