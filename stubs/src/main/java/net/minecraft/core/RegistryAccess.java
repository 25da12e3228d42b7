// Stand-in for Minecraft's RegistryAccess: the data-driven registries of a world (here the enchantments).
package net.minecraft.core;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public class RegistryAccess implements HolderLookup.Provider {
	private final Map<ResourceKey<?>, Registry<?>> registries;

	public RegistryAccess() {
		Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);
		Enchantments.bootstrap(enchantments);
		// Only enchantments are held here; Minecraft's access covers all of a world's registries.
		this.registries = Map.of(Registries.ENCHANTMENT, enchantments);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
		Registry<T> registry = (Registry<T>) registries.get(key);
		if (registry == null) {
			throw new IllegalStateException("Missing registry: " + key.identifier());
		}
		return registry;
	}
}
