// Stand-in for Botania: plain replacement so the mod can run here, not the real code.
package vazkii.botania.client.fx;

import net.minecraft.core.particles.ParticleOptions;

public record SparkleParticleData(float size, float r, float g, float b, int m) implements ParticleOptions {
    public static SparkleParticleData sparkle(float size, float r, float g, float b, int m) { return new SparkleParticleData(size, r, g, b, m); }
}
