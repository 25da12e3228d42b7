// Stand-in for Minecraft's Button: a clickable widget with a tooltip, drawn with the vanilla button sprite.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public abstract class Button {
	protected static final CreateNarration DEFAULT_NARRATION = new CreateNarration() {
	};
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final OnPress onPress;
	private Tooltip tooltip;
	public boolean active = true;

	/**
	 * The message and narration are dropped here; Minecraft keeps the message to draw and narrate.
	 */
	protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.onPress = onPress;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public Tooltip getTooltip() {
		return tooltip;
	}

	public void setTooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
	}

	/**
	 * Bounds only here; Minecraft's widget also requires being active and visible.
	 */
	public boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public void onPress() {
		onPress.onPress(this);
	}

	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		extractContents(context, mouseX, mouseY, delta);
	}

	protected abstract void extractContents(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta);

	protected void extractDefaultSprite(GuiGraphicsExtractor context) {
		Identifier sprite = Identifier.withDefaultNamespace(active ? "widget/button" : "widget/button_disabled");
		context.blit(RenderPipelines.GUI_TEXTURED, sprite, x, y, 0.0F, 0.0F, width, height, width, height);
	}

	public interface OnPress {
		void onPress(Button button);
	}

	public interface CreateNarration {
	}
}
