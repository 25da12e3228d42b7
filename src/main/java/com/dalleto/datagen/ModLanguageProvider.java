/*
 * Generates the en_us translation file during data generation. It names the four mod items through
 * their item objects and adds raw keys for tooltips, the catalyst charge readout, the
 * lucky_enchanter effect and its potion variants, the creative tab, the reroll button, the preview
 * panel and four advancements. Each key must match the string that the rest of the code or the
 * data looks up, or the game shows the bare key instead of the text.
 */
package com.dalleto.datagen;

import static com.dalleto.DalleTo.MOD_ID;

import com.dalleto.registry.ModItems;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.core.HolderLookup;

public class ModLanguageProvider extends FabricLanguageProvider {
	public ModLanguageProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registriesLookup) {
		// "en_us" selects the locale, and so the language file the entries are written to.
		super(output, "en_us", registriesLookup);
	}

	@Override
	public void generateTranslations(HolderLookup.Provider lookup, TranslationBuilder b) {
		// The item overload derives each key from the item's registration, so no key string is
		// written here.
		b.add(ModItems.ENCHANTMENT_LENS, "Enchantment Lens");
		b.add(ModItems.CATALYST, "Catalyst");
		b.add(ModItems.FOCUS_CATALYST, "Focus Catalyst");
		b.add(ModItems.ANCIENT_CATALYST, "Ancient Catalyst");

		b.add("item." + MOD_ID + ".enchantment_lens.tooltip",
				"Hold in offhand at an enchanting table to reveal all enchantments.");
		// Takes two arguments, which fill the two %s slots in the order given.
		b.add("item." + MOD_ID + ".catalyst.charges", "Charges: %s/%s");
		b.add("item." + MOD_ID + ".focus_catalyst.tooltip.1", "Concentrates magical energy.");
		b.add("item." + MOD_ID + ".focus_catalyst.tooltip.2", "All enchantment offers become maximum tier.");
		b.add("item." + MOD_ID + ".ancient_catalyst.tooltip.1", "Hold in your offhand while using an anvil.");
		b.add("item." + MOD_ID + ".ancient_catalyst.tooltip.2", "Lifts the \"Too Expensive!\" limit.");

		// These keys spell out "dalleto" literally instead of using MOD_ID, so they would not
		// follow a change to MOD_ID.
		b.add("effect.dalleto.lucky_enchanter", "Lucky");
		// These follow the game's key pattern item.minecraft.<kind>.effect.<potion name>, so they
		// only take effect if the potion is registered under the name lucky_enchanter.
		b.add("item.minecraft.potion.effect.lucky_enchanter", "Potion of Lucky Enchanter");
		b.add("item.minecraft.splash_potion.effect.lucky_enchanter", "Splash Potion of Lucky Enchanter");
		b.add("item.minecraft.lingering_potion.effect.lucky_enchanter", "Lingering Potion of Lucky Enchanter");
		b.add("item.minecraft.tipped_arrow.effect.lucky_enchanter", "Arrow of Lucky Enchanter");

		b.add("itemGroup." + MOD_ID + ".general", "Enchanting Plus");

		b.add("screen.dalleto.reroll", "Reroll");
		// The %s receives the XP level cost shown in the tooltip.
		b.add("screen.dalleto.reroll.tooltip", "Reroll enchantment offers (%s XP level(s)).");

		b.add("screen.dalleto.preview.title", "Enchantment Lens");
		// PreviewPanel passes the one-based slot number as this %s.
		b.add("screen.dalleto.preview.slot", "Option %s");
		b.add("screen.dalleto.preview.empty", "No enchantments available.");

		b.add("advancements.dalleto.better_odds.title", "Better Odds");
		b.add("advancements.dalleto.better_odds.description", "Reroll enchantment offers for the first time.");
		b.add("advancements.dalleto.arcane_vision.title", "Arcane Vision");
		b.add("advancements.dalleto.arcane_vision.description", "Reveal hidden enchantments with the Enchantment Lens.");
		b.add("advancements.dalleto.lucky_day.title", "Lucky Day");
		b.add("advancements.dalleto.lucky_day.description", "Gain the Lucky Enchanter effect.");
		b.add("advancements.dalleto.master_enchanter.title", "Master Enchanter");
		b.add("advancements.dalleto.master_enchanter.description", "Enchant an item while under the Lucky Enchanter effect.");
	}
}
