package com.dalleto.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Focus Catalyst - accepted in the Enchanting Table's lapis slot when enabled
 * in the config. The item itself only defines its tooltip.
 */
public class FocusCatalystItem extends Item {
    public FocusCatalystItem(Properties settings) {
        super(settings);
    }

    @Override
    public void appendHoverText(
            ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> tooltipAdder, TooltipFlag type) {
        tooltipAdder.accept(
                Component.translatable("item.dalleto.focus_catalyst.tooltip.1")
                        .withStyle(ChatFormatting.GRAY));
        tooltipAdder.accept(
                Component.translatable("item.dalleto.focus_catalyst.tooltip.2")
                        .withStyle(ChatFormatting.LIGHT_PURPLE));
    }
}
