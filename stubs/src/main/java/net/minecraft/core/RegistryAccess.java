// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.core;

import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageTypes;

public interface RegistryAccess {
	<E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key);

	static RegistryAccess builtin() {
		return Builtin.ACCESS;
	}

	final class Builtin {
		/**
		 * Only damage types are registered here, so any other key throws, unlike the game's full
		 * registry access.
		 */
		private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = Map.of(Registries.f_268580_, DamageTypes.load());

		@SuppressWarnings("unchecked")
		private static final RegistryAccess ACCESS = new RegistryAccess() {
			@Override
			public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
				Registry<?> r = REGISTRIES.get(key);
				if (r == null)
					throw new IllegalStateException("Missing registry: " + key);
				return (Registry<E>) r;
			}
		};
	}
}
