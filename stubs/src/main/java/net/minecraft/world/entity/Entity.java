// Stand-in for Minecraft's Entity: something in a level, with its own random source.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public abstract class Entity {
	protected final RandomSource random = RandomSource.create();
	private final Level level;

	protected Entity(Level level) {
		this.level = level;
	}

	public Level level() {
		return level;
	}

	public RandomSource getRandom() {
		return random;
	}
}
