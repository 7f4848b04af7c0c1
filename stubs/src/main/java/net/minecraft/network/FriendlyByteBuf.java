// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) {
		this.source = source;
	}

	public FriendlyByteBuf writeByte(int v) { source.writeByte(v); return this; }
	public short readUnsignedByte() { return source.readUnsignedByte(); }
	public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }
	public int readInt() { return source.readInt(); }
	public FriendlyByteBuf writeFloat(float v) { source.writeFloat(v); return this; }
	public float readFloat() { return source.readFloat(); }
	public FriendlyByteBuf writeDouble(double v) { source.writeDouble(v); return this; }
	public double readDouble() { return source.readDouble(); }
	public int readableBytes() { return source.readableBytes(); }

	public FriendlyByteBuf m_130130_(int value) {
		while ((value & ~0x7F) != 0) {
			source.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		source.writeByte(value);
		return this;
	}

	public int m_130242_() {
		int value = 0;
		for (int shift = 0;; shift += 7) {
			if (shift >= 35)
				throw new IllegalStateException("VarInt too big");
			byte b = source.readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0)
				return value;
		}
	}

	public FriendlyByteBuf m_130070_(String s) {
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		// Checks only the byte count and throws IllegalArgumentException; the game's buffer first
		// rejects strings over 32767 characters and throws netty's EncoderException.
		if (bytes.length > 32767 * 3)
			throw new IllegalArgumentException("String too big: " + bytes.length + " bytes");
		m_130130_(bytes.length);
		source.writeBytes(bytes);
		return this;
	}

	public String m_130136_(int maxLength) {
		int len = m_130242_();
		// Length failures throw IllegalStateException here, where the game's buffer throws netty's
		// DecoderException.
		if (len > maxLength * 3 || len < 0)
			throw new IllegalStateException("Bad encoded string length " + len);
		byte[] bytes = new byte[len];
		source.readBytes(bytes);
		String s = new String(bytes, StandardCharsets.UTF_8);
		if (s.length() > maxLength)
			throw new IllegalStateException("String longer than " + maxLength);
		return s;
	}
}
