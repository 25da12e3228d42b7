// Stand-in for Minecraft's ItemStack: an item, a count and the stack's components over the item's defaults.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	/** Saves the id, the count and every saved component that differs from the item's default. */
	public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::save, ItemStack::parse);

	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
		if (item != null) {
			components.putAll(item.components);
		}
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public boolean isEmpty() {
		return item == null || item == Items.AIR || count <= 0;
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void shrink(int amount) {
		count -= amount;
	}

	/** Shrinks the stack unless the entity is a creative player. */
	public void consume(int amount, LivingEntity entity) {
		if (!(entity instanceof Player player && player.getAbilities().instabuild)) {
			shrink(amount);
		}
	}

	public ItemStack copy() {
		if (isEmpty()) {
			return EMPTY;
		}
		ItemStack copy = new ItemStack(item, count);
		copy.components.putAll(components);
		return copy;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		return (T) components.get(type);
	}

	public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
		T value = get(type);
		return value == null ? fallback : value;
	}

	public boolean has(DataComponentType<?> type) {
		return components.containsKey(type);
	}

	public <T> void set(DataComponentType<T> type, T value) {
		components.put(type, value);
	}

	public boolean isDamageableItem() {
		return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
	}

	public int getMaxDamage() {
		return getOrDefault(DataComponents.MAX_DAMAGE, 0);
	}

	public int getDamageValue() {
		return Math.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage());
	}

	public void setDamageValue(int damage) {
		set(DataComponents.DAMAGE, Math.clamp(damage, 0, getMaxDamage()));
	}

	/** Damages the item (not for creative players); a worn-out item breaks and the stack shrinks. */
	public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
		// Unlike the game, Unbreaking and other enchantments never reduce the damage here.
		if (!isDamageableItem() || entity instanceof Player player && player.getAbilities().instabuild) {
			return;
		}
		int damage = getDamageValue() + amount;
		setDamageValue(damage);
		if (damage >= getMaxDamage()) {
			shrink(1);
		}
	}

	public ItemEnchantments getEnchantments() {
		return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
	}

	public void enchant(Holder<Enchantment> enchantment, int level) {
		set(DataComponents.ENCHANTMENTS, getEnchantments().with(enchantment, level));
	}

	public boolean isEnchantable() {
		return has(DataComponents.ENCHANTABLE) && getEnchantments().isEmpty();
	}

	/**
	 * The game falls back to the item-name component before the item's own name; this stub skips
	 * that step.
	 */
	public Component getHoverName() {
		Component name = get(DataComponents.CUSTOM_NAME);
		return name != null ? name : getItem().getName(this);
	}

	/**
	 * Only the name and the item's own hover text are added; the game also lists enchantments,
	 * attribute modifiers and lore.
	 */
	public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		lines.add(getHoverName());
		getItem().appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
		return lines;
	}

	@SuppressWarnings("unchecked")
	private static Object save(ItemStack stack) {
		Map<String, Object> saved = new LinkedHashMap<>();
		saved.put("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
		saved.put("count", stack.count);
		Map<String, Object> patch = new LinkedHashMap<>();
		stack.components.forEach((type, value) -> {
			Codec<Object> codec = (Codec<Object>) type.codec();
			if (codec != null && !Objects.equals(value, stack.item.components.get(type))) {
				patch.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), codec.encode(value));
			}
		});
		saved.put("components", patch);
		return saved;
	}

	@SuppressWarnings("unchecked")
	private static ItemStack parse(Object encoded) {
		Map<String, Object> saved = (Map<String, Object>) encoded;
		Item item = BuiltInRegistries.ITEM.get(Identifier.parse((String) saved.get("id"))).orElseThrow().value();
		ItemStack stack = new ItemStack(item, ((Number) saved.get("count")).intValue());
		((Map<String, Object>) saved.get("components")).forEach((id, value) -> {
			DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE
					.get(Identifier.parse(id)).orElseThrow().value();
			stack.set(type, type.codec().decode(value));
		});
		return stack;
	}
}
