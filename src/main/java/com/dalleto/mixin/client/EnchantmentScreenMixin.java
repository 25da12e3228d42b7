package com.dalleto.mixin.client;

import com.dalleto.client.PreviewPanel;
import com.dalleto.client.RerollButtonWidget;
import com.dalleto.config.DalleToConfig;
import com.dalleto.network.RerollPayload;
import com.dalleto.registry.ModItems;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side bits of the enchanting mod:
 * <ul>
 *   <li>enlarges the screen, splits the panel background into rune-band +
 *       inventory halves, and moves the player inventory down to reveal an
 *       extra strip below the band;</li>
 *   <li>places the Reroll button in that strip and gates it on the level cost;</li>
 *   <li>hosts the lens-in-offhand preview.</li>
 * </ul>
 */
@Mixin(EnchantmentScreen.class)
public abstract class EnchantmentScreenMixin extends AbstractContainerScreen<EnchantmentMenu> {
    /** Pixels the player-inventory area is pushed down. */
    @Unique
    private static final int EXTRA = 26;
    /** Texture y where the band / inventory split occurs. */
    @Unique
    private static final int SPLIT = 73;
    /** Texture y of the rune-band sample line. */
    @Unique
    private static final int BAND_SAMPLE_V = 78;
    /** Original texture height. */
    @Unique
    private static final int BASE_HEIGHT = 166;

    /**
     * Null until the tail of init() runs; the render-state hook checks for this.
     */
    @Unique
    private RerollButtonWidget dalleto$rerollButton;
    /**
     * init() runs again when the screen is resized, so this flag keeps the slots from moving
     * another 26 px each time.
     */
    @Unique
    private boolean dalleto$slotsShifted;

    /**
     * Never called; it exists only to satisfy the superclass constructor.
     */
    private EnchantmentScreenMixin() {
        super(null, null, null);
    }

    /**
     * Must run at HEAD, because vanilla centres topPos using the new height, 166 + 26 = 192.
     */
    @Inject(method = "init", at = @At("HEAD"))
    private void dalleto$enlarge(CallbackInfo ci) {
        // Enlarge BEFORE vanilla's init() centers topPos.
        ((ContainerScreenAccessor) this).dalleto$setImageHeight(BASE_HEIGHT + EXTRA);
        // The inventory label moves down with the slots: 72 + 26 = 98.
        this.inventoryLabelY = 72 + EXTRA;
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void dalleto$addRerollButton(CallbackInfo ci) {
        // Move the player-inventory slots down to fill the revealed strip.
        if (!dalleto$slotsShifted) {
            for (Slot slot : this.menu.slots) {
                // Only slots at or below the split row move; slots above 73 keep their place.
                if (slot.y >= SPLIT) ((SlotAccessor) slot).dalleto$setY(slot.y + EXTRA);
            }
            dalleto$slotsShifted = true;
        }

        // Position the reroll button to sit IN the revealed strip, centered
        // horizontally under the item and lapis slots and vertically inside
        // the strip.
        int cost = DalleToConfig.get().rerollCostLevels;
        // The button is 20 px tall and fits inside the 26 px strip with 3 px spare above and
        // below.
        int size = 20;
        // Horizontal span covered by the item and lapis slots, relative to leftPos.
        int slotsLeft = 15;     // leftPos + 15
        int slotsRight = 51;    // leftPos + 51
        // Example: (51 - 15 - 20) / 2 = 8, so the button spans leftPos + 23 to leftPos + 43.
        int bx = this.leftPos + slotsLeft + (slotsRight - slotsLeft - size) / 2;
        // Revealed strip Y range: from the split down by EXTRA pixels.
        // Centre the button vertically inside that range.
        int by = this.topPos + SPLIT + (EXTRA - size) / 2;
        // The cost is fixed in the tooltip at init. The click sends the menu's id so the server
        // can ignore a stale screen.
        dalleto$rerollButton = new RerollButtonWidget(bx, by, size,
            Component.translatable("screen.dalleto.reroll.tooltip", cost),
            b -> ClientPlayNetworking.send(new RerollPayload(this.menu.containerId)));
        this.addRenderableWidget(dalleto$rerollButton);
    }

    /**
     * Replaces vanilla's single background blit with three blits so the rune
     * band and the player-inventory half meet at our split:
     *   1. rune-band half ([0,73)) from the top of the file,
     *   2. a 1px horizontal strip sampled inside the band, stretched to fill
     *      the strip we just revealed,
     *   3. panel-wall half ([73,166)) shifted down by 26 px.
     */
    @Redirect(method = "extractBackground",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIII)V"))
    private void dalleto$drawSplitBackground(GuiGraphicsExtractor context,
                                                    RenderPipeline pipeline, Identifier texture,
                                                    int x, int y, float u, float v,
                                                    int width, int height, int texW, int texH) {
        // Rune band: texture rows 0 to 72 drawn 1:1 at the panel origin. The redirected call's u,
        // v and size are not used.
        context.blit(RenderPipelines.GUI_TEXTURED, texture, x, y,
            0, 0, 176, SPLIT, 176, SPLIT, 256, 256);
        // A 176x1 region at v = 78 is stretched to 176x26 to fill the revealed strip.
        context.blit(RenderPipelines.GUI_TEXTURED, texture, x, y + SPLIT,
            0, BAND_SAMPLE_V, 176, EXTRA, 176, 1, 256, 256);
        // The remaining 93 rows (166 - 73) are drawn 26 px lower, for a total height of 192.
        context.blit(RenderPipelines.GUI_TEXTURED, texture, x, y + SPLIT + EXTRA,
            0, SPLIT, 176, BASE_HEIGHT - SPLIT, 176, BASE_HEIGHT - SPLIT, 256, 256);
    }

    /**
     * The button is usable as long as the player can afford the level cost
     * (creative players always can).
     */
    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void dalleto$updateButtonState(GuiGraphicsExtractor context, int mouseX,
                                                  int mouseY, float tickDelta, CallbackInfo ci) {
        // A frame can be extracted before init() has added the button.
        if (dalleto$rerollButton == null) return;
        Player player = Minecraft.getInstance().player;
        int cost = DalleToConfig.get().rerollCostLevels;
        // With no player the button is inactive. Creative mode skips the level check.
        boolean canAfford = player != null && (player.getAbilities().instabuild
            || player.experienceLevel >= cost);
        // Evaluated every frame, so the button follows level changes while the screen is open.
        dalleto$rerollButton.active = canAfford;
    }

    /**
     * Render the lens preview panel whenever the player holds a usable
     * (not fully worn) lens in the offhand.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void dalleto$renderPreview(GuiGraphicsExtractor context, int mouseX, int mouseY,
                                              float tickDelta, CallbackInfo ci) {
        Player player = Minecraft.getInstance().player;
        if (player == null) return;
        ItemStack off = player.getOffhandItem();
        boolean lensHeld =
            off.is(ModItems.ENCHANTMENT_LENS) && off.getDamageValue() < off.getMaxDamage();
        if (!lensHeld) return;
        // The cast goes through Object because the compiler treats this mixin type as unrelated to
        // EnchantmentScreen.
        PreviewPanel.render(context, (EnchantmentScreen) (Object) this,
                this.font, this.leftPos, this.topPos, this.imageWidth, this.menu.containerId);
    }
}
