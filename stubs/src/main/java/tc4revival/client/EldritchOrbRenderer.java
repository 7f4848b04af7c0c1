// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import org.joml.Quaternionf;

public class EldritchOrbRenderer {
    /** A dark core and a purple glow that pulses with the tick count: 8 vertices. */
    public static void renderOrb(Entity entity, Quaternionf cameraRot, PoseStack pose, MultiBufferSource buffers) {
        VertexConsumer vc = buffers.m_6299_(TCRenderTypes.runes(PrimalOrbRenderer.PARTICLES));
        pose.m_85836_();
        pose.m_252781_(cameraRot);
        float glow = 0.45F + 0.05F * (float) Math.sin(entity.f_19797_ / 4.0F);
        ClientFocusEffects.quad(vc, pose.m_85850_().m_252922_(), glow, 0.25F, 0.875F, 0.375F, 1, 0.5F, 0.2F, 0.7F, 0.5F, 0xF000F0);
        ClientFocusEffects.quad(vc, pose.m_85850_().m_252922_(), 0.25F, 0, 0.875F, 0.125F, 1, 0.1F, 0.04F, 0.14F, 1, 0xF000F0);
        pose.m_85849_();
    }
}
