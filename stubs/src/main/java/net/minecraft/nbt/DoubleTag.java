// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
	public DoubleTag(double value) {
		super(6, value);
	}
}
