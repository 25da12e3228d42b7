/*
 * Draws a text panel to the right of the enchanting table listing the enchantments each offer slot
 * would give. render fetches the preview that PreviewState holds for the container's sync id and
 * builds a list of lines: a title, then for each slot with entries a numbered header and one
 * indented line per enchantment. If no slot has entries, an "empty" notice follows the title
 * instead. The panel is sized to the widest line and drawn with a border. describe turns each
 * entry into a localized name with its level, or into the raw id and number when the client cannot
 * resolve it.
 */
package com.dalleto.client;

import com.dalleto.network.PreviewPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

/** Renders the enchantment preview panel beside the vanilla enchanting table. */
public final class PreviewPanel {
	/**
	 * PADDING is the inner margin on every side, LINE_HEIGHT is the vertical step between text
	 * lines, and GAP is the space between the screen's right edge and the panel.
	 */
	private static final int PADDING = 6;
	private static final int LINE_HEIGHT = 10;
	private static final int GAP = 4;

	private PreviewPanel() {
	}

	/**
	 * Draws the preview panel to the right of the enchanting table.
	 *
	 * @param left    the screen's left edge (guiLeft)
	 * @param top     the screen's top edge (guiTop)
	 * @param xSize   the screen's background width
	 * @param syncId  the open container's id (used to match the server preview)
	 */
	public static void render(GuiGraphicsExtractor graphics, EnchantmentScreen screen,
							  Font font, int left, int top, int xSize, int syncId) {
		PreviewPayload preview = PreviewState.get(syncId);
		// Nothing is drawn when no preview is stored for this sync id or the preview has zero
		// slots.
		if (preview == null || preview.slots().isEmpty()) {
			return;
		}

		List<Component> lines = new ArrayList<>();
		lines.add(Component.translatable("screen.dalleto.preview.title")
				.withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD));

		// Stays false when every slot's entry list is empty, which triggers the single "empty"
		// line below.
		boolean any = false;
		for (int slot = 0; slot < preview.slots().size(); slot++) {
			List<PreviewPayload.Entry> entries = preview.slots().get(slot).entries();
			if (entries.isEmpty()) {
				continue;
			}
			any = true;
			// The zero-based index becomes a one-based label, so index 0 shows as "Option 1" under
			// the en_us text.
			lines.add(Component.translatable("screen.dalleto.preview.slot", slot + 1)
					.withStyle(ChatFormatting.GOLD));
			for (PreviewPayload.Entry entry : entries) {
				lines.add(Component.literal(" ").append(describe(entry)));
			}
		}
		if (!any) {
			lines.add(Component.translatable("screen.dalleto.preview.empty")
					.withStyle(ChatFormatting.DARK_GRAY));
		}

		int width = 0;
		for (Component line : lines) {
			width = Math.max(width, font.width(line));
		}
		width += PADDING * 2;
		// The last line needs only the font's own height, not a full step. For example, with 3
		// lines and a lineHeight of 9, height = 30 + 12 - 1 = 41.
		int height = lines.size() * LINE_HEIGHT + PADDING * 2 - (LINE_HEIGHT - font.lineHeight);

		// The panel starts GAP pixels past the background's right edge and is top-aligned with the
		// screen.
		int x = left + xSize + GAP;
		int y = top;

		// Dark translucent panel with a thin border.
		graphics.fill(x, y, x + width, y + height, 0xF0100010);
		// These four one-pixel fills are drawn after the background, so the top, bottom, left and
		// right edges sit on top of it.
		graphics.fill(x, y, x + width, y + 1, 0x80A050C0);
		graphics.fill(x, y + height - 1, x + width, y + height, 0x80A050C0);
		graphics.fill(x, y, x + 1, y + height, 0x80A050C0);
		graphics.fill(x + width - 1, y, x + width, y + height, 0x80A050C0);

		int textY = y + PADDING;
		for (Component line : lines) {
			graphics.text(font, line, x + PADDING, textY, 0xFFFFFFFF, true);
			textY += LINE_HEIGHT;
		}
	}

	private static MutableComponent describe(PreviewPayload.Entry entry) {
		// tryParse gives null for a malformed id, and a null id or a missing client level skips
		// the registry and goes to the fallback.
		Identifier id = Identifier.tryParse(entry.enchantmentId());
		Minecraft mc = Minecraft.getInstance();
		if (id != null && mc.level != null) {
			Registry<Enchantment> registry = mc.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
			ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, id);
			// An empty Optional here means the client's registry lacks this enchantment, so the
			// raw fallback is used.
			var reference = registry.get(key);
			if (reference.isPresent()) {
				// copy() gives a MutableComponent, so the gray style can be applied.
				return Enchantment.getFullname(reference.get(), entry.level()).copy()
						.withStyle(ChatFormatting.GRAY);
			}
		}
		// Shows the id string and the number as received, e.g. "minecraft:sharpness 3".
		return Component.literal(entry.enchantmentId() + " " + entry.level()).withStyle(ChatFormatting.GRAY);
	}
}
