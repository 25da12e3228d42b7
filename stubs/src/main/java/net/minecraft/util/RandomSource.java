// Stand-in for Minecraft's RandomSource: the legacy linear congruential generator, which java.util.Random is.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
	private RandomSource(long seed) {
		super(seed);
	}

	public static RandomSource create() {
		return new RandomSource(System.nanoTime());
	}

	public static RandomSource create(long seed) {
		return new RandomSource(seed);
	}
}
