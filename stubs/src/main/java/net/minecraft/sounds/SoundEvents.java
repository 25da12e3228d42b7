// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final SoundEvent ENCHANTMENT_TABLE_USE =
			new SoundEvent(Identifier.withDefaultNamespace("block.enchantment_table.use"));

	private SoundEvents() {
	}
}
