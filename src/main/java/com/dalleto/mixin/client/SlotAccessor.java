/*
 * Exposes a slot's y position for reading and, through @Mutable, for writing, so screens can move
 * slots after creation.
 */
package com.dalleto.mixin.client;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Slot.class)
public interface SlotAccessor {
    @Accessor("y")
    int dalleto$getY();

    @Accessor("y")
    @Mutable
    void dalleto$setY(int y);
}
