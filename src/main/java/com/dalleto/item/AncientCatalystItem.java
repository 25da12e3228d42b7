package com.dalleto.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * The Ancient Catalyst lifts the vanilla {@code too expensive} (40+ levels)
 * anvil cap while held in the offhand. One catalyst is consumed when a result
 * that would have hit the cap is taken.
 *
 * <p>The actual integration is in {@code AnvilScreenHandlerMixin}; this
 * class only holds the item definition.
 */
public class AncientCatalystItem extends Item {
    public AncientCatalystItem(Properties settings) {
        super(settings);
    }

    @Override
    public void appendHoverText(
            ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> tooltipAdder, TooltipFlag type) {
        tooltipAdder.accept(
                Component.translatable("item.dalleto.ancient_catalyst.tooltip.1")
                        .withStyle(ChatFormatting.GRAY));
        tooltipAdder.accept(
                Component.translatable("item.dalleto.ancient_catalyst.tooltip.2")
                        .withStyle(ChatFormatting.GOLD));
    }
}
