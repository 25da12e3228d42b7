// Stand-in for Fabric API's FabricPackOutput: where a mod's generated pack is written.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

public record FabricPackOutput(Path outputFolder, String modId) {
}
