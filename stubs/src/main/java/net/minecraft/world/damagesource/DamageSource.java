// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
	private final Holder<DamageType> type;
	private final Entity causing;

	public DamageSource(Holder<DamageType> type, Entity entity) {
		this(type, entity, entity);
	}

	/**
	 * The direct entity is dropped here, unlike Minecraft's DamageSource, which keeps it for
	 * getDirectEntity.
	 */
	public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) {
		this.type = type;
		this.causing = causing;
	}

	public DamageType m_269150_() { return type.m_203334_(); }
	public Entity m_7639_() { return causing; }
	public String m_19385_() { return m_269150_().msgId(); }
	public boolean m_269533_(TagKey<DamageType> tag) { return type.m_203656_(tag); }

	public boolean m_276093_(ResourceKey<DamageType> key) {
		return type instanceof Holder.Reference<DamageType> ref && ref.m_205785_().equals(key);
	}

	@Override
	public String toString() {
		return "DamageSource (" + m_19385_() + ")";
	}
}
