// Stand-in for Fabric API's FabricLanguageProvider: writes assets/<modid>/lang/<code>.json, keys sorted.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.world.item.Item;

public abstract class FabricLanguageProvider implements DataProvider {
	private final FabricPackOutput output;
	private final String languageCode;
	private final CompletableFuture<HolderLookup.Provider> registryLookup;

	protected FabricLanguageProvider(FabricPackOutput output, String languageCode,
			CompletableFuture<HolderLookup.Provider> registryLookup) {
		this.output = output;
		this.languageCode = languageCode;
		this.registryLookup = registryLookup;
	}

	public abstract void generateTranslations(HolderLookup.Provider registryLookup, TranslationBuilder translationBuilder);

	/**
	 * Unlike Minecraft's DataProvider, whose run takes a CachedOutput and returns a
	 * CompletableFuture, this stub writes synchronously and joins the registry lookup on the
	 * calling thread.
	 */
	@Override
	public void run() throws IOException {
		Map<String, String> texts = new TreeMap<>();
		generateTranslations(registryLookup.join(), (key, value) -> {
			if (texts.put(key, value) != null) {
				throw new IllegalStateException("Duplicate translation key " + key);
			}
		});
		DataProvider.saveStable(texts, output.outputFolder()
				.resolve("assets/" + output.modId() + "/lang/" + languageCode + ".json"));
	}

	@Override
	public String getName() {
		return "Language (" + languageCode + ")";
	}

	public interface TranslationBuilder {
		void add(String key, String value);

		default void add(Item item, String value) {
			add(item.getDescriptionId(), value);
		}
	}
}
