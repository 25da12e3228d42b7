// Stand-in for Minecraft's EnchantmentScreen: the table's background and its three rows' costs.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;

public class EnchantmentScreen extends AbstractContainerScreen<EnchantmentMenu> {
	private static final Identifier ENCHANTING_TABLE_LOCATION =
			Identifier.withDefaultNamespace("textures/gui/container/enchanting_table.png");

	public EnchantmentScreen(EnchantmentMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
	}

	@Override
	protected void init() {
		super.init();
	}

	@Override
	protected void extractBackground(GuiGraphicsExtractor graphics, float delta, int mouseX, int mouseY) {
		graphics.blit(RenderPipelines.GUI_TEXTURED, ENCHANTING_TABLE_LOCATION, leftPos, topPos, 0.0F, 0.0F,
				imageWidth, imageHeight, 256, 256);
		// Only costs are drawn, always in bright green; Minecraft also draws row backgrounds and
		// galactic-script clues, dimming costs the player cannot afford.
		for (int row = 0; row < 3; row++) {
			if (menu.costs[row] > 0) {
				graphics.text(font, Component.literal(String.valueOf(menu.costs[row])), leftPos + 164 - 6,
						topPos + 23 + 19 * row, 0xFF80FF20, true);
			}
		}
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		super.extractRenderState(graphics, mouseX, mouseY, delta);
	}
}
