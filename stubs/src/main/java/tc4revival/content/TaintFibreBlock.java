// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

/** thaumcraft:taint_fibre, a replaceable surface growth. */
public class TaintFibreBlock extends Block {
	public TaintFibreBlock() { super(false, true, false); }

	/** Places taint fibre at pos, or just above when pos is taken; true when placed. */
	public static boolean spread(ServerLevel level, BlockPos pos) {
		BlockPos at = free(level, pos) ? pos : pos.m_7494_();
		return free(level, at) && level.m_8055_(at).m_60734_() != ThaumcraftStandIn.TAINT_FIBRE
				&& level.m_7731_(at, ThaumcraftStandIn.TAINT_FIBRE.m_49966_(), 3);
	}

	private static boolean free(ServerLevel level, BlockPos pos) { return level.m_46805_(pos) && level.m_8055_(pos).m_247087_(); }
}
