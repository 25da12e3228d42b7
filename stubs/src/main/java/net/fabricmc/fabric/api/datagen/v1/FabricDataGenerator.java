// Stand-in for Fabric API's FabricDataGenerator: packs of data providers, run into one output folder.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.DataProvider;

public final class FabricDataGenerator {
	private final FabricPackOutput output;
	private final List<DataProvider> providers = new ArrayList<>();

	public FabricDataGenerator(Path outputFolder, String modId) {
		this.output = new FabricPackOutput(outputFolder, modId);
	}

	public Pack createPack() {
		return new Pack();
	}

	public void run() throws IOException {
		// Providers run one at a time, in the order added; Minecraft's DataProvider.run instead
		// returns a future.
		for (DataProvider provider : providers) {
			provider.run();
		}
	}

	public final class Pack {
		public <T extends DataProvider> T addProvider(RegistryDependentFactory<T> factory) {
			// The registries future is handed over already complete, with no wait for registries
			// to load.
			T provider = factory.create(output, CompletableFuture.completedFuture(new RegistryAccess()));
			providers.add(provider);
			return provider;
		}

		public interface RegistryDependentFactory<T extends DataProvider> {
			T create(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture);
		}
	}
}
