// Stand-in for Minecraft's GuiGraphicsExtractor: records each fill, blit and text, so a run can read the screen back.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
	/** One line per draw call, in order. */
	public final List<String> drawn = new ArrayList<>();

	public void fill(int x1, int y1, int x2, int y2, int color) {
		drawn.add("fill " + x1 + "," + y1 + " " + x2 + "," + y2 + " #" + Integer.toHexString(color));
	}

	/**
	 * Font, colour and shadow are dropped from the record, though Minecraft renders the text with
	 * them.
	 */
	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		drawn.add("text " + text.getString() + " @" + x + "," + y);
	}

	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
			int textureWidth, int textureHeight) {
		blit(pipeline, texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight);
	}

	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
			int uWidth, int vHeight, int textureWidth, int textureHeight) {
		drawn.add("blit " + texture + " @" + x + "," + y + " " + width + "x" + height + " from " + (int) u + "," + (int) v
				+ " " + uWidth + "x" + vHeight);
	}
}
