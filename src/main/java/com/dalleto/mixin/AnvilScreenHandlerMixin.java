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
 * Two anvil enhancements:
 * <ol>
 *   <li>If the player is holding an <b>Ancient Catalyst</b> in the offhand,
 *       the vanilla "too expensive" limit is lifted by redirecting the
 *       second {@code DataSlot.get()} read of the cost inside
 *       {@link AnvilMenu#createResult} to report a value just below the cap,
 *       so the output isn't cleared.</li>
 *   <li>An <b>Enchantment Lens</b> combined with Amethyst Shards is repaired
 *       by a configurable amount per shard, using only as many shards as
 *       needed. The shard count is set as both the level cost and the
 *       number of repair items vanilla takes from the second slot.</li>
 * </ol>
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilScreenHandlerMixin extends ItemCombinerMenu {

    /** Vanilla's "too expensive" level threshold. */
    @Unique private static final int DALLETO_TOO_EXPENSIVE = 40;

    /**
     * Mixin constructors are never run; this exists only so the class compiles against
     * ItemCombinerMenu's constructor.
     */
    protected AnvilScreenHandlerMixin() { super(null, 0, null, null, null); }

    @Shadow @Final private DataSlot cost;

    @Shadow
    public abstract void createResult();

    @Unique
    private boolean dalleto$hasAncientCatalyst() {
        return DalleToConfig.get().ancientCatalystEnabled
                && this.player.getOffhandItem().is(ModItems.ANCIENT_CATALYST);
    }

    /**
     * Replace the {@code this.cost.get()} read inside the too-expensive
     * comparison with a value below {@link #DALLETO_TOO_EXPENSIVE}
     * when an Ancient Catalyst is held in the offhand.
     */
    @Redirect(method = "createResult", at = @At(
            value = "INVOKE",
            ordinal = 1,
            target = "Lnet/minecraft/world/inventory/DataSlot;get()I"))
    private int dalleto$liftTooExpensiveCap(DataSlot property) {
        // The redirect only changes what the comparison sees; the cost slot keeps the real value,
        // so the client still shows it and onTake can test it.
        int real = property.get();
        if (real >= DALLETO_TOO_EXPENSIVE && dalleto$hasAncientCatalyst()) {
            // Report a cost just below the cap so vanilla keeps the output.
            return DALLETO_TOO_EXPENSIVE - 1;
        }
        return real;
    }

    /**
     * Consume the Ancient Catalyst on take, before vanilla's take logic runs.
     * Only consume when the cost is at or above the cap.
     */
    @Inject(method = "onTake", at = @At("HEAD"))
    private void dalleto$consumeAncientCatalyst(Player player, ItemStack stack, CallbackInfo ci) {
        // Players in instabuild mode keep the catalyst.
        if (player.getAbilities().instabuild) return;
        if (!dalleto$hasAncientCatalyst()) return;
        // The cost slot still holds the real value here, so the catalyst is used up only when the
        // cap was actually lifted.
        if (this.cost.get() >= DALLETO_TOO_EXPENSIVE) {
            player.getOffhandItem().shrink(1);
            player.getInventory().setChanged();
        }
    }

    /**
     * Lens repair path. If the inputs are a damaged Enchantment Lens and
     * Amethyst Shards, output the repaired lens, set {@link #cost} and the
     * repair item count to the shard count, and skip vanilla's logic.
     * Otherwise vanilla runs.
     */
    @Inject(method = "createResult", at = @At("HEAD"), cancellable = true)
    private void dalleto$repairLens(CallbackInfo ci) {
        ItemStack left = this.inputSlots.getItem(0);
        ItemStack right = this.inputSlots.getItem(1);
        if (!left.is(ModItems.ENCHANTMENT_LENS)) return;
        if (!right.is(Items.AMETHYST_SHARD)) return;
        if (left.getDamageValue() <= 0) return;

        DalleToConfig config = DalleToConfig.get();
        int perShard = config.lensRepairAmount;
        // Rounds up so a partial repair still costs a whole shard, e.g. 25 damage at 10 per shard
        // needs 3 shards.
        int shardsNeededForFull = (int) Math.ceil((double) left.getDamageValue() / perShard);
        int shardsUsed = Math.min(right.getCount(), shardsNeededForFull);
        if (shardsUsed <= 0) return;

        ItemStack result = left.copy();
        // Capped at the damage so surplus from the last shard cannot push damage below zero, e.g.
        // 3 × 10 = 30 repairs only 25.
        int repaired = Math.min(left.getDamageValue(), shardsUsed * perShard);
        result.setDamageValue(left.getDamageValue() - repaired);
        this.resultSlots.setItem(0, result);
        this.cost.set(shardsUsed);
        ((AnvilRepairCostAccessor) this).dalleto$setRepairItemUsage(shardsUsed);
        // Vanilla's own sync is skipped by the cancel, so push the new result and cost here.
        this.broadcastChanges();

        ci.cancel();
    }
}
