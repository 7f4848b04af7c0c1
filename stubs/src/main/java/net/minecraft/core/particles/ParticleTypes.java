// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
	public static final SimpleParticleType f_123760_ = new SimpleParticleType(new ResourceLocation("portal"));
}
