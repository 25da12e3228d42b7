/*
 * Checks what game start leaves in place: the mod's registry entries, its advancements, the mixin
 * interfaces on the enchantment menu and table block entity, and the config file written at
 * startup. The config test edits that file and reloads it with DalleToConfig.load, then writes
 * unreadable text to check the fallback.
 */
package com.dalleto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalleto.access.FuelStorage;
import com.dalleto.access.RerollHandler;
import com.dalleto.config.DalleToConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;

import org.junit.jupiter.api.Test;

class StartTest extends GameHarness {
	@Test
	void startRegistersTheContentAndJoinsTheMixins() {
		for (String item : new String[] {"enchantment_lens", "catalyst", "focus_catalyst", "ancient_catalyst"}) {
			assertTrue(BuiltInRegistries.ITEM.get(DalleTo.id(item)).isPresent(), item);
		}
		assertTrue(BuiltInRegistries.MOB_EFFECT.get(DalleTo.id("lucky_enchanter")).isPresent());
		// Six potions: three levels and a long form of each.
		assertEquals(6, BuiltInRegistries.POTION.listElements().filter(p -> p.key().identifier().namespace().equals("dalleto")).count());
		assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.get(DalleTo.id("charges")).isPresent());
		assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.get(DalleTo.id("general")).isPresent());
		for (String trigger : new String[] {"better_odds", "arcane_vision", "master_enchanter"}) {
			assertTrue(BuiltInRegistries.TRIGGER_TYPES.get(DalleTo.id(trigger)).isPresent(), trigger);
		}
		assertEquals(4, SERVER.advancements.keySet().stream().filter(id -> id.namespace().equals("dalleto")).count());
		// The menu and the block entity implement these interfaces only when the mixins were
		// applied.
		assertInstanceOf(RerollHandler.class, openTable(1));
		assertInstanceOf(FuelStorage.class, level.getBlockEntity(TABLE));
	}

	@Test
	void configIsWrittenWithDefaultsReadBackAndSurvivesAnUnreadableFile() throws Exception {
		Path file = FabricLoader.getInstance().getConfigDir().resolve("dalleto.json");
		JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
		assertEquals(1, written.get("rerollCostLevels").getAsInt());
		assertEquals(10, written.get("catalystMaxCharges").getAsInt());

		written.addProperty("rerollCostLevels", 5);
		written.addProperty("lensDurability", 40);
		Files.writeString(file, written.toString());
		// load reads values that differ from the defaults back from the file.
		DalleToConfig edited = DalleToConfig.load();
		assertEquals(5, edited.rerollCostLevels);
		assertEquals(40, edited.lensDurability);

		// On unparseable content, load falls back to the defaults and writes them back, so the
		// file is valid JSON again.
		Files.writeString(file, "{ not json");
		DalleToConfig fallback = DalleToConfig.load();
		assertEquals(1, fallback.rerollCostLevels);
		assertEquals(1, JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("rerollCostLevels").getAsInt());
	}
}
