/*
 * Registers the mod's single status effect in the built-in effect registry during static
 * initialization and keeps its holder reference for other code to use.
 */
package com.dalleto.registry;

import com.dalleto.DalleTo;
import com.dalleto.effect.LuckyEnchanterEffect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;

/**
 * Status effects owned by the mod.
 */
public final class ModEffects {
    private ModEffects() {}

    /**
     * Lucky Enchanter status effect.
     */
    public static final Holder.Reference<MobEffect> LUCKY_ENCHANTER =
            Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
                    DalleTo.id("lucky_enchanter"),
                    new LuckyEnchanterEffect());

    /**
     * Calling this loads the class, which runs the static registration above; the method itself
     * only logs.
     */
    public static void register() {
        DalleTo.LOGGER.debug("Registered status effects.");
    }
}
