// Stand-in for Minecraft's ShapedRecipeBuilder: builds a crafting_shaped recipe in vanilla's JSON format.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class ShapedRecipeBuilder {
	private final RecipeCategory category;
	private final Item result;
	private final List<String> rows = new ArrayList<>();
	private final Map<String, String> key = new TreeMap<>();
	private final Map<String, Object> criteria = new LinkedHashMap<>();

	public ShapedRecipeBuilder(RecipeCategory category, Item result) {
		this.category = category;
		this.result = result;
	}

	public ShapedRecipeBuilder pattern(String row) {
		rows.add(row);
		return this;
	}

	public ShapedRecipeBuilder define(char symbol, Item item) {
		key.put(String.valueOf(symbol), BuiltInRegistries.ITEM.getKey(item).toString());
		return this;
	}

	public ShapedRecipeBuilder unlockedBy(String name, Map<String, Object> criterion) {
		criteria.put(name, criterion);
		return this;
	}

	/**
	 * Unlike Minecraft, the pattern is not checked for undefined or unused symbols or uneven rows,
	 * and criteria only gate saving, never reaching any advancement file.
	 */
	public void save(RecipeOutput output) {
		Identifier id = BuiltInRegistries.ITEM.getKey(result);
		if (criteria.isEmpty()) {
			throw new IllegalStateException("No way of obtaining recipe " + id);
		}
		Map<String, Object> recipe = new LinkedHashMap<>();
		recipe.put("type", "minecraft:crafting_shaped");
		recipe.put("category", category.bookCategory);
		recipe.put("key", key);
		recipe.put("pattern", rows);
		Map<String, Object> resultJson = new LinkedHashMap<>();
		resultJson.put("count", 1);
		resultJson.put("id", id.toString());
		recipe.put("result", resultJson);
		output.accept(id, recipe);
	}
}
