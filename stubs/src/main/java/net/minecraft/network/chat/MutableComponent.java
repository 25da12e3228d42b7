// Stand-in for Minecraft's MutableComponent: a text with its style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String text;
	private final Object[] args;
	private final List<ChatFormatting> style = new ArrayList<>();
	private final List<Component> siblings = new ArrayList<>();

	/** A literal text when args is null, else a translation key with its arguments. */
	MutableComponent(String text, Object[] args) {
		this.text = text;
		this.args = args;
	}

	public MutableComponent withStyle(ChatFormatting... formats) {
		// Keeps every format in order; Minecraft merges them into one style, a later colour
		// replacing an earlier one.
		style.addAll(Arrays.asList(formats));
		return this;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public MutableComponent copy() {
		MutableComponent copy = new MutableComponent(text, args);
		copy.style.addAll(style);
		copy.siblings.addAll(siblings);
		return copy;
	}

	public List<ChatFormatting> getStyle() {
		return style;
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder(args == null ? text : Language.getInstance().format(text, args));
		siblings.forEach(sibling -> out.append(sibling.getString()));
		return out.toString();
	}
}
