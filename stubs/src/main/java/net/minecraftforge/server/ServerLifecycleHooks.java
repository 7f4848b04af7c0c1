// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
	private static MinecraftServer current;

	public static MinecraftServer getCurrentServer() { return current; }

	/** Host: set when the stand-in server starts (null when it stops). */
	public static void setCurrentServer(MinecraftServer server) { current = server; }
}
