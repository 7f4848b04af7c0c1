// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
	/** The stand-in plays single-player: the client (host may set it before loading). */
	public static Dist dist = Dist.CLIENT;
}
