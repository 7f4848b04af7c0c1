// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    /** Host: set from the camera each frame. */
    public Quaternionf cameraOrientation = new Quaternionf();

    public Quaternionf m_253208_() { return cameraOrientation; }

    /** Host: the renderer made from the registered provider of the entity's type, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> renderer(T entity) {
        EntityType<?> type = entity.m_6095_();
        EntityRendererProvider<?> provider = EntityRenderers.PROVIDERS.get(type);
        if (provider == null) return null;
        return (EntityRenderer<T>) renderers.computeIfAbsent(type, t -> provider.create(new EntityRendererProvider.Context(this)));
    }
}
