// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** A plain block: solid (blocks motion), replaceable, liquid; its tags are a host set. */
public class Block {
    private static final AtomicInteger NEXT_STATE_ID = new AtomicInteger();

    private final boolean solid, replaceable, liquid;
    private final Set<TagKey<Block>> tags = new HashSet<>();
    private final BlockState defaultState;

    public Block(boolean solid, boolean replaceable, boolean liquid) {
        this.solid = solid;
        this.replaceable = replaceable;
        this.liquid = liquid;
        this.defaultState = new BlockState(this, NEXT_STATE_ID.getAndIncrement());
    }

    public static int m_49956_(BlockState state) {
        return state == null ? 0 : state.id();
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public boolean solid() {
        return solid;
    }

    public boolean replaceable() {
        return replaceable;
    }

    public boolean liquid() {
        return liquid;
    }

    /** Host: the block tags this block is in. */
    public Set<TagKey<Block>> tags() {
        return tags;
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? "Block@" + Integer.toHexString(hashCode()) : id.toString();
    }
}
