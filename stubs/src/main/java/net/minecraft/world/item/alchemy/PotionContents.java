// Stand-in for Minecraft's PotionContents: the potion held by a potion item.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public record PotionContents(Holder<Potion> potion) {
	public void applyToLivingEntity(LivingEntity entity) {
		potion.value().getEffects().forEach(effect -> entity.addEffect(new MobEffectInstance(effect)));
	}
}
