/*
 * Checks the mod's anvil rules on real AnvilMenu instances: amethyst shards repairing the
 * Enchantment Lens, and an Ancient Catalyst held in the offhand lifting the "Too Expensive!" cap.
 * Each test builds a menu with anvil(), then reads the result from slot 2 and the level cost. It
 * then calls onTake, which charges levels and materials the way a player taking the result would.
 * The catalyst's loot chance is checked on fresh servers built after the config is changed.
 */
package com.dalleto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalleto.config.DalleToConfig;
import com.dalleto.registry.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class AnvilTest extends GameHarness {
	/**
	 * Container id 1 and the shared table position serve only as the menu's context. Setting both
	 * input slots is enough to fill the result slot, which the tests read straight afterwards.
	 */
	private AnvilMenu anvil(ItemStack left, ItemStack right) {
		AnvilMenu menu = new AnvilMenu(1, player.getInventory(), ContainerLevelAccess.create(level, TABLE));
		menu.getSlot(0).set(left);
		menu.getSlot(1).set(right);
		return menu;
	}

	/** Two sharpness swords worn by prior work: merging them costs at least 40 levels. */
	private AnvilMenu expensiveMerge() {
		ItemStack left = sword();
		ItemStack right = sword();
		var sharpness = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(Identifier.withDefaultNamespace("sharpness")).orElseThrow();
		for (ItemStack stack : new ItemStack[] {left, right}) {
			stack.enchant(sharpness, 3);
			// A prior-work penalty of 31 on both stacks is what pushes the merge cost past the
			// cap.
			stack.set(DataComponents.REPAIR_COST, 31);
		}
		return anvil(left, right);
	}

	private void holdAncientCatalyst() {
		player.getInventory().setItem(Inventory.SLOT_OFFHAND, stack(ModItems.ANCIENT_CATALYST, 1));
	}

	@Test
	void shardsRepairTheLensUsingOnlyWhatIsNeeded() {
		ItemStack lens = stack(ModItems.ENCHANTMENT_LENS, 1);
		// The lens has 60 damage and five shards are offered. The result is fully repaired for 3
		// levels, and taking it leaves 2 shards, so 3 are used. The player's 30 levels drop to 27.
		lens.setDamageValue(60);
		AnvilMenu menu = anvil(lens, stack(Items.AMETHYST_SHARD, 5));
		ItemStack result = menu.getSlot(2).getItem();
		assertEquals(0, result.getDamageValue());
		assertEquals(3, menu.getCost());
		menu.getSlot(2).onTake(player, result);
		assertEquals(2, menu.getSlot(1).getItem().getCount());
		assertEquals(27, player.experienceLevel);

		lens = stack(ModItems.ENCHANTMENT_LENS, 1);
		// An undamaged lens gives no result, so no shards can be spent on it.
		assertTrue(anvil(lens, stack(Items.AMETHYST_SHARD, 5)).getSlot(2).getItem().isEmpty());
	}

	@Test
	void ancientCatalystLiftsTheCapAndIsUsedUp() {
		holdAncientCatalyst();
		AnvilMenu menu = expensiveMerge();
		assertTrue(menu.getCost() >= 40);
		ItemStack result = menu.getSlot(2).getItem();
		assertFalse(result.isEmpty());
		menu.getSlot(2).onTake(player, result);
		assertTrue(player.getOffhandItem().isEmpty());
	}

	@Test
	void capStaysWithoutTheCatalystAndCheapMergesKeepIt() {
		// Without the catalyst the expensive merge shows no result. With the catalyst held but its
		// feature switched off in the config, it still shows none.
		assertTrue(expensiveMerge().getSlot(2).getItem().isEmpty());
		holdAncientCatalyst();
		DalleToConfig.get().ancientCatalystEnabled = false;
		assertTrue(expensiveMerge().getSlot(2).getItem().isEmpty());
		DalleToConfig.get().ancientCatalystEnabled = true;

		// A damaged sword repaired with a plain one stays under the cap, and taking that result
		// leaves the held catalyst untouched.
		ItemStack damaged = sword();
		damaged.setDamageValue(500);
		AnvilMenu cheap = anvil(damaged, sword());
		cheap.getSlot(2).onTake(player, cheap.getSlot(2).getItem());
		assertEquals(1, player.getOffhandItem().getCount());

		// In creative mode even an expensive merge that ignores the cap keeps the catalyst.
		player.getAbilities().instabuild = true;
		AnvilMenu creative = expensiveMerge();
		creative.getSlot(2).onTake(player, creative.getSlot(2).getItem());
		assertEquals(1, player.getOffhandItem().getCount());
		assertEquals("Hold in your offhand while using an anvil.|Lifts the \"Too Expensive!\" limit.", tooltip(player.getOffhandItem()));
	}

	@Test
	void ancientCatalystIsFoundInTheChosenChests() {
		// With a chance of 1.0 the catalyst appears in an ancient city chest roll but not in a
		// simple dungeon roll. At 0 it is absent from the ancient city roll. Each server here is
		// built after its chance is set, and seed 1 makes the rolls repeatable.
		DalleToConfig.get().ancientCatalystLootChance = 1.0;
		MinecraftServer server = new MinecraftServer();
		RandomSource random = RandomSource.create(1);
		assertTrue(server.lootTables.get(Identifier.withDefaultNamespace("chests/ancient_city")).getRandomItems(random)
				.stream().anyMatch(stack -> stack.is(ModItems.ANCIENT_CATALYST)));
		assertFalse(server.lootTables.get(Identifier.withDefaultNamespace("chests/simple_dungeon")).getRandomItems(random)
				.stream().anyMatch(stack -> stack.is(ModItems.ANCIENT_CATALYST)));

		DalleToConfig.get().ancientCatalystLootChance = 0;
		assertFalse(new MinecraftServer().lootTables.get(Identifier.withDefaultNamespace("chests/ancient_city"))
				.getRandomItems(random).stream().anyMatch(stack -> stack.is(ModItems.ANCIENT_CATALYST)));
	}
}
