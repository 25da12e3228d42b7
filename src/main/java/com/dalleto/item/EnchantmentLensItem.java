package com.dalleto.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * The Enchantment Lens reveals every enchantment an enchanting table offers
 * while held in the offhand; each new set of offers costs it one durability.
 *
 * <p>The actual integration is in {@code EnchantmentScreenHandlerMixin}; this
 * class only holds the item definition.
 */
public class EnchantmentLensItem extends Item {
    public EnchantmentLensItem(Properties settings) {
        super(settings);
    }

    @Override
    public void appendHoverText(
            ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> tooltipAdder, TooltipFlag type) {
        tooltipAdder.accept(
                Component.translatable("item.dalleto.enchantment_lens.tooltip")
                        .withStyle(ChatFormatting.GRAY));
    }
}
