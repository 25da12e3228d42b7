package com.dalleto.client;

import com.dalleto.network.ModNetworking;
import com.dalleto.network.PreviewPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class DalleToClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ModNetworking.registerCommon();

		// Cache the latest preview from the server.
		ClientPlayNetworking.registerGlobalReceiver(PreviewPayload.ID, (payload, context) ->
				context.client().execute(() -> PreviewState.set(payload)));

		// Drop the preview when we leave a world so it never leaks between sessions.
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> PreviewState.clear());
	}
}
