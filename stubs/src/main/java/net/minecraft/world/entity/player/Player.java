// Stand-in for Minecraft's Player: inventory, abilities, experience levels and the enchanting seed.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private int enchantmentSeed;
	public int experienceLevel;
	public AbstractContainerMenu containerMenu;

	protected Player() {
		this.enchantmentSeed = random.nextInt();
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public ItemStack getOffhandItem() {
		return inventory.getItem(Inventory.SLOT_OFFHAND);
	}

	public int getEnchantmentSeed() {
		return enchantmentSeed;
	}

	public void giveExperienceLevels(int levels) {
		// Only the level changes here, while the game also zeroes progress and total experience
		// when the level would fall below zero.
		experienceLevel = Math.max(0, experienceLevel + levels);
	}

	/** Pays the enchant's levels and draws a new enchanting seed. */
	public void onEnchantmentPerformed(ItemStack enchanted, int levels) {
		giveExperienceLevels(-levels);
		enchantmentSeed = random.nextInt();
	}
}
