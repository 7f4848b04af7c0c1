// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import org.joml.Quaternionf;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

public class PrimalOrbRenderer {
    static final ResourceLocation PARTICLES = new ResourceLocation("thaumcraft", "textures/misc/particles.png");

    /** A white core plus one turning quad per primal aspect in its colour: 28 vertices. */
    public static void renderOrb(Entity entity, Quaternionf cameraRot, PoseStack pose, MultiBufferSource buffers) {
        VertexConsumer vc = buffers.m_6299_(TCRenderTypes.primalSprite(PARTICLES));
        pose.m_85836_();
        pose.m_252781_(cameraRot);
        ClientFocusEffects.quad(vc, pose.m_85850_().m_252922_(), 0.2F, 0, 0.875F, 0.125F, 1, 1, 1, 1, 1, 0xF000F0);
        List<Aspect> primals = TCAspects.catalog().primals();
        for (int i = 0; i < primals.size(); i++) {
            int c = primals.get(i).color();
            pose.m_85836_();
            pose.m_252781_(Axis.f_252403_.m_252977_(entity.f_19797_ * 12.0F + i * 60.0F));
            ClientFocusEffects.quad(vc, pose.m_85850_().m_252922_(), 0.35F, 0.125F, 0.875F, 0.25F, 1,
                (c >> 16 & 255) / 255F, (c >> 8 & 255) / 255F, (c & 255) / 255F, 0.6F, 0xF000F0);
            pose.m_85849_();
        }
        pose.m_85849_();
    }
}
