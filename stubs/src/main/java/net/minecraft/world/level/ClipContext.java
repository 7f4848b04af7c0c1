// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    public Vec3 from() {
        return from;
    }

    public Vec3 to() {
        return to;
    }

    /** COLLIDER stops at blocks that block motion, OUTLINE at any non-air non-liquid block; Fluid.ANY also at liquids. */
    public boolean stops(BlockState state) {
        boolean liquid = !state.m_60819_().m_76178_();
        if (liquid)
            return fluid == Fluid.ANY;
        return block == Block.COLLIDER ? state.m_280555_() : !state.m_60795_();
    }

    public enum Block {
        COLLIDER, OUTLINE
    }

    public enum Fluid {
        NONE, ANY
    }
}
