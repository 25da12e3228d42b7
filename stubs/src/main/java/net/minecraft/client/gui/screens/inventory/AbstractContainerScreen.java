// Stand-in for Minecraft's AbstractContainerScreen: a menu's screen, centred, with its widgets; a click presses an active button.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
	protected final T menu;
	protected final Font font = Minecraft.getInstance().font;
	/**
	 * Final here, whereas Minecraft's screen leaves these fields open so subclasses can resize the
	 * image.
	 */
	protected final int imageWidth;
	protected final int imageHeight;
	protected int leftPos;
	protected int topPos;
	protected int inventoryLabelY;
	protected int width;
	protected int height;
	private final List<Button> renderables = new ArrayList<>();

	protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		this.menu = menu;
		this.imageWidth = 176;
		this.imageHeight = 166;
		this.inventoryLabelY = imageHeight - 94;
	}

	public final void init(int width, int height) {
		this.width = width;
		this.height = height;
		renderables.clear();
		init();
	}

	protected void init() {
		leftPos = (width - imageWidth) / 2;
		topPos = (height - imageHeight) / 2;
	}

	protected <W extends Button> W addRenderableWidget(W widget) {
		renderables.add(widget);
		return widget;
	}

	public List<Button> renderables() {
		return renderables;
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		extractBackground(graphics, delta, mouseX, mouseY);
		for (Button button : renderables) {
			button.extractRenderState(graphics, mouseX, mouseY, delta);
		}
		// Only the inventory label is drawn here; Minecraft also draws the title label, the slots
		// and their items.
		graphics.text(font, Component.translatable("container.inventory"), leftPos + 8, topPos + inventoryLabelY, 0xFF404040, false);
	}

	protected abstract void extractBackground(GuiGraphicsExtractor graphics, float delta, int mouseX, int mouseY);

	public boolean mouseClicked(double mouseX, double mouseY) {
		for (Button button : renderables) {
			if (button.active && button.isMouseOver(mouseX, mouseY)) {
				button.onPress();
				return true;
			}
		}
		return false;
	}
}
