// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	public Holder.Reference<T> register(ResourceLocation id, T value) {
		Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
		// A second value under the same id silently replaces the first here; Minecraft's registry
		// throws on a duplicate key.
		byId.put(id, ref);
		return ref;
	}

	public void tag(ResourceLocation tag, ResourceLocation member) {
		Holder.Reference<T> ref = byId.get(member);
		if (ref != null)
			ref.tags.add(TagKey.m_203882_(key, tag));
	}

	@Override
	public Holder.Reference<T> m_246971_(ResourceKey<T> k) {
		Holder.Reference<T> ref = byId.get(k.m_135782_());
		if (ref == null)
			throw new IllegalStateException("Missing key in " + key + ": " + k);
		return ref;
	}
}
