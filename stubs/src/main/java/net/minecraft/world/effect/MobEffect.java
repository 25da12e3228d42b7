// Stand-in for Minecraft's MobEffect: a status effect type.
package net.minecraft.world.effect;

public class MobEffect {
	/**
	 * Arguments are ignored.
	 */
	protected MobEffect(MobEffectCategory category, int color) {
	}
}
