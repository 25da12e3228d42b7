package com.dalleto.config;

import com.dalleto.DalleTo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Server-tunable gameplay values, persisted as {@code config/<modid>.json}. Values are plain mutable fields.
 */
public class DalleToConfig {

	/** XP levels a player must hold to reroll the enchantment offers. */
	public int rerollCostLevels = 1;

	/** Uses before the Enchantment Lens breaks. */
	public int lensDurability = 250;

	/** Durability the Lens recovers per repair. */
	public int lensRepairAmount = 25;

	/** Duration of a Lucky Enchanter potion. */
	public int brewDuration = 180;

	/** Duration of an extended Lucky Enchanter potion. */
	public int brewDurationLong = 480;

	/**
	 * Boost per Lucky Enchanter level, indexed by potion amplifier.
	 */
	public double luckyBoostLevel1 = 0.15; // Lucky I
	public double luckyBoostLevel2 = 0.30; // Lucky II
	public double luckyBoostLevel3 = 0.50; // Lucky III+

	/** Highest power a row can reach under the Lucky Enchanter boost. */
	public int luckyMaxPower = 30;

	/** Maximum uses a Catalyst can hold before it's spent. */
	public int catalystMaxCharges = 10;

	/** Enables the Focus Catalyst (maximum-tier enchantment offers). */
	public boolean focusCatalystEnabled = true;

	/** Enchantment power the Focus Catalyst locks every offer to. */
	public int focusCatalystLevel = 30;

	/** Enables the Ancient Catalyst (removes the anvil "Too Expensive!" cap). */
	public boolean ancientCatalystEnabled = true;

	/** Loot chance for the Ancient Catalyst. */
	public double ancientCatalystLootChance = 0.05;

	/** The bonus fraction for an amplifier level, saturating at the highest configured tier. */
	public double boostForAmplifier(int amplifier) {
		// Amplifier 0 is Lucky I. Every other value, negative ones included, falls to the Lucky
		// III value.
		return switch (amplifier) {
			case 0 -> luckyBoostLevel1;
			case 1 -> luckyBoostLevel2;
			default -> luckyBoostLevel3;
		};
	}

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static DalleToConfig INSTANCE;

	public static DalleToConfig get() {
		// The config is loaded once, on the first call. A direct call to load() rereads the file
		// but does not replace this cached instance.
		if (INSTANCE == null) {
			INSTANCE = load();
		}
		return INSTANCE;
	}

	private static Path configPath() {
		return FabricLoader.getInstance().getConfigDir().resolve(DalleTo.MOD_ID + ".json");
	}

	public static DalleToConfig load() {
		Path path = configPath();
		DalleToConfig config = new DalleToConfig();
		if (Files.exists(path)) {
			try {
				String json = Files.readString(path);
				DalleToConfig parsed = GSON.fromJson(json, DalleToConfig.class);
				// Gson returns null for an empty or whitespace-only file, so the defaults are
				// kept.
				if (parsed != null) {
					config = parsed;
				}
			} catch (Exception e) {
				DalleTo.LOGGER.error("Failed to read {} config, using defaults.", DalleTo.MOD_ID, e);
			}
		}
		// Writing back after a successful read fills in fields missing from an older file, which
		// Gson leaves at these defaults. After a failed read it replaces the unreadable file with
		// defaults.
		config.save();
		return config;
	}

	public void save() {
		try {
			Files.writeString(configPath(), GSON.toJson(this));
		} catch (IOException e) {
			DalleTo.LOGGER.error("Failed to write {} config.", DalleTo.MOD_ID, e);
		}
	}
}
