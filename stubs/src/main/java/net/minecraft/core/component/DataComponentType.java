// Stand-in for Minecraft's DataComponentType: a typed item component, saved with its codec when it has one.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.codec.StreamCodec;

public final class DataComponentType<T> {
	private final Codec<T> codec;

	private DataComponentType(Codec<T> codec) {
		this.codec = codec;
	}

	public static <T> Builder<T> builder() {
		return new Builder<>();
	}

	/** The codec used to save the component, or null for a component that is not saved. */
	public Codec<T> codec() {
		return codec;
	}

	public static class Builder<T> {
		private Codec<T> codec;

		public Builder<T> persistent(Codec<T> codec) {
			this.codec = codec;
			return this;
		}

		/** The stand-in syncs nothing: client and server share every stack. */
		public Builder<T> networkSynchronized(StreamCodec<?, T> streamCodec) {
			return this;
		}

		public DataComponentType<T> build() {
			return new DataComponentType<>(codec);
		}
	}
}
