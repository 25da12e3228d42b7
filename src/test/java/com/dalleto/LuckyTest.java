/*
 * Tests the Lucky Enchanter potions and effect: brewing with the server's potion brewing,
 * drinking, and how the effect raises enchanting-table costs. brew() fills a bottle with a potion,
 * mixes in one ingredient and returns the potion the bottle ends up holding. An ingredient with no
 * recipe for that potion therefore returns the same potion.
 */
package com.dalleto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalleto.config.DalleToConfig;
import com.dalleto.registry.ModEffects;
import com.dalleto.registry.ModItems;
import com.dalleto.registry.ModPotions;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import org.junit.jupiter.api.Test;

class LuckyTest extends GameHarness {
	private static Holder<Potion> brew(Item ingredient, Holder<Potion> potion) {
		ItemStack bottle = stack(Items.POTION, 1);
		bottle.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
		return SERVER.potionBrewing.mix(stack(ingredient, 1), bottle).get(DataComponents.POTION_CONTENTS).potion();
	}

	@Test
	void brewedLuckyPotionGivesTheEffectAndLuckyDay() {
		Holder<Potion> lucky = brew(ModItems.CATALYST, Potions.AWKWARD);
		assertEquals(ModPotions.LUCKY_ENCHANTER_1, lucky);
		ItemStack bottle = stack(Items.POTION, 1);
		bottle.set(DataComponents.POTION_CONTENTS, new PotionContents(lucky));
		// Drinking a level-one potion gives amplifier 0 for 180 seconds (3600 ticks) and grants
		// lucky_day.
		bottle.getItem().finishUsingItem(bottle, level, player);
		MobEffectInstance effect = player.getEffect(ModEffects.LUCKY_ENCHANTER);
		assertEquals(0, effect.getAmplifier());
		assertEquals(180 * 20, effect.getDuration());
		assertTrue(player.advancements.contains(DalleTo.id("lucky_day")));
	}

	@Test
	void brewingLadderAndLongForms() {
		// The focus catalyst climbs one level per brew, and redstone turns each level into its
		// long form. The long form of level three lasts 480 seconds.
		assertEquals(ModPotions.LUCKY_ENCHANTER_2, brew(ModItems.FOCUS_CATALYST, ModPotions.LUCKY_ENCHANTER_1));
		assertEquals(ModPotions.LUCKY_ENCHANTER_3, brew(ModItems.FOCUS_CATALYST, ModPotions.LUCKY_ENCHANTER_2));
		assertEquals(ModPotions.LUCKY_ENCHANTER_1_LONG, brew(Items.REDSTONE, ModPotions.LUCKY_ENCHANTER_1));
		assertEquals(ModPotions.LUCKY_ENCHANTER_2_LONG, brew(Items.REDSTONE, ModPotions.LUCKY_ENCHANTER_2));
		assertEquals(ModPotions.LUCKY_ENCHANTER_3_LONG, brew(Items.REDSTONE, ModPotions.LUCKY_ENCHANTER_3));
		assertEquals(480 * 20, ModPotions.LUCKY_ENCHANTER_3_LONG.value().getEffects().get(0).getDuration());
		// Awkward potion plus focus catalyst has no recipe, so the bottle stays awkward.
		assertEquals(Potions.AWKWARD, brew(ModItems.FOCUS_CATALYST, Potions.AWKWARD));
	}

	@Test
	void luckRaisesTheOffersWhileHeldAndEnchantingUnderItIsMasterful() {
		EnchantmentMenu menu = openTable(1);
		menu.getSlot(1).set(stack(Items.LAPIS_LAZULI, 3));
		menu.getSlot(0).set(sword());
		// These costs, with three lapis and no effect, are the baseline.
		int[] vanilla = menu.costs.clone();

		// The costs update as soon as the effect is added, without touching the slots. Amplifier 0
		// scales them by 1.15 and amplifier 2 by 1.5, rounded and capped at 30, so a baseline of
		// 20 becomes 23 and then 30.
		player.addEffect(new MobEffectInstance(ModEffects.LUCKY_ENCHANTER, 600, 0));
		for (int row = 0; row < 3; row++) {
			assertEquals(Math.min(Math.round(vanilla[row] * 1.15), 30), menu.costs[row]);
		}
		player.addEffect(new MobEffectInstance(ModEffects.LUCKY_ENCHANTER, 600, 2));
		for (int row = 0; row < 3; row++) {
			assertEquals(Math.min(Math.round(vanilla[row] * 1.5), 30), menu.costs[row]);
		}
		// An amplifier beyond 2, such as 7, uses the level-three boost.
		assertEquals(DalleToConfig.get().luckyBoostLevel3, DalleToConfig.get().boostForAmplifier(7));

		// Enchanting while the effect is active grants master_enchanter.
		assertTrue(menu.clickMenuButton(player, 0));
		assertTrue(player.advancements.contains(DalleTo.id("master_enchanter")));

		// Once the effect ends, this menu's costs match a fresh menu's, so the boost leaves
		// nothing behind.
		menu.getSlot(0).set(sword());
		player.removeEffect(ModEffects.LUCKY_ENCHANTER);
		EnchantmentMenu plain = openTable(2);
		plain.getSlot(0).set(sword());
		assertArrayEquals(plain.costs, menu.costs);
	}
}
