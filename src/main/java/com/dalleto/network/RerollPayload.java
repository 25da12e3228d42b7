/*
 * Tells the server that the reroll button was clicked in the menu whose sync id it carries,
 * encoded as a single varint.
 */
package com.dalleto.network;

import com.dalleto.DalleTo;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client -> server: the reroll button was clicked. */
public record RerollPayload(int syncId) implements CustomPacketPayload {
    public static final Type<RerollPayload> ID = new Type<>(DalleTo.id("reroll"));

    /**
     * The writer and reader must stay symmetric: one emits exactly one varint and the other
     * consumes exactly one.
     */
    public static final StreamCodec<FriendlyByteBuf, RerollPayload> CODEC =
            StreamCodec.of((buf, value) -> buf.writeVarInt(value.syncId),
                    buf -> new RerollPayload(buf.readVarInt()));

    @Override
    public Type<RerollPayload> type() {
        return ID;
    }
}
