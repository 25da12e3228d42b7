/*
 * Creates and registers the mod's four items as static fields, each from a factory that receives
 * item properties already tied to its registry key. Registration runs when the class is first
 * initialized, in declaration order. Each factory chains durability, rarity, stack size and
 * default components onto those properties before the item object is built. The lens durability is
 * read from the config, so it is fixed at class-load time.
 */
package com.dalleto.registry;

import com.dalleto.DalleTo;
import com.dalleto.config.DalleToConfig;
import com.dalleto.item.AncientCatalystItem;
import com.dalleto.item.CatalystItem;
import com.dalleto.item.EnchantmentLensItem;
import com.dalleto.item.FocusCatalystItem;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/** Registers and holds references to all mod-specific items. */
public final class ModItems {
    private ModItems() {}

    /**
     * Declared above the items so it is already assigned when their initializers read
     * lensDurability; if it were below them it would still be null during those initializers.
     */
    private static final DalleToConfig CONFIG = DalleToConfig.get();

    /** Durable lens used to preview enchantments; durability comes from the config. */
    public static final Item ENCHANTMENT_LENS = register("enchantment_lens",
            settings -> new EnchantmentLensItem(settings
                    .durability(CONFIG.lensDurability)
                    .rarity(Rarity.UNCOMMON)
                    .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)));

    /** Common catalyst, starting with its maximum charges. */
    public static final Item CATALYST = register("catalyst",
            settings -> new CatalystItem(settings
                    .rarity(Rarity.UNCOMMON)
                    .component(ModComponents.CHARGES, CatalystItem.maxCharges())));

    /** Rare catalyst, stacks to 16. */
    public static final Item FOCUS_CATALYST = register("focus_catalyst",
            settings -> new FocusCatalystItem(settings
                    .rarity(Rarity.RARE)
                    .stacksTo(16)
                    .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)));

    /** Epic catalyst, does not stack. */
    public static final Item ANCIENT_CATALYST = register("ancient_catalyst",
            settings -> new AncientCatalystItem(settings
                    .rarity(Rarity.EPIC)
                    .stacksTo(1)
                    .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)));

    /**
     * The key is made first because the properties must carry it through setId before the factory
     * builds the item; the factory then adds its own settings to those same properties, and the
     * registered item is returned to the static field.
     */
    private static Item register(String path, Function<Item.Properties, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, DalleTo.id(path));
        Item item = factory.apply(new Item.Properties().setId(key));
        return Registry.register(BuiltInRegistries.ITEM, key, item);
    }

    /**
     * Only logs; calling it loads the class, which runs the static item registrations above.
     */
    public static void register() {
        DalleTo.LOGGER.debug("Registered items.");
    }
}
