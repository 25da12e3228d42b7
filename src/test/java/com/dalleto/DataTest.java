/*
 * Checks what players see and what the generator writes: the creative tab's name, icon and item
 * order, and the datagen output against the files kept in the source tree. The second test runs
 * every registered fabric-datagen entrypoint into a temporary directory. It then compares each
 * written file byte for byte with its committed copy, so any change to the language or recipe
 * providers fails until the output is regenerated and committed.
 */
package com.dalleto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalleto.registry.ModItemGroups;
import com.dalleto.registry.ModItems;
import com.dalleto.registry.ModPotions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataTest extends GameHarness {
	@Test
	void creativeTabListsTheModsItems() {
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ModItemGroups.GROUP_KEY).orElseThrow().value();
		assertEquals("Enchanting Plus", tab.getDisplayName().getString());
		assertEquals(ModItems.ENCHANTMENT_LENS, tab.getIconItem().getItem());
		// The expected order is four mod items, then three plain potions and one splash potion.
		// Skipping the first four leaves the potions, whose contents are levels one to three
		// followed by a splash of level three.
		List<ItemStack> items = tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
		assertEquals(List.of(ModItems.ENCHANTMENT_LENS, ModItems.CATALYST, ModItems.FOCUS_CATALYST, ModItems.ANCIENT_CATALYST,
				Items.POTION, Items.POTION, Items.POTION, Items.SPLASH_POTION), items.stream().map(ItemStack::getItem).toList());
		assertEquals(List.of(ModPotions.LUCKY_ENCHANTER_1, ModPotions.LUCKY_ENCHANTER_2, ModPotions.LUCKY_ENCHANTER_3,
				ModPotions.LUCKY_ENCHANTER_3), items.stream().skip(4).map(stack -> stack.get(DataComponents.POTION_CONTENTS).potion()).toList());
		// Index 4 is the first potion and index 7 the splash potion.
		assertEquals("Potion of Lucky Enchanter", items.get(4).getHoverName().getString());
		assertEquals("Splash Potion of Lucky Enchanter", items.get(7).getHoverName().getString());
	}

	@Test
	void datagenWritesTheLanguageAndRecipesAsCommitted(@TempDir Path out) throws Exception {
		for (DataGeneratorEntrypoint entrypoint : FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
			FabricDataGenerator generator = new FabricDataGenerator(out, "dalleto");
			entrypoint.onInitializeDataGenerator(generator);
			generator.run();
		}
		JsonObject lang = JsonParser.parseString(Files.readString(out.resolve("assets/dalleto/lang/en_us.json"))).getAsJsonObject();
		assertEquals("Enchantment Lens", lang.get("item.dalleto.enchantment_lens").getAsString());
		assertEquals("Option %s", lang.get("screen.dalleto.preview.slot").getAsString());
		assertEquals("Better Odds", lang.get("advancements.dalleto.better_odds.title").getAsString());
		JsonObject catalyst = JsonParser.parseString(Files.readString(out.resolve("data/dalleto/recipe/catalyst.json"))).getAsJsonObject();
		// The catalyst recipe is a ring of eight lapis lazuli around one amethyst shard.
		assertEquals("[\"LLL\",\"LAL\",\"LLL\"]", catalyst.get("pattern").toString());
		assertEquals("{\"A\":\"minecraft:amethyst_shard\",\"L\":\"minecraft:lapis_lazuli\"}", catalyst.get("key").toString());

		// The path is relative to the test run's working directory. A generated file with no
		// committed counterpart makes readAllBytes throw and fails the test. Committed files that
		// were not generated are not checked.
		Path committed = Path.of("../../src/main/generated");
		try (Stream<Path> files = Files.walk(out)) {
			for (Path file : files.filter(Files::isRegularFile).toList()) {
				assertArrayEquals(Files.readAllBytes(committed.resolve(out.relativize(file))), Files.readAllBytes(file), file.toString());
			}
		}
	}
}
