// Stand-in for Minecraft's Entity: something in a level, with its own random source.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;

public abstract class Entity {
	protected final RandomSource random = RandomSource.create();

	public RandomSource getRandom() {
		return random;
	}
}
