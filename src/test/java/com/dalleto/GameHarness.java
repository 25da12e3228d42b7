/*
 * Shared base for the game tests: one server for the whole run. Before each test it sets up a
 * default config, a disconnected client, a new level and a player at 30 levels, and an enchanting
 * table ringed by bookshelves. The client's player and level are set to the server's own objects,
 * so client and server code in a test act on the same player.
 */
package com.dalleto;

import com.dalleto.config.DalleToConfig;

import java.lang.reflect.Field;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.entity.EnchantingTableBlockEntity;

import org.junit.jupiter.api.BeforeEach;

/** Starts the game as the start command does, and gives each test a fresh world, player and default config. */
public abstract class GameHarness {
	/**
	 * Started once when the class loads and shared by every test.
	 */
	protected static final MinecraftServer SERVER = KnotClient.start();
	protected static final BlockPos TABLE = new BlockPos(0, 64, 0);
	protected ServerLevel level;
	protected ServerPlayer player;

	@BeforeEach
	void joinWorld() throws ReflectiveOperationException {
		// The config singleton is replaced through reflection, so a value changed by one test does
		// not carry into the next.
		Field config = DalleToConfig.class.getDeclaredField("INSTANCE");
		config.setAccessible(true);
		config.set(null, new DalleToConfig());
		// Disconnecting clears client state left by the previous test, such as the enchantment
		// previews.
		Minecraft.getInstance().disconnect();
		level = new ServerLevel(SERVER);
		player = new ServerPlayer(SERVER);
		player.experienceLevel = 30;
		Minecraft.getInstance().player = player;
		Minecraft.getInstance().level = level;
		level.setBlockEntity(new EnchantingTableBlockEntity(TABLE));
		// Fills the outer ring of a 5 by 5 square around the table, where x or z is ±2. That is 16
		// positions at the table's height.
		for (int x = -2; x <= 2; x++) {
			for (int z = -2; z <= 2; z++) {
				if (Math.abs(x) == 2 || Math.abs(z) == 2) {
					level.bookshelves.add(new BlockPos(x, 64, z));
				}
			}
		}
	}

	protected EnchantmentMenu openTable(int containerId) {
		EnchantmentMenu menu = new EnchantmentMenu(containerId, player.getInventory(), ContainerLevelAccess.create(level, TABLE));
		// Code that looks up the player's open menu finds this one.
		player.containerMenu = menu;
		return menu;
	}

	protected static ItemStack stack(Item item, int count) {
		return new ItemStack(item, count);
	}

	protected static ItemStack sword() {
		return new ItemStack(Items.DIAMOND_SWORD);
	}

	/** The tooltip lines after the name, as shown. */
	protected static String tooltip(ItemStack stack) {
		return String.join("|", stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream()
				.skip(1).map(Component::getString).toList());
	}
}
