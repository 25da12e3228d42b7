// Stand-in for Minecraft's LivingEntity: its active effects and the hooks called when they change.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public abstract class LivingEntity extends Entity {
	private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();

	public boolean addEffect(MobEffectInstance effect) {
		return addEffect(effect, null);
	}

	/** Stores a new effect, or upgrades the one already held; false when nothing changed. */
	public boolean addEffect(MobEffectInstance effect, Entity source) {
		MobEffectInstance held = activeEffects.get(effect.getEffect());
		if (held == null) {
			activeEffects.put(effect.getEffect(), effect);
			onEffectAdded(effect, source);
			return true;
		}
		if (held.update(effect)) {
			onEffectUpdated(held, true, source);
			return true;
		}
		return false;
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		MobEffectInstance removed = activeEffects.remove(effect);
		if (removed == null) {
			return false;
		}
		onEffectsRemoved(List.of(removed));
		return true;
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return activeEffects.get(effect);
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return activeEffects.containsKey(effect);
	}

	/** Hooks called after the effects change; the mod's mixin and ServerPlayer add to them. */
	protected void onEffectAdded(MobEffectInstance effect, Entity source) {
	}

	protected void onEffectUpdated(MobEffectInstance effect, boolean doRefreshAttributes, Entity source) {
	}

	protected void onEffectsRemoved(Collection<MobEffectInstance> effects) {
	}
}
