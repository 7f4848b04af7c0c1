// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Records every finished vertex per render type, and every batch end, instead of drawing. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, List<VertexConsumer.Vertex>> drawn = new LinkedHashMap<>();
        public final List<RenderType> ended = new ArrayList<>();

        @Override public VertexConsumer m_6299_(RenderType type) { return new Recorder(drawn.computeIfAbsent(type, t -> new ArrayList<>())); }

        /**
         * Ending a batch only notes the type here, and its vertices stay in drawn; in Minecraft,
         * ending a batch draws and empties that type's buffer.
         */
        public void m_109912_(RenderType type) { ended.add(type); }

        public void clear() { drawn.clear(); ended.clear(); }
    }

    final class Recorder implements VertexConsumer {
        private final List<Vertex> out;
        private final Vector3f pos = new Vector3f(), normal = new Vector3f();
        private float r = 1, g = 1, b = 1, a = 1, u, v;
        private int overlay, light;

        Recorder(List<Vertex> out) { this.out = out; }

        @Override public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) { m.transformPosition(x, y, z, pos); return this; }
        @Override public VertexConsumer m_85950_(float r, float g, float b, float a) { this.r = r; this.g = g; this.b = b; this.a = a; return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
        @Override public VertexConsumer m_86008_(int overlay) { this.overlay = overlay; return this; }
        @Override public VertexConsumer m_85969_(int light) { this.light = light; return this; }
        @Override public VertexConsumer m_252939_(Matrix3f m, float x, float y, float z) { m.transform(x, y, z, normal); return this; }
        @Override public void m_5752_() {
            out.add(new Vertex(pos.x, pos.y, pos.z, r, g, b, a, u, v, overlay, light, normal.x, normal.y, normal.z));
        }
    }
}
