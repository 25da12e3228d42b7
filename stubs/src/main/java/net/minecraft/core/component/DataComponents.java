// Stand-in for Minecraft's DataComponents: the vanilla item components the mod and the stand-in use.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
	public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.INT);
	public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.INT);
	public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
	/**
	 * The custom name, rarity, enchantments, stored enchantments and potion contents types get a
	 * null codec here; Minecraft gives each a persistent codec.
	 */
	public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", null);
	public static final DataComponentType<Rarity> RARITY = register("rarity", null);
	public static final DataComponentType<Integer> ENCHANTABLE = register("enchantable", Codec.INT);
	public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", null);
	public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments", null);
	public static final DataComponentType<Integer> REPAIR_COST = register("repair_cost", Codec.INT);
	public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = register("enchantment_glint_override", Codec.BOOL);
	public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents", null);

	private DataComponents() {
	}

	private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
		return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name),
				DataComponentType.<T>builder().persistent(codec).build());
	}
}
