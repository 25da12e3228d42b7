// Stand-in for Minecraft's ValueOutput: writes encoded values into a plain map.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Map;

public class ValueOutput {
	private final Map<String, Object> values;

	public ValueOutput(Map<String, Object> values) {
		this.values = values;
	}

	public <T> void store(String key, Codec<T> codec, T value) {
		values.put(key, codec.encode(value));
	}
}
