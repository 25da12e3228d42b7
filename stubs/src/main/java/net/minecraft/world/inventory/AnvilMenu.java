// Stand-in for Minecraft's AnvilMenu: repairs and enchantment merges, the prior-work cost and the 40-level cap.
package net.minecraft.world.inventory;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class AnvilMenu extends ItemCombinerMenu {
	private final DataSlot cost = DataSlot.standalone();
	private int repairItemCountCost;
	private String itemName;

	public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
		super(MenuType.ANVIL, containerId, inventory, access, new ItemCombinerMenuSlotDefinition(27, 76, 134, 47));
	}

	public int getCost() {
		return cost.get();
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
		createResult();
	}

	@Override
	public void createResult() {
		ItemStack left = inputSlots.getItem(0);
		ItemStack right = inputSlots.getItem(1);
		repairItemCountCost = 0;
		if (left.isEmpty()) {
			resultSlots.setItem(0, ItemStack.EMPTY);
			cost.set(0);
			return;
		}
		ItemStack result = left.copy();
		ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(result);
		long priorWork = (long) left.getOrDefault(DataComponents.REPAIR_COST, 0) + right.getOrDefault(DataComponents.REPAIR_COST, 0);
		int price = 0;
		int renameCost = 0;
		if (!right.isEmpty()) {
			boolean book = right.is(Items.ENCHANTED_BOOK);
			// Unlike the game, this stub never repairs with a material item such as diamonds on a
			// diamond sword: anything but the same item or an enchanted book gives no result, so
			// repairItemCountCost always stays 0.
			if (!book && !right.is(left.getItem())) {
				resultSlots.setItem(0, ItemStack.EMPTY);
				cost.set(0);
				return;
			}
			if (!book && result.isDamageableItem()) {
				int durability = left.getMaxDamage() - left.getDamageValue();
				int added = right.getMaxDamage() - right.getDamageValue() + result.getMaxDamage() * 12 / 100;
				int damage = Math.max(result.getMaxDamage() - durability - added, 0);
				if (damage < result.getDamageValue()) {
					result.setDamageValue(damage);
					price += 2;
				}
			}
			ItemEnchantments added = EnchantmentHelper.getEnchantmentsForCrafting(right);
			for (Holder<Enchantment> enchantment : added.keySet()) {
				int current = enchantments.getLevel(enchantment);
				int level = added.getLevel(enchantment);
				level = current == level ? level + 1 : Math.max(level, current);
				boolean compatible = enchantment.value().canEnchant(left) || left.is(Items.ENCHANTED_BOOK);
				for (Holder<Enchantment> other : enchantments.keySet()) {
					if (!other.equals(enchantment) && !Enchantment.areCompatible(enchantment, other)) {
						compatible = false;
						price++;
					}
				}
				if (compatible) {
					level = Math.min(level, enchantment.value().maxLevel());
					enchantments = enchantments.with(enchantment, level);
					int anvilCost = book ? Math.max(1, enchantment.value().anvilCost() / 2) : enchantment.value().anvilCost();
					price += anvilCost * level;
				}
			}
		}
		// In the game a blank name on an item that already has a custom name removes that name for
		// one level; this stub ignores a blank name and leaves the old name in place.
		if (itemName != null && !itemName.isBlank() && !itemName.equals(left.getHoverName().getString())) {
			renameCost = 1;
			price += renameCost;
			result.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
		}
		cost.set((int) Math.min(priorWork + price, Integer.MAX_VALUE));
		if (price <= 0) {
			result = ItemStack.EMPTY;
		}
		if (renameCost == price && renameCost > 0 && cost.get() >= 40) {
			cost.set(39);
		}
		if (cost.get() >= 40 && !player.getAbilities().instabuild) {
			result = ItemStack.EMPTY;
		}
		if (!result.isEmpty()) {
			int repairCost = Math.max(left.getOrDefault(DataComponents.REPAIR_COST, 0), right.getOrDefault(DataComponents.REPAIR_COST, 0));
			result.set(DataComponents.REPAIR_COST, repairCost * 2 + 1);
			EnchantmentHelper.setEnchantments(result, enchantments);
		}
		resultSlots.setItem(0, result);
		broadcastChanges();
	}

	/** Takes the levels (not in creative) and the inputs: the left item, and the repair items used or the right item. */
	@Override
	protected void onTake(Player player, ItemStack stack) {
		// Unlike the game, this stub never damages the anvil block and plays no sound.
		if (!player.getAbilities().instabuild) {
			player.giveExperienceLevels(-cost.get());
		}
		ItemStack right = inputSlots.getItem(1);
		if (repairItemCountCost > 0 && right.getCount() > repairItemCountCost) {
			right.shrink(repairItemCountCost);
			inputSlots.setItem(1, right);
		} else {
			inputSlots.setItem(1, ItemStack.EMPTY);
		}
		cost.set(0);
		inputSlots.setItem(0, ItemStack.EMPTY);
	}
}
