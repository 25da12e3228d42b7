// Stand-in for Minecraft's PotionItem: named after its potion; drinking applies the potion's effects.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
	public PotionItem(Properties properties) {
		super(properties);
	}

	/** A potion is named by its item's key, ".effect." and the potion's name. */
	@Override
	public Component getName(ItemStack stack) {
		PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
		return contents != null ? Component.translatable(getDescriptionId() + ".effect." + contents.potion().value().name()) : super.getName(stack);
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
		if (contents != null) {
			contents.applyToLivingEntity(entity);
		}
		stack.consume(1, entity);
		return stack;
	}
}
