// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;

public class ModelBlockRenderer {
    /** Host: one record per model drawn (models have no quads here). */
    public final List<Rendered> rendered = new ArrayList<>();

    public void m_111067_(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model,
                          float r, float g, float b, int light, int overlay) {
        rendered.add(new Rendered(model, new Matrix4f(pose.m_252922_()), consumer, state, r, g, b, light, overlay));
    }

    public record Rendered(BakedModel model, Matrix4f pose, VertexConsumer consumer, BlockState state,
                           float r, float g, float b, int light, int overlay) {}
}
