// Stand-in for Minecraft's ItemCombinerMenuSlotDefinition: where an item combiner's two inputs and result sit.
package net.minecraft.world.inventory;

public record ItemCombinerMenuSlotDefinition(int leftX, int rightX, int resultX, int y) {
}
