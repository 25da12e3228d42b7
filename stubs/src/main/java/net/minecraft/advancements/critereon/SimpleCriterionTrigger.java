// Stand-in for Minecraft's SimpleCriterionTrigger: awards the advancements whose criterion uses this trigger and whose conditions pass.
package net.minecraft.advancements.critereon;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
	@SuppressWarnings("unchecked")
	protected void trigger(ServerPlayer player, Predicate<T> test) {
		String id = BuiltInRegistries.TRIGGER_TYPES.getKey(this).toString();
		player.server.advancements.forEach((advancement, json) -> {
			for (Object criterion : ((Map<String, Object>) json.get("criteria")).values()) {
				Map<String, Object> fields = (Map<String, Object>) criterion;
				if (id.equals(fields.get("trigger")) && test.test(codec().decode(fields.getOrDefault("conditions", Map.of())))) {
					// Here one passing criterion awards the whole advancement; Minecraft grants
					// only that criterion until all requirements are met.
					player.advancements.add(advancement);
				}
			}
		});
	}

	public interface SimpleInstance {
		Optional<ContextAwarePredicate> player();
	}
}
