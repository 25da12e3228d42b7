// Stand-in for Minecraft's CriterionTrigger: an advancement trigger, registered in BuiltInRegistries.TRIGGER_TYPES.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;

public interface CriterionTrigger<T> {
	/** Reads a criterion's conditions. */
	Codec<T> codec();
}
