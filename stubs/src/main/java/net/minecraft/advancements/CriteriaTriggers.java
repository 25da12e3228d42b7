// Stand-in for Minecraft's CriteriaTriggers: the vanilla triggers the mod's advancements use.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.EffectsChangedTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class CriteriaTriggers {
	public static final EffectsChangedTrigger EFFECTS_CHANGED = Registry.register(BuiltInRegistries.TRIGGER_TYPES,
			Identifier.withDefaultNamespace("effects_changed"), new EffectsChangedTrigger());

	private CriteriaTriggers() {
	}
}
