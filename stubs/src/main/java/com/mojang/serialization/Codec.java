// Stand-in for DataFixerUpper's Codec: encodes values to plain Java objects (numbers, strings, lists, maps) and back.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
	Codec<Integer> INT = of(value -> value, encoded -> ((Number) encoded).intValue());
	Codec<Boolean> BOOL = of(value -> value, encoded -> (Boolean) encoded);

	Object encode(A value);

	A decode(Object encoded);

	static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
		return new Codec<>() {
			@Override
			public Object encode(A value) {
				return encoder.apply(value);
			}

			@Override
			public A decode(Object encoded) {
				return decoder.apply(encoded);
			}
		};
	}

	static <A> Codec<A> unit(A value) {
		return of(ignored -> Map.of(), ignored -> value);
	}
}
