// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
	public ByteTag(byte value) {
		super(1, value);
	}
}
