// Stand-in for Minecraft's ClientboundSetPlayerInventoryPacket: sets one slot of the client player's inventory.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

public record ClientboundSetPlayerInventoryPacket(int slot, ItemStack contents) {
	public void handle(Minecraft client) {
		// Client and server share one player here: the slot that already holds this stack keeps it.
		if (client.player != null && client.player.getInventory().getItem(slot) != contents) {
			client.player.getInventory().setItem(slot, contents.copy());
		}
	}
}
