// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;

/** The fluid of a block state: the liquid block itself (water, lava), or empty. */
public class FluidState {
    private final Block liquid;

    public FluidState(Block liquid) {
        this.liquid = liquid;
    }

    public boolean m_76178_() {
        return liquid == null;
    }
}
