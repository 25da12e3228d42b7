package com.dalleto.registry;

import net.fabricmc.fabric.api.registry.FabricPotionBrewingBuilder;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Brewing recipe wiring for the Lucky Enchanter ladder.
 *
 * <pre>
 *   Awkward               + Catalyst -> Lucky Enchanter I
 *   Lucky Enchanter I     + Focus    -> Lucky Enchanter II
 *   Lucky Enchanter II    + Focus    -> Lucky Enchanter III
 *   Lucky Enchanter I/II/III + Redstone -> long variant
 * </pre>
 */
public final class ModBrewing {
    private ModBrewing() {}

    public static void register() {
        FabricPotionBrewingBuilder.BUILD.register(builder -> {
            Ingredient catalyst = Ingredient.of(ModItems.CATALYST);
            Ingredient focus = Ingredient.of(ModItems.FOCUS_CATALYST);
            Ingredient redstone = Ingredient.of(Items.REDSTONE);

            // Potency ladder.
            builder.registerPotionRecipe(Potions.AWKWARD, catalyst,
                    ModPotions.LUCKY_ENCHANTER_1);
            builder.registerPotionRecipe(ModPotions.LUCKY_ENCHANTER_1, focus,
                    ModPotions.LUCKY_ENCHANTER_2);
            builder.registerPotionRecipe(ModPotions.LUCKY_ENCHANTER_2, focus,
                    ModPotions.LUCKY_ENCHANTER_3);

            // Long (extended duration) variants, using redstone as vanilla does.
            builder.registerPotionRecipe(ModPotions.LUCKY_ENCHANTER_1, redstone,
                    ModPotions.LUCKY_ENCHANTER_1_LONG);
            builder.registerPotionRecipe(ModPotions.LUCKY_ENCHANTER_2, redstone,
                    ModPotions.LUCKY_ENCHANTER_2_LONG);
            builder.registerPotionRecipe(ModPotions.LUCKY_ENCHANTER_3, redstone,
                    ModPotions.LUCKY_ENCHANTER_3_LONG);
        });
    }
}
