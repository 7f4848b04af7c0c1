// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> f_13035_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("leaves"));
}
