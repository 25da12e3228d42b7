// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's side of the client connection, in process.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundSetPlayerInventoryPacket;

public class ServerGamePacketListenerImpl {
	public void send(ClientboundSetPlayerInventoryPacket packet) {
		// Handled immediately, not networked.
		packet.handle(Minecraft.getInstance());
	}
}
