/*
 * Covers catalysts used as enchanting-table fuel. A Catalyst spends one charge per enchantment,
 * while a Focus Catalyst is used up one item per enchantment and raises every offer to 30 levels.
 * Fuel left in the table is kept by its block entity across closing, saving and loading. Tests
 * open menus on the harness table with tableWith(), enchant with clickMenuButton, and read charges
 * through CatalystItem. Creative mode, a stack's last charge, vanilla lapis rules and tooltips are
 * checked as well.
 */
package com.dalleto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalleto.access.FuelStorage;
import com.dalleto.config.DalleToConfig;
import com.dalleto.item.CatalystItem;
import com.dalleto.client.PreviewState;
import com.dalleto.network.PreviewPayload;
import com.dalleto.registry.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.entity.EnchantingTableBlockEntity;

import org.junit.jupiter.api.Test;

class FuelTest extends GameHarness {
	private EnchantmentMenu tableWith(ItemStack fuel) {
		// The fuel goes into slot 1 before the sword goes into slot 0, so the item slot is the
		// last to change.
		EnchantmentMenu menu = openTable(1);
		menu.getSlot(1).set(fuel);
		menu.getSlot(0).set(sword());
		return menu;
	}

	@Test
	void catalystFuelsTheTableAndSpendsOneCharge() {
		ItemStack catalyst = stack(ModItems.CATALYST, 1);
		EnchantmentMenu menu = tableWith(catalyst);
		assertTrue(menu.getSlot(1).mayPlace(catalyst));
		// A catalyst counts as a full stack of 64 lapis.
		assertEquals(64, menu.getGoldCount());
		assertTrue(menu.clickMenuButton(player, 2));
		assertFalse(menu.getSlot(0).getItem().getEnchantments().isEmpty());
		// One of the default ten charges is spent, and the third row costs 3 of the player's 30
		// levels.
		assertEquals(9, CatalystItem.getCharges(catalyst));
		assertEquals(30 - 3, player.experienceLevel);
	}

	@Test
	void focusCatalystOffersTheFocusLevelAndAppliesTheRowItShowed() {
		// With the lens in the offhand, previews are stored for container 1. The loop compares
		// them with what each click applies.
		player.getInventory().setItem(Inventory.SLOT_OFFHAND, stack(ModItems.ENCHANTMENT_LENS, 1));
		ItemStack focus = stack(ModItems.FOCUS_CATALYST, 3);
		EnchantmentMenu menu = tableWith(focus);
		assertTrue(menu.getSlot(1).mayPlace(focus));
		for (int row = 0; row < 3; row++) {
			ItemStack enchanted = sword();
			menu.getSlot(0).set(enchanted);
			// With the focus catalyst every row asks for 30 levels.
			assertEquals(30, menu.costs[row]);
			List<PreviewPayload.Entry> shown = PreviewState.get(1).slots().get(row).entries();
			assertTrue(menu.clickMenuButton(player, row));
			var registry = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
			// The row's preview entries, each a registry id and a level, must equal the sword's
			// enchantments in the same order.
			assertEquals(shown, enchanted.getEnchantments().keySet().stream().map(e -> new PreviewPayload.Entry(
					registry.getKey(e.value()).toString(), enchanted.getEnchantments().getLevel(e))).toList());
			// Levels are refilled so the next row can be paid for. The three clicks use up all
			// three focus catalysts.
			player.experienceLevel = 30;
		}
		assertEquals(0, focus.getCount());
	}

	@Test
	void fuelStaysInTheTableWithItsCharges() {
		ItemStack catalyst = stack(ModItems.CATALYST, 2);
		EnchantmentMenu menu = tableWith(catalyst);
		menu.clickMenuButton(player, 0);
		// Closing the menu moves the fuel into the table's storage rather than the player's
		// inventory; only inventory slots 0 and 1 are checked for it.
		menu.removed(player);
		FuelStorage table = (FuelStorage) level.getBlockEntity(TABLE);
		assertEquals(9, CatalystItem.getCharges(table.dalleto$getStoredFuel()));
		assertFalse(player.getInventory().getItem(0).is(ModItems.CATALYST) || player.getInventory().getItem(1).is(ModItems.CATALYST));

		// The stored fuel survives a save and load. Opening a new menu moves it back into the fuel
		// slot with its count and charges kept, and empties the storage.
		Map<String, Object> saved = ((EnchantingTableBlockEntity) table).saveWithoutMetadata();
		EnchantingTableBlockEntity loaded = new EnchantingTableBlockEntity(TABLE);
		loaded.loadWithComponents(saved);
		level.setBlockEntity(loaded);
		ItemStack reopened = openTable(2).getSlot(1).getItem();
		assertEquals(2, reopened.getCount());
		assertEquals(9, CatalystItem.getCharges(reopened));
		assertTrue(((FuelStorage) loaded).dalleto$getStoredFuel().isEmpty());
	}

