package com.dalleto.mixin;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the setter for {@code Player#enchantmentSeed} so the reroll button can reseed offers. */
@Mixin(Player.class)
public interface PlayerEntityAccessor {
    @Accessor("enchantmentSeed")
    void dalleto$setEnchantmentTableSeed(int seed);
}
