// Stand-in for Minecraft's Items: the vanilla items the mod and the stand-in use.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
	public static final Item AIR = register("air", Item::new, new Item.Properties());
	public static final Item LAPIS_LAZULI = register("lapis_lazuli", Item::new, new Item.Properties());
	public static final Item AMETHYST_SHARD = register("amethyst_shard", Item::new, new Item.Properties());
	public static final Item GLASS_PANE = register("glass_pane", Item::new, new Item.Properties());
	public static final Item DIAMOND = register("diamond", Item::new, new Item.Properties());
	public static final Item REDSTONE = register("redstone", Item::new, new Item.Properties());
	public static final Item NETHER_WART = register("nether_wart", Item::new, new Item.Properties());
	/**
	 * In the game a book is enchantable; with no enchantable component here, the enchanting table
	 * offers nothing for it.
	 */
	public static final Item BOOK = register("book", Item::new, new Item.Properties());
	public static final Item ENCHANTED_BOOK = register("enchanted_book", Item::new, new Item.Properties().stacksTo(1));
	public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new, new Item.Properties().durability(1561).enchantable(10));
	public static final Item POTION = register("potion", PotionItem::new, new Item.Properties().stacksTo(1));
	public static final Item SPLASH_POTION = register("splash_potion", PotionItem::new, new Item.Properties().stacksTo(1));

	private Items() {
	}

	private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
		ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
	}
}
