// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

/** The one state of a block (no properties here). */
public class BlockState {
    private final Block block;
    private final int id;
    private final FluidState fluid;

    public BlockState(Block block, int id) {
        this.block = block;
        this.id = id;
        this.fluid = new FluidState(block.liquid() ? block : null);
    }

    public Block m_60734_() {
        return block;
    }

    public int id() {
        return id;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return block.tags().contains(tag);
    }

    public boolean m_247087_() {
        return block.replaceable();
    }

    public boolean m_280555_() {
        return block.solid();
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    public FluidState m_60819_() {
        return fluid;
    }

    @Override
    public String toString() {
        return "BlockState{" + block + "}";
    }
}
