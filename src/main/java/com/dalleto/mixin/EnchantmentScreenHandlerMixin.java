package com.dalleto.mixin;

import com.dalleto.access.FuelStorage;
import com.dalleto.access.RerollHandler;
import com.dalleto.config.DalleToConfig;
import com.dalleto.item.CatalystItem;
import com.dalleto.network.PreviewPayload;
import com.dalleto.registry.ModCriteria;
import com.dalleto.registry.ModEffects;
import com.dalleto.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetPlayerInventoryPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.item.enchantment.ItemEnchantments;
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
 * Enhances the enchanting table menu: catalyst fuels in the lapis slot (kept in the table between
 * uses), Focus Catalyst offers, the Enchantment Lens preview, the Lucky Enchanter bonuses and a
 * server-side reroll.
 */
@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentScreenHandlerMixin extends AbstractContainerMenu implements RerollHandler {

    @Shadow @Final private Container enchantSlots;
    @Shadow @Final private ContainerLevelAccess access;
    @Shadow @Final private RandomSource random;
    @Shadow @Final private DataSlot enchantmentSeed;
    @Shadow @Final public int[] costs;
    @Shadow @Final public int[] enchantClue;
    @Shadow @Final public int[] levelClue;

    protected EnchantmentScreenHandlerMixin() {
        super(null, 0);
    }

    @Shadow
    protected abstract List<EnchantmentInstance> getEnchantmentList(RegistryAccess registryManager, ItemStack stack, int slot, int level);

    // The player that opened the menu, captured in the constructor.
    @Unique private Player dalleto$player;

    // Hash of the last preview that cost the lens durability.
    @Unique private int dalleto$lastPreviewHash;

    /** Report catalyst fuel as an unlimited stack so the lapis count check always passes. */
    @Redirect(method = "clickMenuButton",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;getCount()I"))
    private int dalleto$fuelCount(ItemStack lapisStack) {
        // The huge count only passes the lapis check for any cost. The actual spending happens in
        // dalleto$consumeFuel.
        return (lapisStack.is(ModItems.CATALYST) || lapisStack.is(ModItems.FOCUS_CATALYST)) ? Integer.MAX_VALUE : lapisStack.getCount();
    }

    /**
     * A Catalyst spends one charge and a Focus Catalyst one item (nothing in creative); any other fuel
     * is consumed as usual.
     */
    @Redirect(method = "lambda$clickMenuButton$0",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;consume(ILnet/minecraft/world/entity/LivingEntity;)V"))
    private void dalleto$consumeFuel(ItemStack fuel, int amount, LivingEntity entity) {
        // Fuel used by a non-player entity is never treated as creative.
        boolean creative = entity instanceof Player player && player.getAbilities().instabuild;
        if (fuel.is(ModItems.CATALYST)) {
            if (!creative) {
                CatalystItem.consumeCharge(fuel);
            }
        } else if (fuel.is(ModItems.FOCUS_CATALYST)) {
            if (!creative) {
                fuel.shrink(1);
            }
        } else {
            fuel.consume(amount, entity);
        }
    }

    /** Roll the enchant from the same row seed as the offers shown, so the row applies what it showed. */
    @Redirect(method = "lambda$clickMenuButton$0",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/inventory/EnchantmentMenu;getEnchantmentList(Lnet/minecraft/core/RegistryAccess;Lnet/minecraft/world/item/ItemStack;II)Ljava/util/List;"))
    private List<EnchantmentInstance> dalleto$applyEnchantOffers(EnchantmentMenu menu, RegistryAccess registries, ItemStack stack, int slot, int cost) {
        return this.dalleto$filterCompatible(stack, this.getEnchantmentList(registries, stack, this.dalleto$seedSlot(slot), cost));
    }

    /** Whether the Focus Catalyst feature is enabled and a Focus Catalyst is in the fuel slot. */
    @Unique
    private boolean dalleto$isFocusFuel() {
        return DalleToConfig.get().focusCatalystEnabled && this.enchantSlots.getItem(1).is(ModItems.FOCUS_CATALYST);
    }

    /** Multiplier that spreads the row seeds apart while a Focus Catalyst is in use. */
    @Unique private static final int DALLETO_FOCUS_SPREAD = 0x9E3779B9;

    /**
     * Row index used for seeding offers.
     */
    @Unique
    private int dalleto$seedSlot(int slot) {
        // Rows keep their plain index unless a Focus Catalyst is in use. Then (slot + 1) keeps row
        // 0 off index 0, and int multiplication wraps on overflow. Applying, generating and
        // previewing all go through this, so the enchant applied matches the offer shown.
        return dalleto$isFocusFuel() ? (slot + 1) * DALLETO_FOCUS_SPREAD : slot;
    }

    /** Report catalyst fuel in the lapis slot as a full stack. */
    @Inject(method = "getGoldCount", at = @At("HEAD"), cancellable = true)
    private void dalleto$fuelLapisCount(CallbackInfoReturnable<Integer> cir) {
        ItemStack fuel = this.enchantSlots.getItem(1);
        if (fuel.is(ModItems.CATALYST) || fuel.is(ModItems.FOCUS_CATALYST)) {
            // 64 is a full lapis stack, so every row counts as affordable by fuel.
            cir.setReturnValue(64);
        }
    }

    /** Remember the player and, on the server, move fuel stored in the table back into the fuel slot. */
    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
    private void dalleto$capturePlayer(int syncId, Inventory inventory, ContainerLevelAccess context,
            CallbackInfo ci) {
        this.dalleto$player = inventory.player;
        if (inventory.player instanceof ServerPlayer) {
            // Only the server restores fuel; the client sees the slot through normal menu sync.
            context.execute((world, pos) -> {
                BlockEntity be = world.getBlockEntity(pos);
                if (be instanceof FuelStorage fuelStorage) {
                    ItemStack stored = fuelStorage.dalleto$getStoredFuel();
                    if (!stored.isEmpty()) {
                        // The slot gets a copy and storage is then cleared, so the fuel exists in
                        // only one place.
                        this.enchantSlots.setItem(1, stored.copy());
                        fuelStorage.dalleto$setStoredFuel(ItemStack.EMPTY);
                    }
                }
            });
        }
    }

    /** On close, keep the fuel in the table, unless it already holds fuel, instead of returning it to the player. */
    @Inject(method = "lambda$removed$0", at = @At("HEAD"))
    private void dalleto$persistFuelOnClose(Player player, Level world, BlockPos pos, CallbackInfo ci) {
        BlockEntity be = world.getBlockEntity(pos);
        // Runs at HEAD, so the slot is emptied before the table's close logic hands its contents
        // back. If the table already stores fuel, the slot is left alone and returned to the
        // player as usual.
        if (be instanceof FuelStorage fuelStorage && fuelStorage.dalleto$getStoredFuel().isEmpty()) {
            ItemStack fuel = this.enchantSlots.getItem(1);
            // Copied before the slot is cleared, so storage does not share the stack that is being
            // emptied.
            fuelStorage.dalleto$setStoredFuel(fuel.isEmpty() ? ItemStack.EMPTY : fuel.copy());
            this.enchantSlots.setItem(1, ItemStack.EMPTY);
        }
    }

    /** After the table's slots change on the server, apply Focus Catalyst offers and push the lens preview. */
    @Inject(method = "slotsChanged", at = @At("TAIL"))
    private void dalleto$afterContentChanged(Container container, CallbackInfo ci) {
        // slotsChanged also fires for other containers; only the table's own slots matter here.
        if (container != this.enchantSlots) {
            return;
        }
        if (this.dalleto$player instanceof ServerPlayer player) {
            this.access.execute((world, pos) -> {
                if (world instanceof ServerLevel serverWorld) {
                    ItemStack stack = this.enchantSlots.getItem(0);
                    // Order matters: pushPreview reads the costs and levelClue values that
                    // applyFocusCatalyst has just rewritten.
                    this.dalleto$applyFocusCatalyst(serverWorld, player, stack);
                    this.dalleto$pushPreview(serverWorld, player, stack);
                }
            });
        }
    }

    /** Scale each row's cost by the Lucky Enchanter boost, capped at the configured maximum. */
    @Redirect(method = "lambda$slotsChanged$0",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/enchantment/EnchantmentHelper;getEnchantmentCost(Lnet/minecraft/util/RandomSource;IILnet/minecraft/world/item/ItemStack;)I"))
    private int dalleto$boostEnchantingPower(RandomSource random, int slot, int power, ItemStack stack) {
        int base = EnchantmentHelper.getEnchantmentCost(random, slot, power, stack);
        int amplifier = dalleto$luckAmplifier();
        // Amplifier -1 means no effect. A base of 0 marks an unavailable row and stays 0. Example:
        // base 20 with a boost of 0.25 gives 25, then capped at luckyMaxPower.
        if (amplifier >= 0 && base > 0) {
            DalleToConfig config = DalleToConfig.get();
            int boosted = (int) Math.round(base * (1.0 + config.boostForAmplifier(amplifier)));
            return Math.min(boosted, config.luckyMaxPower);
        }
        return base;
    }

    /** The Lucky Enchanter amplifier of the effect on the opening player, or -1 if they lack it. */
    @Unique
    private int dalleto$luckAmplifier() {
        // Only the server sees effects here. On the client this is always -1, so no boost is
        // applied there.
        if (this.dalleto$player instanceof ServerPlayer serverPlayer) {
            MobEffectInstance effect = serverPlayer.getEffect(ModEffects.LUCKY_ENCHANTER);
            return effect == null ? -1 : effect.getAmplifier();
        }
        return -1;
    }

    @Override
    public void dalleto$refreshOffers() {
        // Re-runs the full offer computation, including the injected Focus Catalyst and preview
        // steps.
        this.slotsChanged(this.enchantSlots);
    }

    /** While a Focus Catalyst is in the fuel slot, fill all three rows with offers at the configured level. */
    @Unique
    private void dalleto$applyFocusCatalyst(ServerLevel world, ServerPlayer player, ItemStack stack) {
        DalleToConfig config = DalleToConfig.get();
        if (!config.focusCatalystEnabled || stack.isEmpty()) {
            return;
        }

        ItemStack fuel = this.enchantSlots.getItem(1);
        // Checked separately from focusCatalystEnabled, because a plain Catalyst also leaves the
        // feature enabled.
        if (!fuel.is(ModItems.FOCUS_CATALYST)) {
            return;
        }

        int level = config.focusCatalystLevel;
        Registry<Enchantment> enchantments = world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        for (int slot = 0; slot < 3; slot++) {
            List<EnchantmentInstance> offers = this.dalleto$generate(world, stack, this.dalleto$seedSlot(slot), level);
            if (offers.isEmpty()) {
                // An empty row gets cost 0 and clues -1, so it shows as unavailable and
                // dalleto$pushPreview skips it.
                this.costs[slot] = 0;
                this.enchantClue[slot] = -1;
                this.levelClue[slot] = -1;
                continue;
            }
            this.costs[slot] = level;
            // The clue is one random offer from the list, so it may differ from the enchantment
            // that ends up first on the item.
            EnchantmentInstance shown = offers.get(this.random.nextInt(offers.size()));
            this.enchantClue[slot] = enchantments.getIdOrThrow(shown.enchantment().value());
            this.levelClue[slot] = shown.level();
        }
        // Pushes the rewritten rows to the client now rather than on the next sync.
        this.broadcastChanges();
    }

    /**
     * Send the server's offers for the current item to the client for the arcane-vision overlay. Offers
     * are sent only while the player holds a usable Enchantment Lens in the offhand; each changed offer
     * set costs one durability, and an empty payload is sent when the lens is absent.
     */
    @Unique
    private void dalleto$pushPreview(ServerLevel world, ServerPlayer player, ItemStack stack) {
        ItemStack lens = player.getOffhandItem();
        // A lens at full damage counts as absent.
        boolean lensActive = lens.is(ModItems.ENCHANTMENT_LENS) && lens.getDamageValue() < lens.getMaxDamage();
        if (!lensActive || stack.isEmpty()) {
            ServerPlayNetworking.send(player, new PreviewPayload(this.containerId, List.of()));
            return;
        }

        List<PreviewPayload.SlotPreview> payloadSlots = new ArrayList<>(3);
        boolean anyOffer = false;
        for (int slot = 0; slot < 3; slot++) {
            List<PreviewPayload.Entry> entries = new ArrayList<>();
            // Only compute offers for rows that have a clue and a cost.
            if (this.levelClue[slot] > 0 && this.costs[slot] > 0) {
                Registry<Enchantment> enchantments = world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
                for (EnchantmentInstance offer : this.dalleto$generate(world, stack, this.dalleto$seedSlot(slot), this.costs[slot])) {
                    String id = enchantments.getKey(offer.enchantment().value()).toString();
                    entries.add(new PreviewPayload.Entry(id, offer.level()));
                }
                if (!entries.isEmpty()) {
                    anyOffer = true;
                }
            }
            payloadSlots.add(new PreviewPayload.SlotPreview(entries));
        }
        ServerPlayNetworking.send(player, new PreviewPayload(this.containerId, payloadSlots));

        // Each change of the offer set costs one durability. Comparing contents means re-sending an
        // unchanged preview costs nothing.
        int hash = payloadSlots.hashCode();
        // A preview with no offers never costs durability. Putting back an item whose offers hash
        // the same as the last charged preview is also free.
        if (anyOffer && hash != this.dalleto$lastPreviewHash) {
            this.dalleto$lastPreviewHash = hash;
            lens.hurtAndBreak(1, player, EquipmentSlot.OFFHAND);
            // Sync the new damage so a broken lens disappears from the client hand right away.
            this.dalleto$syncOffhand(player);
            ModCriteria.ARCANE_VISION.trigger(player);
        }
    }

    /** Resend the offhand slot (player slot 40) so a just-broken lens disappears on the client. */
    @Unique
    private void dalleto$syncOffhand(ServerPlayer player) {
        player.connection.send(new ClientboundSetPlayerInventoryPacket(Inventory.SLOT_OFFHAND, player.getOffhandItem()));
    }

    /**
     * Generate this slot's offer list, honouring the Lucky Enchanter bonus. Without the effect this is
     * vanilla's single roll. With it, 1, 3 or 5 rolls (by amplifier) are made from seeds offset per trial
     * and the best one is kept. The RNG is reseeded to the plain per-slot seed afterwards. The result is
     * filtered against the item's existing enchantments.
     */
    @Unique
    private List<EnchantmentInstance> dalleto$generate(ServerLevel world, ItemStack stack, int slot, int levelRequirement) {
        int amplifier = this.dalleto$luckAmplifier();
        // No effect means one vanilla roll, with no extra reseeding.
        if (amplifier < 0) {
            return this.dalleto$filterCompatible(stack, this.getEnchantmentList(world.registryAccess(), stack, slot, levelRequirement));
        }

        // Amplifier 0 gives 1 trial, 1 gives 3, and 2 or higher gives 5.
        final int trials = switch (amplifier) {
            case 0 -> 1;
            case 1 -> 3;
            default -> 5;
        };

        List<EnchantmentInstance> best = new ArrayList<>();
        for (int t = 0; t < trials; t++) {
            // Each trial reseeds from the table seed, offset by the trial number.
            long trialSeed = (long) this.enchantmentSeed.get() + slot + t * 1_000_000L;
            this.random.setSeed(trialSeed);
            List<EnchantmentInstance> offers = this.getEnchantmentList(world.registryAccess(), stack, slot, levelRequirement);
            if (this.dalleto$isBetterOffer(offers, best)) {
                // Keeps its own copy of the winning list.
                best = new ArrayList<>(offers);
            }
        }
        // Restore the deterministic per-slot RNG.
        this.random.setSeed((long) this.enchantmentSeed.get() + slot);
        return this.dalleto$filterCompatible(stack, best);
    }

    /**
     * Whether an offer beats the current best: more enchantments win; with equal counts, the higher top
     * level wins, and ties favour the later trial.
     */
    @Unique
    private boolean dalleto$isBetterOffer(List<EnchantmentInstance> offers, List<EnchantmentInstance> current) {
        // An empty best is replaced by any non-empty roll. An empty roll never wins.
        if (current.isEmpty()) {
            return !offers.isEmpty();
        }
        if (offers.isEmpty()) {
            return false;
        }

        int offerCount = offers.size();
        int currentCount = current.size();
        if (offerCount != currentCount) {
            return offerCount > currentCount;
        }

        int offerMaxLevel = offers.stream().mapToInt(EnchantmentInstance::level).max().orElse(0);
        int currentMaxLevel = current.stream().mapToInt(EnchantmentInstance::level).max().orElse(0);
        return offerMaxLevel >= currentMaxLevel;
    }

    /**
     * Drop offers that the item already has or that are incompatible with its existing enchantments.
     */
    @Unique
    private List<EnchantmentInstance> dalleto$filterCompatible(ItemStack stack, List<EnchantmentInstance> offers) {
        ItemEnchantments existing = EnchantmentHelper.getEnchantmentsForCrafting(stack);
        // Nothing to check, so the same list is returned unchanged.
        if (existing.isEmpty() || offers.isEmpty()) {
            return offers;
        }

        List<EnchantmentInstance> result = new ArrayList<>(offers.size());
        for (EnchantmentInstance offer : offers) {
            // Any level already on the item excludes the enchantment entirely.
            if (existing.getLevel(offer.enchantment()) > 0) {
                continue;
            }
            boolean compatible = true;
            for (Holder<Enchantment> present : existing.keySet()) {
                // The offer must be compatible with every existing enchantment, not just one.
                if (!Enchantment.areCompatible(offer.enchantment(), present)) {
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

    /**
     * Server-side reroll backing the reroll button: spend the configured levels (free in creative), pick
     * a new enchantment seed for the player and the table, and refresh the offers.
     */
    @Override
    public boolean dalleto$reroll(ServerPlayer player) {
        DalleToConfig config = DalleToConfig.get();
        int cost = config.rerollCostLevels;
        boolean creative = player.getAbilities().instabuild;
        // Checked before any levels are taken. A refusal leaves the player and the offers
        // unchanged.
        if (!creative && player.experienceLevel < cost) {
            return false;
        }
        // A cost of 0 spends nothing, even outside creative.
        if (!creative && cost > 0) {
            player.giveExperienceLevels(-cost);
        }
        int newSeed = player.getRandom().nextInt();
        ((PlayerEntityAccessor) player).dalleto$setEnchantmentTableSeed(newSeed);
        this.enchantmentSeed.set(newSeed);
        // Regenerates the offers with the new seed, which also re-runs the Focus Catalyst and
        // preview logic.
        this.slotsChanged(this.enchantSlots);
        this.access.execute((world, pos) -> world.playSound(null, pos, SoundEvents.ENCHANTMENT_TABLE_USE,
                SoundSource.BLOCKS, 1.0F, world.getRandom().nextFloat() * 0.1F + 0.9F));
        ModCriteria.BETTER_ODDS.trigger(player);
        return true;
    }

    /** After a successful enchant under the Lucky Enchanter effect, grant the master-enchanter criterion. */
    @Inject(method = "clickMenuButton", at = @At("RETURN"))
    private void dalleto$afterEnchant(Player player, int id, CallbackInfoReturnable<Boolean> cir) {
        // Only successful enchants on the server count.
        if (!cir.getReturnValueZ() || !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        MobEffectInstance effect = serverPlayer.getEffect(ModEffects.LUCKY_ENCHANTER);
        if (effect != null) {
            ModCriteria.MASTER_ENCHANTER.trigger(serverPlayer);
        }
    }
}
