/*
 * Carries, for one open menu named by its sync id, a list of slots that each hold enchantment id
 * and level entries, sent from server to client. The codec pairs a hand-written write and read
 * that must walk the fields in the same order, because the buffer holds only values and counts,
 * with no field tags.
 */
package com.dalleto.network;

import com.dalleto.DalleTo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server -> client: candidate enchantments per slot for an open enchanting menu. */
public record PreviewPayload(int syncId, List<SlotPreview> slots) implements CustomPacketPayload {
    /** One slot's candidate list. */
    public record SlotPreview(List<Entry> entries) {}

    /** A single enchantment + level entry. */
    public record Entry(String enchantmentId, int level) {}

    public static final Type<PreviewPayload> ID = new Type<>(DalleTo.id("preview"));

    public static final StreamCodec<FriendlyByteBuf, PreviewPayload> CODEC =
            StreamCodec.of(PreviewPayload::write, PreviewPayload::read);

    /**
     * The layout is sync id, slot count, then for each slot its entry count followed by each id
     * string and level; one slot with two entries writes syncId, 1, 2, then id and level twice.
     */
    private static void write(FriendlyByteBuf buf, PreviewPayload value) {
        buf.writeVarInt(value.syncId);
        buf.writeVarInt(value.slots.size());
        for (SlotPreview slot : value.slots) {
            buf.writeVarInt(slot.entries.size());
            for (Entry entry : slot.entries) {
                buf.writeUtf(entry.enchantmentId);
                buf.writeVarInt(entry.level);
            }
        }
    }

    private static PreviewPayload read(FriendlyByteBuf buf) {
        int syncId = buf.readVarInt();
        int slotCount = buf.readVarInt();
        List<SlotPreview> slots = new ArrayList<>(slotCount);
        // Each count read from the buffer drives a loop, so a count of zero gives an empty slot or
        // entry list rather than an error.
        for (int i = 0; i < slotCount; i++) {
            int entryCount = buf.readVarInt();
            List<Entry> entries = new ArrayList<>(entryCount);
            for (int j = 0; j < entryCount; j++) {
                String id = buf.readUtf();
                int level = buf.readVarInt();
                entries.add(new Entry(id, level));
            }
            slots.add(new SlotPreview(entries));
        }
        return new PreviewPayload(syncId, slots);
    }

    @Override
    public Type<PreviewPayload> type() {
        return ID;
    }
}
