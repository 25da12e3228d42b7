// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer with VarInt and UTF-8 string encoding.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private int readerIndex;

	public FriendlyByteBuf writeVarInt(int value) {
		while ((value & ~0x7F) != 0) {
			written.write((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		written.write(value);
		return this;
	}

	public int readVarInt() {
		byte[] bytes = written.toByteArray();
		int value = 0;
		int shift = 0;
		byte b;
		do {
			if (shift >= 35) {
				throw new IllegalStateException("VarInt too big");
			}
			b = bytes[readerIndex++];
			value |= (b & 0x7F) << shift;
			shift += 7;
		} while ((b & 0x80) != 0);
		return value;
	}

	/**
	 * No length limit is enforced here; Minecraft's writeUtf and readUtf reject strings beyond
	 * 32767 characters by default.
	 */
	public FriendlyByteBuf writeUtf(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		writeVarInt(bytes.length);
		written.writeBytes(bytes);
		return this;
	}

	public String readUtf() {
		int length = readVarInt();
		String text = new String(written.toByteArray(), readerIndex, length, StandardCharsets.UTF_8);
		readerIndex += length;
		return text;
	}
}
