package com.dalleto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalleto.network.RerollPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.EnchantmentMenu;

import org.junit.jupiter.api.Test;

class RerollTest extends GameHarness {
	private EnchantmentMenu menu;
	private EnchantmentScreen screen;

	private Button openScreen() {
		menu = openTable(1);
		menu.getSlot(0).set(sword());
		screen = new EnchantmentScreen(menu, player.getInventory(), Component.literal("Enchant"));
		screen.init(400, 300);
		screen.extractRenderState(new GuiGraphicsExtractor(), 0, 0, 0);
		// The reroll button is the screen's first renderable.
		return screen.renderables().get(0);
	}

	@Test
	void rerollButtonBuysNewOffers() {
		Button button = openScreen();
		assertEquals("Reroll enchantment offers (1 XP level(s)).", button.getTooltip().message().getString());
		int seed = player.getEnchantmentSeed();
		assertTrue(screen.mouseClicked(button.getX() + 1, button.getY() + 1));

		// 30 - 1: the reroll spends its level cost.
		assertEquals(29, player.experienceLevel);
		assertNotEquals(seed, player.getEnchantmentSeed());
		EnchantmentMenu fresh = openTable(2);
		fresh.getSlot(0).set(sword());
		// A menu opened afresh matches, so the reroll recomputed the open menu from the new seed.
		assertArrayEquals(fresh.costs, menu.costs);
		assertArrayEquals(fresh.enchantClue, menu.enchantClue);
		assertTrue(level.playedSounds.contains(SoundEvents.ENCHANTMENT_TABLE_USE));
		assertTrue(player.advancements.contains(DalleTo.id("better_odds")));
	}

	@Test
	void rerollNeedsTheLevelsAndTheOpenMenu() {
		player.experienceLevel = 0;
		Button button = openScreen();
		assertFalse(button.active);
		int seed = player.getEnchantmentSeed();
		ClientPlayNetworking.send(new RerollPayload(1));
		// The server refuses as well, not just the disabled button.
		assertEquals(seed, player.getEnchantmentSeed());

		player.experienceLevel = 5;
		// Id 7 is not the open menu, so nothing happens even though the player has the levels.
		ClientPlayNetworking.send(new RerollPayload(7));
		assertEquals(seed, player.getEnchantmentSeed());

		player.getAbilities().instabuild = true;
		player.experienceLevel = 0;
		// Creative rerolls at 0 levels and spends none.
		ClientPlayNetworking.send(new RerollPayload(1));
		assertNotEquals(seed, player.getEnchantmentSeed());
		assertEquals(0, player.experienceLevel);
	}

	@Test
	void screenIsTallerWithItsBackgroundInThreeParts() {
		openScreen();
		// Player inventory slots sit 26 pixels lower than on the vanilla screen, while the item
		// slot stays put.
		assertEquals(84 + 26, menu.getSlot(2).y);
		assertEquals(47, menu.getSlot(0).y);
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		screen.extractRenderState(graphics, 0, 0, 0);
		// The image height of 192 is the vanilla 166 plus 26, so top is (300 - 192) / 2 = 54.
		int top = (300 - 192) / 2;
		assertEquals(3, graphics.drawn.stream().filter(line -> line.startsWith("blit minecraft:textures/gui/container/enchanting_table.png")).count());
		// The lower part is drawn 26 pixels below its place in the texture (73 + 26 = 99), and x
		// is (400 - 176) / 2 = 112.
		assertTrue(graphics.drawn.contains("blit minecraft:textures/gui/container/enchanting_table.png @112," + (top + 99) + " 176x93 from 0,73 176x93"));
		assertTrue(graphics.drawn.contains("text Inventory @120," + (top + 98)));
	}
}
