// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A named registry entry; get() works once the value is registered. */
public final class RegistryObject<T> implements Supplier<T> {
	private final ResourceLocation id;
	private final IForgeRegistry<?> registry;
	private T value;

	private RegistryObject(ResourceLocation id, IForgeRegistry<?> registry, T value) {
		this.id = id;
		this.registry = registry;
		this.value = value;
	}

	public static <T, U extends T> RegistryObject<U> create(ResourceLocation id, IForgeRegistry<T> registry) {
		return new RegistryObject<>(id, registry, null);
	}

	/** Host: an entry bound to its value from the start. */
	public static <T> RegistryObject<T> of(ResourceLocation id, T value) { return new RegistryObject<>(id, null, value); }

	@SuppressWarnings("unchecked")
	public boolean isPresent() {
		if (value == null && registry != null) value = (T) registry.getValue(id);
		return value != null;
	}

	@Override
	public T get() {
		if (!isPresent()) throw new NullPointerException("Registry Object not present: " + id);
		return value;
	}

	public ResourceLocation getId() { return id; }
}
