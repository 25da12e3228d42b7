/*
 * Generates crafting recipes during data generation. FabricRecipeProvider calls
 * createRecipeProvider with the registries and an output sink, and the nested ModRecipes writes
 * three shaped recipes into that sink in buildRecipes. The Enchantment Lens and Focus Catalyst
 * recipes both consume Catalysts, so the Catalyst recipe is the entry point of the chain. Each
 * recipe unlocks in the recipe book once the player holds its named trigger item.
 */
package com.dalleto.datagen;

import com.dalleto.registry.ModItems;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.world.item.Items;

public class ModRecipeProvider extends FabricRecipeProvider {
	public ModRecipeProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture) {
		super(output, registriesFuture);
	}

	@Override
	protected RecipeProvider createRecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
		// A fresh builder is created for each call, bound to the registries and output that are
		// passed in.
		return new ModRecipes(registries, output);
	}

	@Override
	public String getName() {
		// Labels this provider in data-generation output and must differ from other providers'
		// names.
		return "Enchanting Plus Recipes";
	}

	private static class ModRecipes extends RecipeProvider {
		public ModRecipes(HolderLookup.Provider registries, RecipeOutput output) {
			super(registries, output);
		}

		/**
		 * Every pattern character must be bound by define, and the unlockedBy name is the
		 * criterion key stored with the recipe's unlock advancement.
		 */
		@Override
		public void buildRecipes() {
			// Catalyst: a ring of lapis around an amethyst core.
			shaped(RecipeCategory.MISC, ModItems.CATALYST)
					.pattern("LLL")
					.pattern("LAL")
					.pattern("LLL")
					.define('L', Items.LAPIS_LAZULI)
					.define('A', Items.AMETHYST_SHARD)
					.unlockedBy("has_amethyst_shard", has(Items.AMETHYST_SHARD))
					.save(output);

			// Enchantment Lens: glass panes and catalysts around a lapis core.
			shaped(RecipeCategory.TOOLS, ModItems.ENCHANTMENT_LENS)
					.pattern("CGC")
					.pattern("GLG")
					.pattern("CGC")
					.define('C', ModItems.CATALYST)
					.define('G', Items.GLASS_PANE)
					.define('L', Items.LAPIS_LAZULI)
					.unlockedBy("has_catalyst", has(ModItems.CATALYST))
					.save(output);

			// Focus Catalyst: catalysts around a diamond core.
			shaped(RecipeCategory.MISC, ModItems.FOCUS_CATALYST)
					.pattern("CCC")
					.pattern("CDC")
					.pattern("CCC")
					.define('C', ModItems.CATALYST)
					.define('D', Items.DIAMOND)
					.unlockedBy("has_catalyst", has(ModItems.CATALYST))
					.save(output);
		}
	}
}
