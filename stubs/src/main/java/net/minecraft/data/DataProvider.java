// Stand-in for Minecraft's DataProvider: a data generator that writes files, stable from run to run.
package net.minecraft.data;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface DataProvider {
	void run() throws IOException;

	String getName();

	/** Writes the value as pretty-printed JSON with a final newline. */
	static void saveStable(Object json, Path path) throws IOException {
		Files.createDirectories(path.getParent());
		Files.writeString(path, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json) + "\n");
	}
}
