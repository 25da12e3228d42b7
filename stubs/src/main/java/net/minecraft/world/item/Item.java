// Stand-in for Minecraft's Item: an item type with its default components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class Item {
	final Map<DataComponentType<?>, Object> components;
	private final String descriptionId;

	public Item(Properties properties) {
		ResourceKey<Item> id = Objects.requireNonNull(properties.id, "Item id not set");
		this.components = new LinkedHashMap<>(properties.components);
		// The game also turns each '/' in the path into '.', which this stub does not.
		this.descriptionId = "item." + id.identifier().namespace() + "." + id.identifier().path();
	}

	public String getDescriptionId() {
		return descriptionId;
	}

	public Component getName(ItemStack stack) {
		return Component.translatable(descriptionId);
	}

	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
			Consumer<Component> tooltipAdder, TooltipFlag flag) {
	}

	/**
	 * The game runs the stack's consumable component here; this stub returns the stack unchanged.
	 */
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		return stack;
	}

	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() {
		};
	}

	public static class Properties {
		/**
		 * Only the max stack size is a default here; the game also gives every item empty
		 * enchantments, repair cost 0 and common rarity, among others.
		 */
		private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));
		private ResourceKey<Item> id;

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}

		public <T> Properties component(DataComponentType<T> type, T value) {
			components.put(type, value);
			return this;
		}

		public Properties stacksTo(int size) {
			return component(DataComponents.MAX_STACK_SIZE, size);
		}

		public Properties durability(int maxDamage) {
			return component(DataComponents.MAX_DAMAGE, maxDamage).component(DataComponents.DAMAGE, 0).stacksTo(1);
		}

		public Properties rarity(Rarity rarity) {
			return component(DataComponents.RARITY, rarity);
		}

		public Properties enchantable(int value) {
			return component(DataComponents.ENCHANTABLE, value);
		}
	}
}
