// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/**
 * Value and tags are set directly here, unlike Minecraft, which binds both later.
 */
public interface Holder<T> {
	T m_203334_();

	boolean m_203656_(TagKey<T> tag);

	class Reference<T> implements Holder<T> {
		private final ResourceKey<T> key;
		private final T value;
		public final Set<TagKey<T>> tags = new HashSet<>();

		public Reference(ResourceKey<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		public ResourceKey<T> m_205785_() { return key; }
		@Override public T m_203334_() { return value; }
		@Override public boolean m_203656_(TagKey<T> tag) { return tags.contains(tag); }
		@Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
	}
}
