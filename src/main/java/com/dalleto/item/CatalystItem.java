package com.dalleto.item;

import com.dalleto.config.DalleToConfig;
import com.dalleto.registry.ModComponents;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Catalyst is a disposable enchanting medium. Each catalyst holds a
 * configurable number of charges; when the last charge is consumed, one
 * catalyst item is removed from the stack and the remaining items get a
 * full set of charges.
 *
 * <p>The charge counter is stored in the item's {@link
 * ModComponents#CHARGES} data component.
 */
public class CatalystItem extends Item {
    public CatalystItem(Properties settings) {
        super(settings);
    }

    public static int maxCharges() {
        return Math.max(1, DalleToConfig.get().catalystMaxCharges);
    }

    public static int getCharges(ItemStack stack) {
        return stack.getOrDefault(ModComponents.CHARGES, maxCharges());
    }

    public static void setCharges(ItemStack stack, int charges) {
        stack.set(ModComponents.CHARGES, Math.max(0, Math.min(maxCharges(), charges)));
    }

    /**
     * Consume one charge from a Catalyst stack. When the last charge is
     * burned, one item is removed from the stack and the remaining items
     * get a full new charge.
     */
    public static void consumeCharge(ItemStack stack) {
        int charges = getCharges(stack);
        charges -= 1;
        if (charges <= 0) {
            stack.shrink(1);
            if (!stack.isEmpty()) {
                setCharges(stack, maxCharges());
            }
        } else {
            setCharges(stack, charges);
        }
    }

    @Override
    public void appendHoverText(
            ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> tooltipAdder, TooltipFlag type) {
        int charges = getCharges(stack);
        int max = maxCharges();
        ChatFormatting color = (charges <= 2)
                ? ChatFormatting.RED
                : (charges <= 6) ? ChatFormatting.YELLOW : ChatFormatting.GREEN;
        tooltipAdder.accept(
                Component.translatable("item.dalleto.catalyst.charges", charges, max)
                        .withStyle(color));
    }
}
