/*
 * When the lucky-enchanter effect is added, upgraded or removed on a server player, any open menu
 * implementing RerollHandler recomputes its offers. All three injections run at the end of the
 * vanilla callback and funnel into one shared check.
 */
package com.dalleto.mixin;

import com.dalleto.access.RerollHandler;
import com.dalleto.registry.ModEffects;

import java.util.Collection;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityEffectMixin {
    @Inject(method = "onEffectAdded", at = @At("TAIL"))
    private void dalleto$onEffectApplied(MobEffectInstance effect, Entity source, CallbackInfo ci) {
        dalleto$refreshIfLuck(effect);
    }

    @Inject(method = "onEffectUpdated", at = @At("TAIL"))
    private void dalleto$onEffectUpgraded(MobEffectInstance effect, boolean reapplied, Entity source, CallbackInfo ci) {
        dalleto$refreshIfLuck(effect);
    }

    @Inject(method = "onEffectsRemoved", at = @At("TAIL"))
    private void dalleto$onEffectsRemoved(Collection<MobEffectInstance> effects, CallbackInfo ci) {
        // Removal hands over a batch, so each removed effect is checked separately; a batch
        // holding several matching effects refreshes several times.
        for (MobEffectInstance effect : effects) {
            dalleto$refreshIfLuck(effect);
        }
    }

    @Unique
    private void dalleto$refreshIfLuck(MobEffectInstance effect) {
        if (!effect.is(ModEffects.LUCKY_ENCHANTER)) {
            return;
        }
        // Casting to Object lets the mixin test the real entity type; non-players, and players
        // whose open menu cannot reroll, are skipped.
        if ((Object) this instanceof ServerPlayer player && player.containerMenu instanceof RerollHandler handler) {
            handler.dalleto$refreshOffers();
        }
    }
}
