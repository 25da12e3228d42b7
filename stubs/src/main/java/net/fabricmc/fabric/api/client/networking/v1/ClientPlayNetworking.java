// Stand-in for Fabric API's ClientPlayNetworking: client receivers, and sending to the in-process server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
	private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	private ClientPlayNetworking() {
	}

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
			PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	/** Sends to the server as the client's player, which the in-process server shares. */
	public static void send(CustomPacketPayload payload) {
		ServerPlayNetworking.receive((ServerPlayer) Minecraft.getInstance().player,
				PayloadTypeRegistry.serverboundPlay().transmit(payload));
	}

	/** Hands a payload that arrived from the server to its receiver; one without a receiver is dropped. */
	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void receive(T payload) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
		if (handler != null) {
			handler.receive(payload, new Context(Minecraft.getInstance()));
		}
	}

	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	public record Context(Minecraft client) {
	}
}
