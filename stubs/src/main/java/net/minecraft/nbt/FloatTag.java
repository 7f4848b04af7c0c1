// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
	public FloatTag(float value) {
		super(5, value);
	}
}
