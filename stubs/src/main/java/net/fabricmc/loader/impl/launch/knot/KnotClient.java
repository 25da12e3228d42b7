// Stand-in for Fabric Loader's client launcher (Knot): builds the vanilla content, runs the mods' "main" then "client"
// entrypoints and starts the stand-in server, then logs what it loaded and exits. With -Dfabric-api.datagen.output-dir
// it runs the "fabric-datagen" entrypoints into that folder instead.
package net.fabricmc.loader.impl.launch.knot;

import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.slf4j.LoggerFactory;

public final class KnotClient {
	private static final Logger LOGGER = LoggerFactory.getLogger("FabricLoader");
	private static MinecraftServer server;

	private KnotClient() {
	}

	/** Loads the game and the mods once, and returns the running server. */
	public static synchronized MinecraftServer start() {
		if (server == null) {
			initialize();
			server = new MinecraftServer();
		}
		return server;
	}

	private static void initialize() {
		Bootstrap.bootStrap();
		FabricLoader loader = FabricLoader.getInstance();
		loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
	}

	public static void main(String[] args) throws Exception {
		FabricLoader loader = FabricLoader.getInstance();
		String datagenOutput = System.getProperty("fabric-api.datagen.output-dir");
		if (datagenOutput != null) {
			initialize();
			for (DataGeneratorEntrypoint entrypoint : loader.getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
				FabricDataGenerator generator = new FabricDataGenerator(Path.of(datagenOutput), System.getProperty("fabric-api.datagen.modid"));
				entrypoint.onInitializeDataGenerator(generator);
				generator.run();
			}
			LOGGER.info("Data generated into {}", datagenOutput);
			return;
		}
		MinecraftServer started = start();
		// Loads every mixin target now, so a mixin that fails to apply fails the start.
		MixinEnvironment.getCurrentEnvironment().audit();
		LOGGER.info("Loaded mods: {}", loader.getModIds());
		LOGGER.info("Entrypoints: main {}, client {}", loader.getEntrypointNames("main"), loader.getEntrypointNames("client"));
		LOGGER.info("Mixin configs: {}", loader.getMixinConfigs());
		LOGGER.info("Server started: {} loot tables, {} advancements", started.lootTables.size(), started.advancements.size());
	}
}
