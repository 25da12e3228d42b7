// Stand-in for Minecraft's ContextAwarePredicate: a criterion's condition on its context; the mod only names the type.
package net.minecraft.advancements.critereon;

public class ContextAwarePredicate {
}
