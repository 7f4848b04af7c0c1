// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class Sheets {
    public static RenderType m_110791_() {
        return new RenderType("translucent_cull_block_sheet", new ResourceLocation("minecraft", "textures/atlas/blocks.png"));
    }
}
