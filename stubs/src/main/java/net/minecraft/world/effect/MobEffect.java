// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.effect;

public class MobEffect {
	private final MobEffectCategory category;

	public MobEffect(MobEffectCategory category, int color) {
		this.category = category;
	}

	public boolean m_8093_() { return false; }
	public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }
}
