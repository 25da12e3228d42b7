// Stand-in for Minecraft's RecipeProvider: the recipe builders a mod's recipes are written with.
package net.minecraft.data.recipes;

import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public abstract class RecipeProvider {
	protected final HolderLookup.Provider registries;
	protected final RecipeOutput output;

	protected RecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
		this.registries = registries;
		this.output = output;
	}

	public abstract void buildRecipes();

	protected ShapedRecipeBuilder shaped(RecipeCategory category, Item result) {
		return new ShapedRecipeBuilder(category, result);
	}

	/** An inventory_changed criterion for holding the item. */
	protected Map<String, Object> has(Item item) {
		return Map.of("trigger", "minecraft:inventory_changed",
				"conditions", Map.of("items", BuiltInRegistries.ITEM.getKey(item).toString()));
	}
}
