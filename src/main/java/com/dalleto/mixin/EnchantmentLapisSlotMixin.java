package com.dalleto.mixin;

import com.dalleto.config.DalleToConfig;
import com.dalleto.registry.ModItems;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the Enchanting Table's lapis slot also accept Catalyst items, and Focus
 * Catalysts when they are enabled in the config. The target class is the
 * anonymous slot subclass defined in EnchantmentMenu, referenced by its
 * binary name.
 */
@Mixin(targets = "net.minecraft.world.inventory.EnchantmentMenu$3")
public class EnchantmentLapisSlotMixin {

    @Inject(method = "mayPlace", at = @At("HEAD"), cancellable = true)
    private void dalleto$acceptCatalysts(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (stack.is(ModItems.CATALYST)) {
            cir.setReturnValue(true);
            return;
        }
        if (stack.is(ModItems.FOCUS_CATALYST) && DalleToConfig.get().focusCatalystEnabled) {
            cir.setReturnValue(true);
        }
    }
}
