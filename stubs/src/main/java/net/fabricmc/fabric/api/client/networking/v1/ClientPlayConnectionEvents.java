// Stand-in for Fabric API's ClientPlayConnectionEvents.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientPlayConnectionEvents {
	public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, client) ->
			listeners.forEach(listener -> listener.onPlayDisconnect(handler, client)));

	private ClientPlayConnectionEvents() {
	}

	public interface Disconnect {
		/** The stand-in has no packet listener object; handler is null. */
		void onPlayDisconnect(Object handler, Minecraft client);
	}
}
