// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.content;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class AuraNodeGeneration {
	public record Node(ServerLevel level, BlockPos pos, int type, boolean silverwood, boolean eerie, boolean small) {}

	/** Host: every node placed. */
	public static final List<Node> NODES = new ArrayList<>();

	/** Places a thaumcraft:aura_node block of a random type (0..5); null outside the world. */
	public static Node createRandom(ServerLevel level, BlockPos pos, RandomSource random, boolean silverwood, boolean eerie, boolean small) {
		if (!level.m_46805_(pos)) return null;
		level.m_7731_(pos, ThaumcraftStandIn.AURA_NODE.m_49966_(), 3);
		Node node = new Node(level, pos.m_7949_(), random.m_188503_(6), silverwood, eerie, small);
		NODES.add(node);
		return node;
	}
}
