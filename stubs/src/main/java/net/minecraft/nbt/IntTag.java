// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
	public IntTag(int value) {
		super(3, value);
	}
}
