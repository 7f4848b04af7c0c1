// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.renderer;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

/** Host: a render type is its name and texture; equal ones share one batch. */
public class RenderType {
    public final String name;
    public final ResourceLocation texture;

    public RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }

    public static RenderType m_110473_(ResourceLocation texture) { return new RenderType("entity_translucent", texture); }

    @Override public boolean equals(Object o) {
        return o instanceof RenderType t && t.name.equals(name) && Objects.equals(t.texture, texture);
    }
    @Override public int hashCode() { return Objects.hash(name, texture); }
    @Override public String toString() { return name + "[" + texture + "]"; }
}
