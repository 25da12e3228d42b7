package com.dalleto.mixin.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Accessor to change imageHeight on container screens such as the vanilla enchantment screen. */
@Mixin(AbstractContainerScreen.class)
public interface ContainerScreenAccessor {
    @Accessor("imageHeight")
    @Mutable
    void dalleto$setImageHeight(int imageHeight);
}
