// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** u 0 (no white flash), v 10 (no red hurt tint), packed as u | v << 16. */
    public static final int f_118083_ = 10 << 16;
}
