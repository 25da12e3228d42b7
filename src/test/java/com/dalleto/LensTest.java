/*
 * Tests the Enchantment Lens through the client screen. With the lens in the offhand, opening a
 * table stores previews per container id in PreviewState, and EnchantmentScreen draws them. draw()
 * renders a screen once and returns each recorded draw call as a line of text. The tests check
 * what is drawn and how much wear each new set of offers costs. They also check that nothing is
 * drawn without the lens or for another container, and that previews are gone after disconnecting.
 */
package com.dalleto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalleto.client.PreviewState;
import com.dalleto.network.PreviewPayload;
import com.dalleto.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class LensTest extends GameHarness {
	private ItemStack lens;

	private EnchantmentMenu tableWithLens(int damage) {
		lens = stack(ModItems.ENCHANTMENT_LENS, 1);
		lens.setDamageValue(damage);
		player.getInventory().setItem(Inventory.SLOT_OFFHAND, lens);
		EnchantmentMenu menu = openTable(1);
		menu.getSlot(0).set(sword());
		return menu;
	}

	private String draw(EnchantmentMenu menu) {
		EnchantmentScreen screen = new EnchantmentScreen(menu, player.getInventory(), Component.literal("Enchant"));
		screen.init(400, 300);
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		screen.extractRenderState(graphics, 0, 0, 0);
		return String.join("\n", graphics.drawn);
	}

	@Test
	void lensPreviewsEveryRowBesideTheTable() {
		// A row's heading is required only when that row has preview entries.
		String screen = draw(tableWithLens(0));
		assertTrue(screen.contains("text Enchantment Lens"));
		List<PreviewPayload.SlotPreview> rows = PreviewState.get(1).slots();
		for (int row = 0; row < 3; row++) {
			if (!rows.get(row).entries().isEmpty()) {
				assertTrue(screen.contains("text Option " + (row + 1)));
			}
		}
		// At least one line names a sword enchantment, with an optional Roman numeral level.
		assertTrue(screen.lines().anyMatch(line -> line.matches("text  (Sharpness|Smite|Bane of Arthropods|Knockback"
				+ "|Fire Aspect|Looting|Unbreaking)( I| II| III| IV| V)? @.*")), screen);
		// One set of offers costs one point of wear and grants the arcane_vision advancement.
		assertEquals(1, lens.getDamageValue());
		assertTrue(player.advancements.contains(DalleTo.id("arcane_vision")));
	}

	@Test
	void withoutLensNothingIsShownAndTheSameOffersCostNothing() {
		EnchantmentMenu menu = tableWithLens(0);
		// Recomputing the same offers takes no further wear, so the damage stays at 1.
		menu.slotsChanged(menu.getSlot(0).container);
		assertEquals(1, lens.getDamageValue());

		// A preview addressed to container 2 is not drawn for this menu, which is container 1.
		PreviewState.set(new PreviewPayload(2, PreviewState.get(1).slots()));
		assertFalse(draw(menu).contains("Enchantment Lens"));

		// Without the lens, changing the item clears the previews for container 1, and
		// disconnecting drops them entirely.
		player.getInventory().setItem(Inventory.SLOT_OFFHAND, ItemStack.EMPTY);
		menu.getSlot(0).set(sword());
		assertTrue(PreviewState.get(1).slots().isEmpty());
		assertFalse(draw(menu).contains("Enchantment Lens"));

		Minecraft.getInstance().disconnect();
		assertNull(PreviewState.get(1));
	}

	@Test
	void wornOutLensBreaksAndLeavesTheHand() {
		// At 249 damage one more point of wear breaks the lens and empties the offhand.
		tableWithLens(249);
		assertTrue(player.getOffhandItem().isEmpty());
		assertEquals("Hold in offhand at an enchanting table to reveal all enchantments.", tooltip(stack(ModItems.ENCHANTMENT_LENS, 1)));
	}
}
