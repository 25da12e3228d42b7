package com.dalleto.registry;

import com.dalleto.DalleTo;
import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;

/**
 * Data components owned by the mod.
 */
public final class ModComponents {
    private ModComponents() {}

    /** Number of charges remaining on a catalyst item stack. Persisted and
     *  synced to clients. */
    public static final DataComponentType<Integer> CHARGES = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            DalleTo.id("charges"),
            DataComponentType.<Integer>builder()
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.VAR_INT)
                    .build());

    /**
     * The body only logs. Calling it loads the class, which runs the static CHARGES registration
     * at a known point during startup.
     */
    public static void register() {
        DalleTo.LOGGER.debug("Registered data components.");
    }
}
