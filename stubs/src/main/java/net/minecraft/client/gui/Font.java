// Stand-in for Minecraft's Font: measures text at a fixed 6 pixels a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
	public final int lineHeight = 9;

	public int width(Component text) {
		return text.getString().length() * 6;
	}
}
