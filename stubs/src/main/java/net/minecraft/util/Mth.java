// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.util;

public final class Mth {
	public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
	public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
	public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
	public static float m_14031_(float rad) { return (float) Math.sin(rad); }
	public static int m_14107_(double v) { return (int) Math.floor(v); }

	public static float m_14177_(float degrees) {
		float f = degrees % 360.0F;
		if (f >= 180.0F)
			f -= 360.0F;
		if (f < -180.0F)
			f += 360.0F;
		return f;
	}
}
