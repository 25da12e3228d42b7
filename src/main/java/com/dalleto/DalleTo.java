/*
 * Registers the mod's content when the game loads it, and supplies a helper that builds
 * identifiers in the mod's namespace. onInitialize first calls DalleToConfig.get(), then each
 * registry class's register method, then the server networking setup, and finally logs a message.
 * Those calls run in a fixed sequence.
 */
package com.dalleto;

import com.dalleto.config.DalleToConfig;
import com.dalleto.network.ModNetworking;
import com.dalleto.registry.ModBrewing;
import com.dalleto.registry.ModComponents;
import com.dalleto.registry.ModCriteria;
import com.dalleto.registry.ModEffects;
import com.dalleto.registry.ModItemGroups;
import com.dalleto.registry.ModItems;
import com.dalleto.registry.ModLootTables;
import com.dalleto.registry.ModPotions;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DalleTo implements ModInitializer {
	public static final String MOD_ID = "dalleto";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Puts any path under the "dalleto" namespace, so id("catalyst") yields the identifier
	 * dalleto:catalyst.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	@Override
	public void onInitialize() {
		// Runs before any registration, and its return value is discarded.
		DalleToConfig.get();
		ModEffects.register();
		ModComponents.register();
		ModItems.register();
		ModPotions.register();
		ModBrewing.register();
		ModItemGroups.register();
		ModCriteria.register();
		ModLootTables.register();
		ModNetworking.registerServer();
		LOGGER.info("Enchanting Plus initialised.");
	}
}
