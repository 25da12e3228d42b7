// Stand-in for Minecraft's EffectsChangedTrigger (minecraft:effects_changed): passes when the player has every listed effect.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public class EffectsChangedTrigger extends SimpleCriterionTrigger<EffectsChangedTrigger.TriggerInstance> {
	@Override
	@SuppressWarnings("unchecked")
	public Codec<TriggerInstance> codec() {
		return Codec.of(instance -> Map.of("effects", instance.effects().stream().collect(Collectors.toMap(effect -> effect, effect -> Map.of()))),
				conditions -> new TriggerInstance(Optional.empty(), ((Map<String, Object>) ((Map<String, Object>) conditions)
						.getOrDefault("effects", Map.of())).keySet()));
	}

	/**
	 * Only the presence of each listed effect is tested here; Minecraft also checks any amplifier,
	 * duration, ambient and visible conditions and an optional source.
	 */
	public void trigger(ServerPlayer player) {
		trigger(player, instance -> instance.effects().stream().allMatch(effect ->
				BuiltInRegistries.MOB_EFFECT.get(Identifier.parse(effect)).filter(player::hasEffect).isPresent()));
	}

	public record TriggerInstance(Optional<ContextAwarePredicate> player, Set<String> effects) implements SimpleCriterionTrigger.SimpleInstance {
	}
}
