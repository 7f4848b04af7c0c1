// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;

public class EldritchPortalTravel {
	/** Sends the player to the surface above the target level's spawn point. */
	public static boolean transfer(ServerPlayer player, ServerLevel target) {
		if (player == null || target == null || !player.m_6084_()) return false;
		BlockPos at = target.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, target.m_220360_());
		player.m_8999_(target, at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
		return true;
	}
}
