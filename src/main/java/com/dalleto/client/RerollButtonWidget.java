package com.dalleto.client;

import static com.dalleto.DalleTo.MOD_ID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * The reroll button drawn as an icon rather than a text label. It reuses
 * the vanilla button sprites and shows its description as a tooltip so
 * hovering still explains what it does.
 */
public class RerollButtonWidget extends Button {
	private static final Identifier ICON = Identifier.fromNamespaceAndPath(MOD_ID, "textures/gui/reroll.png");
	private static final int ICON_INSET = 2;

	public RerollButtonWidget(int x, int y, int size, Component tooltip, OnPress onPress) {
		super(x, y, size, size, Component.empty(), onPress, DEFAULT_NARRATION);
		setTooltip(Tooltip.create(tooltip));
	}

	@Override
	protected void extractContents(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		// Standard button background, matching the vanilla enchanting buttons.
		extractDefaultSprite(context);

		// The icon, inset inside the button.
		int icon = getWidth() - ICON_INSET * 2;
		context.blit(RenderPipelines.GUI_TEXTURED, ICON,
				getX() + ICON_INSET, getY() + ICON_INSET,
				0.0F, 0.0F, icon, icon, 16, 16, 16, 16);

		// Darken the icon when the button cannot be pressed.
		if (!active) {
			context.fill(getX() + ICON_INSET, getY() + ICON_INSET,
					getX() + ICON_INSET + icon, getY() + ICON_INSET + icon, 0x80303030);
		}
	}
}
