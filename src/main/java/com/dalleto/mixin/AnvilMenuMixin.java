package com.dalleto.mixin;

import com.dalleto.config.DalleToConfig;
import com.dalleto.registry.ModItems;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Anvil-side features:
 *   - Enchantment Lens repair with the repair material in the right slot.
 *   - Ancient Catalyst (held in the offhand): LIFT the vanilla "Too Expensive!"
 *     cap so merges costing 40+ levels can complete (consuming one Ancient
 *     Catalyst).
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin extends ItemCombinerMenu {

    /**
     * f_39002_ is read without the redirect below, so dalleto$consumeAncientCatalyst sees the real
     * value even when createResult was told 39.
     */
    @Shadow @Final private DataSlot f_39002_;

    @Shadow public abstract void m_6640_();

    /** Anvil cost at which vanilla reports "Too Expensive!". */
    @Unique
    private static final int DALLETO_TOO_EXPENSIVE = 40;

    // Mixin classes must never be instantiated; satisfy the compiler with a
    // no-arg constructor. ItemCombinerMenu has a real 4-arg constructor, so we
    // call it with dummy args (the actual instance is never used).
    protected AnvilMenuMixin() {
        super(null, 0, null, null);
    }

    /**
     * The config switch is checked before the offhand item, so turning the feature off disables
     * both the bypass and the consumption.
     */
    @Unique
    private boolean dalleto$hasAncientCatalyst() {
        return DalleToConfig.get().ancientCatalystEnabled
                && this.f_39771_.m_21206_().m_150930_(ModItems.ANCIENT_CATALYST.get());
    }

    // ------------------------------------------------------------------ //
    // 1. "Too Expensive" bypass
    //
    // Vanilla empties the result when the cost reaches 40 outside creative.
    // We redirect the DataSlot.get() call feeding that check to report 39
    // while an Ancient Catalyst is held, so the merge completes at its real
    // cost.
    // ------------------------------------------------------------------ //
    @Redirect(
            method = "createResult",
            at = @At(value = "INVOKE", ordinal = 1,
                    target = "Lnet/minecraft/world/inventory/DataSlot;get()I")
    )
    private int dalleto$liftTooExpensiveCap(DataSlot dataSlot) {
        // Only the second DataSlot.get() call in createResult (ordinal 1) comes through here.
        // Other reads of the same slot still return the real value.
        int real = dataSlot.m_6501_();
        if (real >= DALLETO_TOO_EXPENSIVE && dalleto$hasAncientCatalyst()) {
            // Reporting one below the threshold passes the vanilla check without changing the cost
            // the player actually pays.
            return DALLETO_TOO_EXPENSIVE - 1;
        }
        return real;
    }

    // ------------------------------------------------------------------ //
    // 2. When the player takes the result, consume exactly one Ancient
    //    Catalyst from the offhand — only if this merge actually needed it
    //    (i.e. the anvil reached the "Too Expensive" cap). Cheaper merges
    //    cost nothing.
    // ------------------------------------------------------------------ //
    @Inject(method = "onTake", at = @At("HEAD"))
    private void dalleto$consumeAncientCatalyst(Player player, ItemStack result, CallbackInfo ci) {
        // Creative players and players without a Catalyst in the offhand never lose one. The check
        // runs at HEAD, before vanilla onTake acts on f_39002_.
        if (player.m_150110_().f_35937_ || !this.dalleto$hasAncientCatalyst()) {
            return;
        }
        // A merge costing under 40 leaves the Catalyst untouched even while it is held.
        if (this.f_39002_.m_6501_() >= DALLETO_TOO_EXPENSIVE) {
            player.m_21206_().m_41774_(1);
            player.m_150109_().m_6596_();
        }
    }

    // ------------------------------------------------------------------ //
    // 3. Lens repair
    // ------------------------------------------------------------------ //
    @Inject(method = "createResult", at = @At("HEAD"), cancellable = true)
    private void dalleto$repairLens(CallbackInfo ci) {
        ItemStack base = this.f_39769_.m_8020_(0);
        ItemStack sacrifice = this.f_39769_.m_8020_(1);

        if (!base.m_150930_(ModItems.ENCHANTMENT_LENS.get()) || !sacrifice.m_150930_(Items.f_151049_)) {
            return; // vanilla handles everything else
        }
        // A lens with m_41773_() of zero or less goes to vanilla, so no zero-cost repair result
        // appears.
        if (base.m_41773_() <= 0) {
            return;
        }

        DalleToConfig config = DalleToConfig.get();
        int perShard = config.lensRepairAmount;
        // For example, m_41773_() of 25 with perShard 10 gives ceil(2.5) = 3 shards for a full
        // repair.
        int shardsNeededForFull = (int) Math.ceil(base.m_41773_() / (double) perShard);
        // Continuing the example, a sacrifice stack of 2 uses 2 shards, heals 20 and leaves 5.
        int shardsUsed = Math.min(sacrifice.m_41613_(), shardsNeededForFull);

        // An empty sacrifice stack has a count of 0 and falls through to vanilla.
        if (shardsUsed <= 0) {
            return;
        }

        ItemStack result = base.m_41777_();
        // The clamp keeps the result from going below zero when the last shard heals more than
        // remains.
        int healed = Math.min(base.m_41773_(), shardsUsed * perShard);
        result.m_41721_(base.m_41773_() - healed);

        this.f_39768_.m_6836_(0, result);
        // The cost written to f_39002_ and f_39000_ equals the number of shards used.
        this.f_39002_.m_6422_(shardsUsed);
        ((AnvilMenu) (Object) this).f_39000_ = shardsUsed;
        this.m_38946_();
        // Cancelling stops vanilla createResult from overwriting the result slot set above.
        ci.cancel();
    }
}
