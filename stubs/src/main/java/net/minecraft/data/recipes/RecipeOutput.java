// Stand-in for Minecraft's RecipeOutput: receives each recipe built by a RecipeProvider.
package net.minecraft.data.recipes;

import java.util.Map;

import net.minecraft.resources.Identifier;

public interface RecipeOutput {
	void accept(Identifier id, Map<String, Object> recipe);
}
