package com.dalleto.mixin;

import net.minecraft.world.inventory.AnvilMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accesses the private {@code repairItemCountCost} on {@link AnvilMenu} so the
 * lens repair handler (see {@link AnvilScreenHandlerMixin}) can tell vanilla how
 * many shards to take from the second input slot.
 */
@Mixin(AnvilMenu.class)
public interface AnvilRepairCostAccessor {
    @Accessor("repairItemCountCost")
    void dalleto$setRepairItemUsage(int amount);
}
