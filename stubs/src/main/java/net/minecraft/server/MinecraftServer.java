// Stand-in for Minecraft's server: at start it builds the brewing mixes and the built-in loot tables (firing the
// mods' events) and reads every advancement; its task queue runs tasks at once.
package net.minecraft.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;

public class MinecraftServer {
	/** The built-in chest tables the stand-in builds. */
	private static final List<String> CHESTS = List.of("ancient_city", "end_city_treasure", "stronghold_library",
			"trial_chambers/reward", "trial_chambers/reward_common", "trial_chambers/reward_rare",
			"trial_chambers/reward_unique", "simple_dungeon");

	private final RegistryAccess registryAccess = new RegistryAccess();
	public final PotionBrewing potionBrewing = PotionBrewing.bootstrap();
	public final Map<Identifier, LootTable> lootTables = new HashMap<>();
	/** Every advancement by id, as its parsed JSON. */
	public final Map<Identifier, Map<String, Object>> advancements = new HashMap<>();

	public MinecraftServer() {
		for (String chest : CHESTS) {
			Identifier id = Identifier.withDefaultNamespace("chests/" + chest);
			// One pool of a diamond and a book per table, unlike the game, which reads loot tables
			// from data packs.
			LootTable.Builder table = LootTable.lootTable().withPool(LootPool.lootPool()
					.add(LootItem.lootTableItem(Items.DIAMOND)).add(LootItem.lootTableItem(Items.BOOK)));
			LootTableEvents.MODIFY.invoker().modifyLootTable(ResourceKey.create(Registries.LOOT_TABLE, id), table,
					LootTableSource.VANILLA, registryAccess);
			lootTables.put(id, table.build());
		}
		FabricLoader.getInstance().getModIds().forEach(this::loadAdvancements);
	}

	@SuppressWarnings("unchecked")
	private void loadAdvancements(String namespace) {
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources("data/" + namespace + "/advancement"))) {
				try (Stream<Path> files = Files.walk(Path.of(url.toURI()))) {
					for (Path file : files.filter(path -> path.toString().endsWith(".json")).toList()) {
						String name = Path.of(url.toURI()).relativize(file).toString().replace('\\', '/');
						try (Reader reader = Files.newBufferedReader(file)) {
							advancements.put(Identifier.fromNamespaceAndPath(namespace, name.substring(0, name.length() - 5)),
									new Gson().fromJson(reader, Map.class));
						}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public void execute(Runnable task) {
		// Runs the task at once on the calling thread, where the game's server queues tasks from
		// other threads for its main thread.
		task.run();
	}
}
