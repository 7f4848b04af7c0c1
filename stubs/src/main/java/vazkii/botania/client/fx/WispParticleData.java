// Stand-in for Botania: plain replacement so the mod can run here, not the real code.
package vazkii.botania.client.fx;

import net.minecraft.core.particles.ParticleOptions;

public record WispParticleData(float size, float r, float g, float b, float maxAgeMul) implements ParticleOptions {
    public static WispParticleData wisp(float size, float r, float g, float b, float maxAgeMul) { return new WispParticleData(size, r, g, b, maxAgeMul); }
}
