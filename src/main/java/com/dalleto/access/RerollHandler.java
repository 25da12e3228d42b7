/*
 * Declares a boolean-returning reroll for a server player, plus an offer refresh.
 */
package com.dalleto.access;

import net.minecraft.server.level.ServerPlayer;

public interface RerollHandler {
	boolean dalleto$reroll(ServerPlayer player);

	void dalleto$refreshOffers();
}
