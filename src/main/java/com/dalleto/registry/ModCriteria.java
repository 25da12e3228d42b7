/*
 * Holds the three custom advancement triggers, each a SimpleCriterion registered in the trigger
 * type registry under this mod's id.
 */
package com.dalleto.registry;

import com.dalleto.DalleTo;
import com.dalleto.criterion.SimpleCriterion;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Custom advancement criteria: {@code better_odds}, {@code arcane_vision}
 * and {@code master_enchanter}.
 */
public final class ModCriteria {
    public static SimpleCriterion BETTER_ODDS;
    public static SimpleCriterion ARCANE_VISION;
    public static SimpleCriterion MASTER_ENCHANTER;

    private ModCriteria() {}

    /**
     * The fields stay null until this runs, so it must be called before any code fires these
     * triggers; each field keeps the instance that the registry call returns.
     */
    public static void register() {
        BETTER_ODDS = Registry.register(BuiltInRegistries.TRIGGER_TYPES,
                DalleTo.id("better_odds"), new SimpleCriterion());
        ARCANE_VISION = Registry.register(BuiltInRegistries.TRIGGER_TYPES,
                DalleTo.id("arcane_vision"), new SimpleCriterion());
        MASTER_ENCHANTER = Registry.register(BuiltInRegistries.TRIGGER_TYPES,
                DalleTo.id("master_enchanter"), new SimpleCriterion());
    }
}
