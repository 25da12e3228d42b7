/*
 * Builds one creative tab holding the lens, three catalysts and four Lucky Enchanter potion
 * stacks, then registers it under a fixed key. The tab's contents are supplied lazily through a
 * display callback, not at build time. Potion stacks are made by attaching potion contents to a
 * plain potion or splash potion item, so one potion can appear as several items.
 */
package com.dalleto.registry;

import com.dalleto.DalleTo;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;

/**
 * Creative tab for the mod, in this order:
 * <ol>
 *   <li>Lens.</li>
 *   <li>Catalysts (3 tiers).</li>
 *   <li>Lucky Enchanter potions.</li>
 * </ol>
 */
public final class ModItemGroups {
    private ModItemGroups() {}

    /**
     * The key exists as soon as the class loads, but a tab is only bound to it in the registry
     * once register has run.
     */
    public static final ResourceKey<CreativeModeTab> GROUP_KEY = ResourceKey.create(
            Registries.CREATIVE_MODE_TAB, DalleTo.id("general"));

    public static void register() {
        // Row TOP, column 0 places the tab in the creative menu; the icon supplier builds a new
        // lens stack whenever it is asked.
        CreativeModeTab group = CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                .title(Component.translatable("itemGroup.dalleto.general"))
                .icon(() -> new ItemStack(ModItems.ENCHANTMENT_LENS))
                .displayItems((displayContext, entries) -> {
                    // Lens.
                    entries.accept(ModItems.ENCHANTMENT_LENS);

                    // Catalysts.
                    entries.accept(ModItems.CATALYST);
                    entries.accept(ModItems.FOCUS_CATALYST);
                    entries.accept(ModItems.ANCIENT_CATALYST);

                    // Lucky Enchanter potions: one drinkable per tier plus
                    // a splash tier III.
                    entries.accept(luckyPotion(Items.POTION, ModPotions.LUCKY_ENCHANTER_1));
                    entries.accept(luckyPotion(Items.POTION, ModPotions.LUCKY_ENCHANTER_2));
                    entries.accept(luckyPotion(Items.POTION, ModPotions.LUCKY_ENCHANTER_3));
                    // Same tier III potion as the line before but on the splash item, so the tab
                    // shows two separate stacks for one potion.
                    entries.accept(luckyPotion(Items.SPLASH_POTION, ModPotions.LUCKY_ENCHANTER_3));
                })
                .build();

        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, GROUP_KEY, group);
    }

    /**
     * Returns a new stack on each call; the potion lives only in the POTION_CONTENTS component, so
     * the carrying item (drinkable or splash) and the potion are chosen independently, as in
     * luckyPotion(Items.SPLASH_POTION, LUCKY_ENCHANTER_3).
     */
    private static ItemStack luckyPotion(Item potionItem, Holder.Reference<Potion> potion) {
        ItemStack stack = new ItemStack(potionItem);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }
}
