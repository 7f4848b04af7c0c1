// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);
    VertexConsumer m_85950_(float r, float g, float b, float a);
    VertexConsumer m_7421_(float u, float v);
    VertexConsumer m_86008_(int overlay);
    VertexConsumer m_85969_(int light);
    VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z);
    void m_5752_();

    /** Host: one finished vertex, position and normal already transformed by the given matrices. */
    record Vertex(float x, float y, float z, float r, float g, float b, float a, float u, float v,
                  int overlay, int light, float nx, float ny, float nz) {}
}
