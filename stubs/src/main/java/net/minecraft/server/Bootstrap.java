// Stand-in for Minecraft's Bootstrap: builds the vanilla content before mods load.
package net.minecraft.server;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;

public final class Bootstrap {
	private static boolean isBootstrapped;

	private Bootstrap() {
	}

	public static void bootStrap() {
		if (!isBootstrapped) {
			isBootstrapped = true;
			// Loading these classes registers their content.
			DataComponents.DAMAGE.codec();
			Items.AIR.getDescriptionId();
			Potions.WATER.value();
			CriteriaTriggers.EFFECTS_CHANGED.codec();
		}
	}
}
