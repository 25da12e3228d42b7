// Stand-in for Fabric API's FabricRecipeProvider: writes each recipe as data/<namespace>/recipe/<path>.json.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.resources.Identifier;

public abstract class FabricRecipeProvider implements DataProvider {
	private final FabricPackOutput output;
	private final CompletableFuture<HolderLookup.Provider> registriesFuture;

	protected FabricRecipeProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture) {
		this.output = output;
		this.registriesFuture = registriesFuture;
	}

	protected abstract RecipeProvider createRecipeProvider(HolderLookup.Provider registries, RecipeOutput output);

	@Override
	public void run() throws IOException {
		Map<Identifier, Map<String, Object>> recipes = new LinkedHashMap<>();
		createRecipeProvider(registriesFuture.join(), (id, recipe) -> {
			if (recipes.put(id, recipe) != null) {
				throw new IllegalStateException("Duplicate recipe " + id);
			}
		}).buildRecipes();
		// Only recipe files are written here, while Minecraft's recipe output also writes an
		// unlock advancement for each recipe.
		for (Map.Entry<Identifier, Map<String, Object>> recipe : recipes.entrySet()) {
			Identifier id = recipe.getKey();
			DataProvider.saveStable(recipe.getValue(),
					output.outputFolder().resolve("data/" + id.namespace() + "/recipe/" + id.path() + ".json"));
		}
	}
}
