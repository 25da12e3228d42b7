// Stand-in for Minecraft's Language: en_us texts read from assets/<namespace>/lang/en_us.json of the game and every mod.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;

public class Language {
	private static Language instance;
	private final Map<String, String> texts = new HashMap<>();

	public static Language getInstance() {
		if (instance == null) {
			instance = new Language();
			instance.load("minecraft");
			FabricLoader.getInstance().getModIds().forEach(instance::load);
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	private void load(String namespace) {
		try {
			// Only en_us files are read, all into one map where later namespaces overwrite earlier
			// keys; Minecraft's client language follows the selected locale and resource packs.
			for (URL url : Collections.list(ClassLoader.getSystemResources("assets/" + namespace + "/lang/en_us.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					texts.putAll(new Gson().fromJson(reader, Map.class));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getOrDefault(String key) {
		return texts.getOrDefault(key, key);
	}

	/** The text of a key with its arguments filled in; components among them are resolved first. */
	public String format(String key, Object... args) {
		Object[] resolved = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			resolved[i] = args[i] instanceof Component component ? component.getString() : args[i];
		}
		return String.format(getOrDefault(key), resolved);
	}
}
