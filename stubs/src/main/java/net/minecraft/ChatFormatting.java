// Stand-in for Minecraft's ChatFormatting: the text colours and styles the mod uses.
package net.minecraft;

public enum ChatFormatting {
	DARK_GRAY, GRAY, GOLD, GREEN, RED, YELLOW, LIGHT_PURPLE, BOLD
}
