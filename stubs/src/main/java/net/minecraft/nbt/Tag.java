// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.nbt;

public interface Tag {
	Tag m_6426_();

	byte m_7060_();

	default String m_7916_() {
		return toString();
	}
}
