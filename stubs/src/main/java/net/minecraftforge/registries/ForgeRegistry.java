// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Ids to values in registration order, and values back to ids by identity. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
	private final ResourceLocation name;
	private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
	private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

	public ForgeRegistry(ResourceLocation name) { this.name = name; }

	@Override
	public synchronized void register(ResourceLocation id, V value) {
		if (java.util.Objects.requireNonNull(value, id.toString()) == byId.get(id)) return;
		if (byId.containsKey(id) || byValue.containsKey(value))
			throw new IllegalStateException("Duplicate registration of " + id + " in " + name);
		byId.put(id, value);
		byValue.put(value, id);
	}

	@Override public synchronized boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
	/**
	 * A missing id gives null here, and getKey gives null for an unknown value; Forge's defaulted
	 * registries, such as blocks and items, give their default entry or key (air) instead.
	 */
	@Override public synchronized V getValue(ResourceLocation id) { return byId.get(id); }
	@Override public synchronized ResourceLocation getKey(V value) { return byValue.get(value); }
	@Override public synchronized Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(byId.keySet()); }
	@Override public synchronized Collection<V> getValues() { return Collections.unmodifiableCollection(byId.values()); }
}
