// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.client;

import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix4f;

public class ClientFocusEffects {
    /** One quad centred on the pose origin in its XY plane, size from the centre to each edge. */
    public static void quad(VertexConsumer vc, Matrix4f m, float size, float u0, float v0, float u1, float v1,
                            float r, float g, float b, float a, int light) {
        vc.m_252986_(m, -size, -size, 0).m_85950_(r, g, b, a).m_7421_(u0, v1).m_85969_(light).m_5752_();
        vc.m_252986_(m, size, -size, 0).m_85950_(r, g, b, a).m_7421_(u1, v1).m_85969_(light).m_5752_();
        vc.m_252986_(m, size, size, 0).m_85950_(r, g, b, a).m_7421_(u1, v0).m_85969_(light).m_5752_();
        vc.m_252986_(m, -size, size, 0).m_85950_(r, g, b, a).m_7421_(u0, v0).m_85969_(light).m_5752_();
    }
}
