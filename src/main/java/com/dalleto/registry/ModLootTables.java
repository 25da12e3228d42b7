package com.dalleto.registry;

import com.dalleto.DalleTo;
import com.dalleto.config.DalleToConfig;

import java.util.Set;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/**
 * Injects Ancient Catalyst into vanilla loot tables: chests that already
 * produce high-end loot, plus Trial Chamber rewards.
 *
 * <p>The config is read whenever the built-in loot tables are loaded, so
 * config changes take effect after a reload.
 */
public final class ModLootTables {
    private ModLootTables() {}

    /** Loot tables where an Ancient Catalyst can drop. */
    private static final Set<Identifier> TARGETS = Set.of(
            Identifier.withDefaultNamespace("chests/ancient_city"),
            Identifier.withDefaultNamespace("chests/end_city_treasure"),
            Identifier.withDefaultNamespace("chests/stronghold_library"),
            Identifier.withDefaultNamespace("chests/trial_chambers/reward"),
            Identifier.withDefaultNamespace("chests/trial_chambers/reward_common"),
            Identifier.withDefaultNamespace("chests/trial_chambers/reward_rare"),
            Identifier.withDefaultNamespace("chests/trial_chambers/reward_unique")
    );

    public static void register() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            if (!source.isBuiltin()) return;
            DalleToConfig config = DalleToConfig.get();
            if (!config.ancientCatalystEnabled || config.ancientCatalystLootChance <= 0) return;
            if (!TARGETS.contains(key.identifier())) return;

            tableBuilder.withPool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .when(LootItemRandomChanceCondition.randomChance((float) config.ancientCatalystLootChance))
                    .add(LootItem.lootTableItem(ModItems.ANCIENT_CATALYST)));
        });
        DalleTo.LOGGER.debug("Registered Ancient Catalyst loot injection.");
    }
}
