// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
	public LongTag(long value) {
		super(4, value);
	}
}
