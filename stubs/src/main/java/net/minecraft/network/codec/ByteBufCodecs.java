// Stand-in for Minecraft's ByteBufCodecs: the stream codecs the mod uses.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
	public static final StreamCodec<FriendlyByteBuf, Integer> VAR_INT =
			StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);

	private ByteBufCodecs() {
	}
}
