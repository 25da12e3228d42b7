// Stand-in for Minecraft's ValueInput: reads encoded values from a plain map.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.Optional;

public class ValueInput {
	private final Map<String, Object> values;

	public ValueInput(Map<String, Object> values) {
		this.values = values;
	}

	public <T> Optional<T> read(String key, Codec<T> codec) {
		return Optional.ofNullable(values.get(key)).map(codec::decode);
	}
}
