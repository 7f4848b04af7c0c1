// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	static RandomSource m_216327_() { return new JavaRandom(new Random()); }
	static RandomSource m_216335_(long seed) { return new JavaRandom(new Random(seed)); }

	void m_188584_(long seed);
	boolean m_188499_();
	double m_188500_();
	float m_188501_();
	int m_188503_(int bound);
	long m_188505_();

	final class JavaRandom implements RandomSource {
		private final Random random;

		JavaRandom(Random random) {
			this.random = random;
		}

		@Override public void m_188584_(long seed) { random.setSeed(seed); }
		@Override public boolean m_188499_() { return random.nextBoolean(); }
		@Override public double m_188500_() { return random.nextDouble(); }
		@Override public float m_188501_() { return random.nextFloat(); }
		@Override public int m_188503_(int bound) { return random.nextInt(bound); }
		@Override public long m_188505_() { return random.nextLong(); }
	}
}
