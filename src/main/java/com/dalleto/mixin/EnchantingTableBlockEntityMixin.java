/*
 * Adds a single fuel ItemStack to the enchanting table's block entity. The FuelStorage getter and
 * setter read and replace that one field. Injections at the end of saveAdditional and
 * loadAdditional write and read it under one key.
 */
package com.dalleto.mixin;

import com.dalleto.access.FuelStorage;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.EnchantingTableBlockEntity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stores the fuel item that an Enchanting Table is holding and persists it
 * with the block entity. {@code ItemStack.EMPTY} means no fuel is stored.
 */
@Mixin(EnchantingTableBlockEntity.class)
public abstract class EnchantingTableBlockEntityMixin implements FuelStorage {

    @Unique
    private static final String FUEL_KEY = "dalleto:stored_fuel";

    @Unique
    private ItemStack dalleto$fuel = ItemStack.EMPTY;

    @Override
    public ItemStack dalleto$getStoredFuel() {
        return dalleto$fuel;
    }

    @Override
    public void dalleto$setStoredFuel(ItemStack stack) {
        // A null argument is normalized to EMPTY, so the getter and the save check never see null.
        this.dalleto$fuel = (stack == null) ? ItemStack.EMPTY : stack;
        ((BlockEntity) (Object) this).setChanged();
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void dalleto$writeFuel(ValueOutput output, CallbackInfo ci) {
        // An empty stack writes no key at all, so a table without fuel adds nothing to the saved
        // data.
        if (!this.dalleto$fuel.isEmpty()) {
            output.store(FUEL_KEY, ItemStack.CODEC, this.dalleto$fuel);
        }
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void dalleto$readFuel(ValueInput input, CallbackInfo ci) {
        // A missing key falls back to EMPTY, so loading always overwrites any previous stack, and
        // absent and empty mean the same.
        this.dalleto$fuel = input.read(FUEL_KEY, ItemStack.CODEC).orElse(ItemStack.EMPTY);
    }
}