	@Test
	void aSecondPlayerClosingLaterKeepsTheStoredFuel() {
		ItemStack catalyst = stack(ModItems.CATALYST, 1);
		EnchantmentMenu first = tableWith(catalyst);
		ServerPlayer other = new ServerPlayer(SERVER);
		EnchantmentMenu second = new EnchantmentMenu(2, other.getInventory(), ContainerLevelAccess.create(level, TABLE));
		// The second menu's fuel slot is empty when it closes, and that close must not overwrite
		// the catalyst stored by the first.
		first.removed(player);
		second.removed(other);
		assertTrue(((FuelStorage) level.getBlockEntity(TABLE)).dalleto$getStoredFuel().is(ModItems.CATALYST));
	}

	@Test
	void creativeSpendsNoFuel() {
		player.getAbilities().instabuild = true;
		ItemStack catalyst = stack(ModItems.CATALYST, 1);
		tableWith(catalyst).clickMenuButton(player, 2);
		// In creative mode the catalyst keeps all ten charges and the focus catalyst is not
		// consumed.
		assertEquals(10, CatalystItem.getCharges(catalyst));
		ItemStack focus = stack(ModItems.FOCUS_CATALYST, 1);
		tableWith(focus).clickMenuButton(player, 2);
		assertEquals(1, focus.getCount());
	}

	@Test
	void lastChargeUsesUpOneCatalystAndRefillsTheRest() {
		ItemStack catalyst = stack(ModItems.CATALYST, 2);
		// The stack holds two catalysts with one charge left. Spending that charge removes one
		// item, and the remaining item starts over at the full ten charges.
		CatalystItem.setCharges(catalyst, 1);
		tableWith(catalyst).clickMenuButton(player, 0);
		assertEquals(1, catalyst.getCount());
		assertEquals(10, CatalystItem.getCharges(catalyst));
	}

	@Test
	void slotRulesAndLapisAsInVanilla() {
		// With the focus catalyst turned off in the config, the fuel slot refuses it, just as it
		// refuses a non-lapis item such as a diamond.
		DalleToConfig.get().focusCatalystEnabled = false;
		EnchantmentMenu menu = tableWith(stack(Items.LAPIS_LAZULI, 2));
		assertFalse(menu.getSlot(1).mayPlace(stack(ModItems.FOCUS_CATALYST, 1)));
		assertFalse(menu.getSlot(1).mayPlace(stack(Items.DIAMOND, 1)));

		// Two lapis pay for the second row but not the third, as in vanilla, and paying empties
		// the slot.
		assertFalse(menu.clickMenuButton(player, 2));
		assertTrue(menu.clickMenuButton(player, 1));
		assertTrue(menu.getSlot(1).getItem().isEmpty());
	}

	@Test
	void tooltipsShowChargesInColourAndTheFocusText() {
		ItemStack catalyst = stack(ModItems.CATALYST, 1);
		// The samples fix the colour edges: 2 charges is still red, 6 still yellow and 7 green.
		// The charges text is the second tooltip line.
		ChatFormatting[] colours = {ChatFormatting.RED, ChatFormatting.RED, ChatFormatting.YELLOW, ChatFormatting.GREEN};
		int[] charges = {1, 2, 6, 7};
		for (int i = 0; i < charges.length; i++) {
			CatalystItem.setCharges(catalyst, charges[i]);
			List<Component> lines = catalyst.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL);
			assertEquals("Charges: " + charges[i] + "/10", lines.get(1).getString());
			assertEquals(List.of(colours[i]), ((MutableComponent) lines.get(1)).getStyle());
		}
		assertEquals("Concentrates magical energy.|All enchantment offers become maximum tier.", tooltip(stack(ModItems.FOCUS_CATALYST, 1)));
	}
}
