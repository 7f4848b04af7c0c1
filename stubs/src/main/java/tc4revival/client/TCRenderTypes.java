// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.client;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class TCRenderTypes {
    public static RenderType primalSprite(ResourceLocation texture) { return new RenderType("thaumcraft:primal_sprite", texture); }
    public static RenderType runes(ResourceLocation texture) { return new RenderType("thaumcraft:runes", texture); }
    public static VertexConsumer buffer(MultiBufferSource buffers, RenderType type) { return buffers.m_6299_(type); }
    public static void endBatch(MultiBufferSource buffers, RenderType type) {
        if (buffers instanceof MultiBufferSource.BufferSource source) source.m_109912_(type);
    }
}
