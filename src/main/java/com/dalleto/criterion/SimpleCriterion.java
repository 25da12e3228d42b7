package com.dalleto.criterion;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/** An advancement trigger without conditions: firing it for a player completes every criterion that uses it. */
public class SimpleCriterion extends SimpleCriterionTrigger<SimpleCriterion.Conditions> {
	@Override
	public Codec<Conditions> codec() {
		return Codec.unit(new Conditions(Optional.empty()));
	}

	public void trigger(ServerPlayer player) {
		trigger(player, conditions -> true);
	}

	public record Conditions(Optional<ContextAwarePredicate> player) implements SimpleCriterionTrigger.SimpleInstance {
	}
}
