package com.dalleto.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * The Lucky Enchanter status effect. A passive marker effect that gives the
 * player a status icon for the buff.
 */
public class LuckyEnchanterEffect extends MobEffect {
    public LuckyEnchanterEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xA0E632);
    }
}
