/*
 * Declares a getter and setter pair for a stored fuel ItemStack.
 */
package com.dalleto.access;

import net.minecraft.world.item.ItemStack;

public interface FuelStorage {
	ItemStack dalleto$getStoredFuel();

	void dalleto$setStoredFuel(ItemStack fuel);
}
