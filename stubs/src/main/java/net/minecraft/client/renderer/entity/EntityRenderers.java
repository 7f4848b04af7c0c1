// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    /** Host: renderers registered through EntityRenderersEvent.RegisterRenderers. */
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
}
