// Stand-in for Fabric Loader's FabricLoader: the mods on the class path (their fabric.mod.json), their entrypoints,
// and the game and config folders (the game folder is the working directory).
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
	private static FabricLoader instance;
	private final List<JsonObject> mods = new ArrayList<>();

	private FabricLoader() {
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static synchronized FabricLoader getInstance() {
		if (instance == null) {
			instance = new FabricLoader();
		}
		return instance;
	}

	public List<String> getModIds() {
		return mods.stream().map(mod -> mod.get("id").getAsString()).toList();
	}

	public Path getGameDir() {
		return Path.of("").toAbsolutePath();
	}

	public Path getConfigDir() {
		Path dir = getGameDir().resolve("config");
		try {
			return Files.createDirectories(dir);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The mixin configs every mod lists, leaving out those for the server environment only. */
	public List<String> getMixinConfigs() {
		List<String> configs = new ArrayList<>();
		for (JsonObject mod : mods) {
			for (JsonElement entry : mod.has("mixins") ? mod.getAsJsonArray("mixins") : new JsonArray()) {
				JsonObject object = entry.isJsonObject() ? entry.getAsJsonObject() : null;
				if (object == null) {
					configs.add(entry.getAsString());
				} else if (!object.has("environment") || !object.get("environment").getAsString().equals("server")) {
					configs.add(object.get("config").getAsString());
				}
			}
		}
		return configs;
	}

	/** The class names every mod lists under the entrypoint key. */
	public List<String> getEntrypointNames(String key) {
		List<String> names = new ArrayList<>();
		for (JsonObject mod : mods) {
			JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
			if (entrypoints != null && entrypoints.has(key)) {
				for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
					names.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
				}
			}
		}
		return names;
	}

	/** Creates each entrypoint of the key, in the mods' order. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (String name : getEntrypointNames(key)) {
			try {
				entrypoints.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Could not create entrypoint " + name, e);
			}
		}
		return entrypoints;
	}
}
