// Stand-in for Minecraft's Registry: maps ids, values, holders and int ids to each other.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private final List<Holder.Reference<T>> byInt = new ArrayList<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		registry.add(id, value);
		return value;
	}

	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		return register(registry, key.identifier(), value);
	}

	public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
		return registry.add(id, value);
	}

	/**
	 * Registration is accepted at any time here; Minecraft's registries freeze after bootstrap and
	 * then reject new entries with an exception.
	 */
	private Holder.Reference<T> add(Identifier id, T value) {
		if (byId.containsKey(id) || byValue.containsKey(value)) {
			throw new IllegalStateException("Duplicate registration in " + key.identifier() + ": " + id);
		}
		Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
		byId.put(id, holder);
		byValue.put(value, holder);
		byInt.add(holder);
		return holder;
	}

	public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
		return get(key.identifier());
	}

	public Optional<Holder.Reference<T>> get(Identifier id) {
		return Optional.ofNullable(byId.get(id));
	}

	public Identifier getKey(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder == null ? null : holder.key().identifier();
	}

	public int getIdOrThrow(T value) {
		return byInt.indexOf(wrapAsHolder(value));
	}

	public Holder.Reference<T> wrapAsHolder(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		if (holder == null) {
			throw new IllegalStateException("Unregistered value in " + key.identifier() + ": " + value);
		}
		return holder;
	}

	public Stream<Holder.Reference<T>> listElements() {
		return byInt.stream();
	}
}
