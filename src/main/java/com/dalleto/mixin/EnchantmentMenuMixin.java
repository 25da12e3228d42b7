package com.dalleto.mixin;

import com.dalleto.access.FuelStorage;
import com.dalleto.access.RerollHandler;
import com.dalleto.config.DalleToConfig;
import com.dalleto.item.CatalystItem;
import com.dalleto.network.ModNetworking;
import com.dalleto.network.PreviewPayload;
import com.dalleto.registry.ModCriteria;
import com.dalleto.registry.ModEffects;
import com.dalleto.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Core enchanting-table feature set:
 *   - Accepts the Catalyst / Focus Catalyst in the lapis slot as fuel.
 *   - Reroll the three enchantment offers with a new enchantment seed.
 *   - Consume one Catalyst charge on enchant (one enchant per charge).
 *   - Push enchantment preview to Lens holders & award the Arcane Vision criterion.
 */
@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuMixin extends AbstractContainerMenu implements RerollHandler {

    @Shadow @Final private Container f_39449_;
    @Shadow @Final private ContainerLevelAccess f_39450_;
    @Shadow @Final private RandomSource f_39451_;
    @Shadow @Final private DataSlot f_39452_;
    @Shadow @Final public int[] f_39446_;
    @Shadow @Final public int[] f_39447_;
    @Shadow @Final public int[] f_39448_;
    @Shadow protected abstract List<EnchantmentInstance> m_39471_(ItemStack stack, int slot, int level);

    protected EnchantmentMenuMixin() {
        super(null, 0);
    }

    @Unique
    private Player dalleto$player;
    @Unique
    private int dalleto$lastPreviewHash;

    /**
     * This is multiplied by slot + 1 in int arithmetic. The product wraps, so the resulting
     * offsets can be negative.
     */
    @Unique
    private static final int DALLETO_FOCUS_SPREAD = 0x9E3779B9;

    @Unique
    private boolean dalleto$isFocusFuel() {
        return DalleToConfig.get().focusCatalystEnabled
                && this.f_39449_.m_8020_(1).m_150930_(ModItems.FOCUS_CATALYST.get());
    }

    /** With a Focus Catalyst as fuel, spreads the slot index so each slot rolls from a different seed offset. */
    @Unique
    private int dalleto$seedSlot(int slot) {
        // Without a Focus Catalyst the slot index passes through unchanged, keeping vanilla
        // seeding. The returned value is both passed to m_39471_ and added to the seed in
        // dalleto$generate.
        return dalleto$isFocusFuel() ? (slot + 1) * DALLETO_FOCUS_SPREAD : slot;
    }

    // ------------------------------------------------------------------ //
    // 1. Lapis slot accepts Catalyst / Focus Catalyst.
    // ------------------------------------------------------------------ //
    /**
     * A Catalyst or Focus Catalyst in the lapis slot counts as a full stack
     * of 64 lapis; anything else falls through to vanilla.
     */
    @Inject(method = "getGoldCount", at = @At("HEAD"), cancellable = true)
    private void dalleto$fuelLapisCount(CallbackInfoReturnable<Integer> cir) {
        ItemStack lapis = this.f_39449_.m_8020_(1);
        if (lapis.m_150930_(ModItems.CATALYST.get()) || lapis.m_150930_(ModItems.FOCUS_CATALYST.get())) {
            cir.setReturnValue(64);
        }
    }

    // ------------------------------------------------------------------ //
    // 2. Capture the player reference for later use.
    // ------------------------------------------------------------------ //
    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
    private void dalleto$capturePlayer(int containerId, Inventory inventory, ContainerLevelAccess access, CallbackInfo ci) {
        // Kept for hooks that receive no player argument: seeding, luck lookup and creative
        // checks. It stays null if this constructor is bypassed.
        this.dalleto$player = inventory.f_35978_;

        // Restore the fuel stored on the block entity into the lapis slot.
        // Only done on the server side (the player is a ServerPlayer).
        if (inventory.f_35978_ instanceof ServerPlayer) {
            access.m_39292_((level, pos) -> {
                BlockEntity be = level.m_7702_(pos);
                if (be instanceof FuelStorage storage) {
                    ItemStack stored = storage.dalleto$getStoredFuel();
                    if (!stored.m_41619_()) {
                        // The stored fuel is moved, not shared: it is copied into the slot and the
                        // storage is then emptied, so it exists in only one place.
                        this.f_39449_.m_6836_(1, stored.m_41777_());
                        storage.dalleto$setStoredFuel(ItemStack.f_41583_);
                    }
                }
            });
        }
    }

    // Persist the fuel when the menu closes. EnchantmentMenu.removed dumps the
    // lapis slot back into the player's inventory, so we snapshot whatever
    // occupies the lapis slot into the block entity BEFORE that happens —
    // storing the actual ItemStack so a partially used charge survives closing.
    // Fuel that the table already stores (left by another player) is kept.
    @Inject(
            method = "lambda$removed$2(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)V",
            at = @At("HEAD")
    )
    private void dalleto$persistFuelOnClose(Player player, Level level, BlockPos pos, CallbackInfo ci) {
        BlockEntity be = level.m_7702_(pos);
        // If the table already stores fuel, the lapis slot is left as is, and vanilla removed
        // returns it to the player.
        if (be instanceof FuelStorage storage && storage.dalleto$getStoredFuel().m_41619_()) {
            ItemStack slot = this.f_39449_.m_8020_(1);
            storage.dalleto$setStoredFuel(slot.m_41619_() ? ItemStack.f_41583_ : slot.m_41777_());

            // Clear the fuel so the base removed() doesn't hand it back to the
            // player — it's saved on the block entity, so that would duplicate it.
            this.f_39449_.m_6836_(1, ItemStack.f_41583_);
        }
    }

    // ------------------------------------------------------------------ //
    // 3. Regenerate enchantment offers & fire preview whenever inputs change.
    //
    // Injected at TAIL so it runs after vanilla has computed its offers.
    // ------------------------------------------------------------------ //
    @Inject(method = "slotsChanged", at = @At("TAIL"))
    private void dalleto$afterContentChanged(Container container, CallbackInfo ci) {
        // Only changes to f_39449_ trigger the work below. Other containers are ignored.
        if (container != this.f_39449_) {
            return;
        }
        Player player = this.dalleto$player;
        // Offers and previews are only produced on the server. A client-side menu returns here.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        this.f_39450_.m_39292_((level, pos) -> {
            if (!(level instanceof ServerLevel serverLevel)) {
                return;
            }
            ItemStack tool = this.f_39449_.m_8020_(0);
            // The Focus Catalyst rewrites f_39446_, f_39447_ and f_39448_ first, so the preview
            // below reflects the final offers.
            dalleto$applyFocusCatalyst(serverLevel, serverPlayer, tool);
            dalleto$pushPreview(serverLevel, serverPlayer, tool);
        });
    }

    // ------------------------------------------------------------------ //
    // 4. Lucky Enchanter effect: boost the enchantment power (costs[]) used
    //    to roll offers, raising the floor enchantment level across the board.
    //
    // A rolled cost of 0 is left untouched. Otherwise we multiply the rolled
    // cost by (1.0 + config boost for the amplifier) and clamp to a
    // configurable ceiling.
    // ------------------------------------------------------------------ //
    @Redirect(
            method = "lambda$slotsChanged$0(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/enchantment/EnchantmentHelper;getEnchantmentCost(Lnet/minecraft/util/RandomSource;IILnet/minecraft/world/item/ItemStack;)I"
            )
    )
    private int dalleto$boostEnchantingPower(RandomSource random, int slot, int power, ItemStack stack) {
        // A base of 0 means the slot has no offer. It is returned unchanged so empty slots stay
        // empty.
        int base = EnchantmentHelper.m_220287_(random, slot, power, stack);
        int amp = dalleto$luckAmplifier();
        if (amp < 0 || base <= 0) {
            return base;
        }
        DalleToConfig config = DalleToConfig.get();
        double boost = 1.0 + config.boostForAmplifier(amp);
        // For example, base 20 with a boost of 0.5 rounds to 30, then is capped at luckyMaxPower.
        int boosted = (int) Math.round(base * boost);
        return Math.min(boosted, config.luckyMaxPower);
    }

    /** Returns the Lucky Enchanter amplifier for the current player, or -1. */
    @Unique
    private int dalleto$luckAmplifier() {
        Player player = this.dalleto$player;
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return -1;
        }
        MobEffectInstance effect = serverPlayer.m_21124_(ModEffects.LUCKY_ENCHANTER.get());
        // Amplifier 0 is a real level and is returned as 0. Only a missing effect gives -1.
        return effect == null ? -1 : effect.m_19564_();
    }

    // ------------------------------------------------------------------ //
    // 5. RerollHandler implementation.
    // ------------------------------------------------------------------ //
    @Override
    public void dalleto$refreshOffers() {
        // Re-runs m_6199_ on f_39449_, which passes the container check in
        // dalleto$afterContentChanged.
        this.m_6199_(this.f_39449_);
    }

    @Unique
    private void dalleto$applyFocusCatalyst(ServerLevel level, ServerPlayer player, ItemStack tool) {
        DalleToConfig config = DalleToConfig.get();
        if (!config.focusCatalystEnabled || tool.m_41619_()) {
            return;
        }

        ItemStack fuel = this.f_39449_.m_8020_(1);
        if (!fuel.m_150930_(ModItems.FOCUS_CATALYST.get())) {
            return;
        }

        int focusLevel = config.focusCatalystLevel;
        Registry<Enchantment> enchantmentRegistry = level.m_9598_().m_175515_(Registries.f_256762_);

        // Every slot gets the same focusLevel. Each slot differs only in the seed offset from
        // dalleto$seedSlot.
        for (int slot = 0; slot < 3; ++slot) {
            List<EnchantmentInstance> entries = dalleto$generate(level, tool, dalleto$seedSlot(slot), focusLevel);
            if (entries.isEmpty()) {
                // A slot with no compatible enchantment is cleared to 0 / -1 / -1, so it shows no
                // offer.
                this.f_39446_[slot] = 0;
                this.f_39447_[slot] = -1;
                this.f_39448_[slot] = -1;
            } else {
                this.f_39446_[slot] = focusLevel;
                // The pick uses f_39451_ right after dalleto$generate reseeds it, so it depends
                // only on the seed and slot, not on the number of trials.
                EnchantmentInstance selected = entries.get(this.f_39451_.m_188503_(entries.size()));
                this.f_39447_[slot] = enchantmentRegistry.m_7447_(selected.f_44947_);
                this.f_39448_[slot] = selected.f_44948_;
            }
        }

        this.m_38946_();
    }

    // ------------------------------------------------------------------ //
    // 6. Fire preview packet for Lens holders and award Arcane Vision.
    // ------------------------------------------------------------------ //
    @Unique
    private void dalleto$pushPreview(ServerLevel level, ServerPlayer player, ItemStack tool) {
        ItemStack offhand = player.m_21206_();
        // The lens counts as usable only while m_41773_() is below m_41776_().
        boolean holdingUsableLens = offhand.m_150930_(ModItems.ENCHANTMENT_LENS.get()) && offhand.m_41773_() < offhand.m_41776_();

        if (!holdingUsableLens) {
            // An empty payload is still sent so the client drops any preview it showed before.
            ModNetworking.sendPreview(player, new PreviewPayload(this.f_38840_, List.of()));
            return;
        }

        if (tool.m_41619_()) {
            ModNetworking.sendPreview(player, new PreviewPayload(this.f_38840_, List.of()));
            return;
        }

        List<PreviewPayload.SlotPreview> slots = new ArrayList<>(3);
        boolean hasOffers = false;

        for (int slot = 0; slot < 3; ++slot) {
            List<PreviewPayload.Entry> entries = new ArrayList<>();
            // Slots with no level or no enchantment contribute an empty entry list. Three entries
            // are always sent to keep positions aligned.
            if (this.f_39448_[slot] > 0 && this.f_39446_[slot] > 0) {
                Registry<Enchantment> enchantmentRegistry = level.m_9598_().m_175515_(Registries.f_256762_);
                // Regenerated with the same seed offset and the f_39446_ value as the clue, then
                // filtered like the applied offers.
                List<EnchantmentInstance> offers = dalleto$generate(level, tool, dalleto$seedSlot(slot), this.f_39446_[slot]);
                for (EnchantmentInstance offer : offers) {
                    String id = enchantmentRegistry.m_7981_(offer.f_44947_).toString();
                    entries.add(new PreviewPayload.Entry(id, offer.f_44948_));
                }
                if (!entries.isEmpty()) {
                    hasOffers = true;
                }
            }
            slots.add(new PreviewPayload.SlotPreview(entries));
        }

        ModNetworking.sendPreview(player, new PreviewPayload(this.f_38840_, slots));

        int hash = slots.hashCode();
        // The hash guard means an unchanged preview does not damage the lens again. Only a new set
        // of offers costs one durability and fires Arcane Vision.
        if (hasOffers && hash != this.dalleto$lastPreviewHash) {
            this.dalleto$lastPreviewHash = hash;
            offhand.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.OFFHAND));
            // Resends the offhand stack so the client sees the damage applied just above.
            dalleto$syncOffhand(player);
            ModCriteria.ARCANE_VISION.trigger(player);
        }
    }

    @Unique
    private void dalleto$syncOffhand(ServerPlayer player) {
        player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(
                -2,
                0,
                40,
                player.m_21206_()
        ));
    }

    // ------------------------------------------------------------------ //
    // Offer generation with Lucky Enchanter "luck" + compatibility filtering.
    //
    // Without Lucky Enchanter the offers are generated once. With it, the
    // generation runs several trials (amplifier 0/1/2+ → 1/3/5 trials), each
    // on a distinct seed (enchantmentSeed + slot + trial * 1,000,000), and the
    // BEST offer is kept — most enchantments, ties broken by the highest level.
    // Afterwards the random is reseeded to enchantmentSeed + slot.
    // ------------------------------------------------------------------ //
    @Unique
    private List<EnchantmentInstance> dalleto$generate(ServerLevel level, ItemStack stack, int slot, int clue) {
        int amp = dalleto$luckAmplifier();

        if (amp < 0) {
            return dalleto$filterCompatible(stack, this.m_39471_(stack, slot, clue));
        }

        // Amplifier 0 still runs one trial, but on an explicit seed rather than the current state
        // of f_39451_.
        int trials = amp == 0 ? 1 : (amp == 1 ? 3 : 5);

        List<EnchantmentInstance> best = new ArrayList<>();
        for (int t = 0; t < trials; ++t) {
            // The arithmetic is in long. For example, seed 1000, slot 2, trial 1 gives 1,001,002.
            long trialSeed = (long) this.f_39452_.m_6501_() + slot + (long) t * 1_000_000L;
            this.f_39451_.m_188584_(trialSeed);
            List<EnchantmentInstance> trial = this.m_39471_(stack, slot, clue);
            if (dalleto$isBetterOffer(trial, best)) {
                // A copy is kept so later trials cannot alter the stored best.
                best = new ArrayList<>(trial);
            }
        }
        // Reseeding here leaves f_39451_ in the same state whether 1, 3 or 5 trials ran.
        this.f_39451_.m_188584_((long) this.f_39452_.m_6501_() + slot);
        return dalleto$filterCompatible(stack, best);
    }

    /** Returns true when {@code candidate} is a better offer than {@code current}. */
    @Unique
    private boolean dalleto$isBetterOffer(List<EnchantmentInstance> candidate, List<EnchantmentInstance> current) {
        if (current.isEmpty()) {
            // The first non-empty trial always replaces an empty best.
            return !candidate.isEmpty();
        }
        if (candidate.isEmpty()) {
            return false;
        }
        int candidateCount = candidate.size();
        int currentCount = current.size();
        if (candidateCount != currentCount) {
            return candidateCount > currentCount;
        }
        int candidateMaxLevel = candidate.stream().mapToInt(i -> i.f_44948_).max().orElse(0);
        int currentMaxLevel = current.stream().mapToInt(i -> i.f_44948_).max().orElse(0);
        // Uses >=, so on equal count and equal top level the later trial wins.
        return candidateMaxLevel >= currentMaxLevel;
    }

    /**
     * Removes offers that conflict with enchantments already on the item, and
     * offers that the item already has.
     */
    @Unique
    private List<EnchantmentInstance> dalleto$filterCompatible(ItemStack stack, List<EnchantmentInstance> offers) {
        Map<Enchantment, Integer> existing = EnchantmentHelper.m_44831_(stack);
        // With no existing enchantments, or no offers, the same list is returned without copying.
        if (existing.isEmpty() || offers.isEmpty()) {
            return offers;
        }
        List<EnchantmentInstance> result = new ArrayList<>(offers.size());
        for (EnchantmentInstance offer : offers) {
            // An enchantment already on the item is dropped whatever its offered level.
            if (existing.getOrDefault(offer.f_44947_, 0) > 0) {
                continue;
            }
            boolean compatible = true;
            for (Enchantment present : existing.keySet()) {
                // An offer must pass m_44695_ against every enchantment already present. One
                // failure excludes it.
                if (!offer.f_44947_.m_44695_(present)) {
                    compatible = false;
                    break;
                }
            }
            if (compatible) {
                result.add(offer);
            }
        }
        return result;
    }

    @Override
    public boolean dalleto$reroll(ServerPlayer player) {
        DalleToConfig config = DalleToConfig.get();
        int cost = config.rerollCostLevels;
        boolean creative = player.m_150110_().f_35937_;
        // Creative skips both the level check and the deduction.
        if (!creative && player.f_36078_ < cost) {
            return false;
        }
        if (!creative && cost > 0) {
            player.m_6749_(-cost);
        }

        // Pick a fresh enchantment seed, store it on the player and regenerate the offers.
        int newSeed = player.m_217043_().m_188502_();
        ((PlayerEntityAccessor) player).dalleto$setEnchantmentSeed(newSeed);
        // The new seed goes into f_39452_ before m_6199_ so the regenerated offers use it.
        this.f_39452_.m_6422_(newSeed);
        this.m_6199_(this.f_39449_);
        // Pitch falls between 0.9 and 1.0.
        this.f_39450_.m_39292_((level, pos) ->
                level.m_5594_(null, pos, SoundEvents.f_11887_, SoundSource.BLOCKS, 1.0F, level.f_46441_.m_188501_() * 0.1F + 0.9F)
        );
        ModCriteria.BETTER_ODDS.trigger(player);
        return true;
    }

    // ------------------------------------------------------------------ //
    // 7. Enchant consumes exactly 1 Catalyst charge (not 1 item).
    //
    // The @Redirect on clickMenuButton's `lapisStack.getCount()` makes the
    // lapis count check always pass for a Catalyst or Focus Catalyst.
    // ------------------------------------------------------------------ //
    @Redirect(
            method = "clickMenuButton",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;getCount()I")
    )
    private int dalleto$fuelCount(ItemStack stack) {
        // There is no ordinal, so every getCount() call in clickMenuButton passes through here.
        // For a Catalyst or Focus Catalyst, any count comparison passes.
        if (stack.m_150930_(ModItems.CATALYST.get()) || stack.m_150930_(ModItems.FOCUS_CATALYST.get())) {
            return Integer.MAX_VALUE;
        }
        return stack.m_41613_();
    }

    // Consume exactly ONE Catalyst charge instead of shrinking the stack —
    // unless the player may ignore costs (creative).
    // For a Focus Catalyst, consume one item — but never in creative.
    @Redirect(
            method = "lambda$clickMenuButton$1(Lnet/minecraft/world/item/ItemStack;ILnet/minecraft/world/entity/player/Player;ILnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V")
    )
    private void dalleto$consumeFuel(ItemStack stack, int amount) {
        // A null dalleto$player is treated as non-creative, so fuel is consumed.
        boolean creative = dalleto$player != null && dalleto$player.m_150110_().f_35937_;
        if (stack.m_150930_(ModItems.CATALYST.get())) {
            if (!creative) {
                CatalystItem.consumeCharge(stack);
            }
        } else if (stack.m_150930_(ModItems.FOCUS_CATALYST.get())) {
            if (!creative) {
                stack.m_41774_(1);
            }
        } else {
            // Stacks that are not either Catalyst shrink by the requested amount as vanilla would.
            stack.m_41774_(amount);
        }
    }

    @Redirect(
            method = "lambda$clickMenuButton$1(Lnet/minecraft/world/item/ItemStack;ILnet/minecraft/world/entity/player/Player;ILnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/inventory/EnchantmentMenu;getEnchantmentList(Lnet/minecraft/world/item/ItemStack;II)Ljava/util/List;"
            )
    )
    private List<EnchantmentInstance> dalleto$applyEnchantOffers(EnchantmentMenu menu, ItemStack stack, int slot, int cost) {
        // Uses the same seed offset as dalleto$applyFocusCatalyst, and applies the same filter as
        // the preview.
        List<EnchantmentInstance> offers = this.m_39471_(stack, dalleto$seedSlot(slot), cost);
        return dalleto$filterCompatible(stack, offers);
    }

    @Inject(method = "clickMenuButton", at = @At("RETURN"))
    private void dalleto$afterEnchant(Player player, int id, CallbackInfoReturnable<Boolean> cir) {
        // Runs only after a successful enchant on the server. Any Lucky Enchanter amplifier
        // qualifies.
        if (!cir.getReturnValueZ() || !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        MobEffectInstance luck = serverPlayer.m_21124_(ModEffects.LUCKY_ENCHANTER.get());
        if (luck != null) {
            ModCriteria.MASTER_ENCHANTER.trigger(serverPlayer);
        }
    }
}
