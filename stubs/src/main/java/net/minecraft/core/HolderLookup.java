// Stand-in for Minecraft's HolderLookup: access to registries by their key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
	interface Provider {
		<T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key);
	}
}
