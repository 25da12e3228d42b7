/*
 * Builds six potions from the configured durations, registers each in the built-in potion
 * registry, and keeps the returned holders in static fields. Call register() once, after
 * ModEffects.LUCKY_ENCHANTER is assigned, because tier reads it at call time.
 */
package com.dalleto.registry;

import com.dalleto.DalleTo;
import com.dalleto.config.DalleToConfig;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;

public final class ModPotions {

    /**
     * These fields stay null until register() runs.
     */
    public static Holder.Reference<Potion> LUCKY_ENCHANTER_1;
    public static Holder.Reference<Potion> LUCKY_ENCHANTER_1_LONG;
    public static Holder.Reference<Potion> LUCKY_ENCHANTER_2;
    public static Holder.Reference<Potion> LUCKY_ENCHANTER_2_LONG;
    public static Holder.Reference<Potion> LUCKY_ENCHANTER_3;
    public static Holder.Reference<Potion> LUCKY_ENCHANTER_3_LONG;

    private ModPotions() {}

    public static void register() {
        // Durations are config-driven (seconds in the config file, converted to ticks here).
        DalleToConfig cfg = DalleToConfig.get();
        // Converts seconds to ticks at 20 per second, so a configured 90 becomes 1800 ticks.
        int normal = cfg.brewDuration * 20;
        int longer = cfg.brewDurationLong * 20;

        LUCKY_ENCHANTER_1      = register("lucky_enchanter_1",      tier(normal, 0));
        LUCKY_ENCHANTER_1_LONG = register("long_lucky_enchanter_1", tier(longer, 0));
        LUCKY_ENCHANTER_2      = register("lucky_enchanter_2",      tier(normal, 1));
        LUCKY_ENCHANTER_2_LONG = register("long_lucky_enchanter_2", tier(longer, 1));
        LUCKY_ENCHANTER_3      = register("lucky_enchanter_3",      tier(normal, 2));
        LUCKY_ENCHANTER_3_LONG = register("long_lucky_enchanter_3", tier(longer, 2));
    }

    private static Potion tier(int durationTicks, int amplifier) {
        // All six potions share this base name and differ only by effect instance and registry id.
        return new Potion("lucky_enchanter",
                new MobEffectInstance(ModEffects.LUCKY_ENCHANTER, durationTicks, amplifier));
    }

    private static Holder.Reference<Potion> register(String name, Potion potion) {
        return Registry.registerForHolder(BuiltInRegistries.POTION, DalleTo.id(name), potion);
    }
}
