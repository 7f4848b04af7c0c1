// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	private final Registry<DamageType> types;

	public DamageSources(RegistryAccess access) {
		types = access.m_175515_(Registries.f_268580_);
	}

	public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
		return new DamageSource(types.m_246971_(key), direct, causing);
	}

	public DamageSource m_269075_(Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); }
	/**
	 * Each call builds a new DamageSource, whereas Minecraft makes one shared instance of each
	 * entity-free source in its constructor.
	 */
	public DamageSource m_269425_() { return source(DamageTypes.MAGIC, null, null); }
	public DamageSource m_269548_() { return source(DamageTypes.LIGHTNING_BOLT, null, null); }
	public DamageSource m_269233_() { return source(DamageTypes.IN_FIRE, null, null); }
	public DamageSource m_269387_() { return source(DamageTypes.ON_FIRE, null, null); }
	public DamageSource m_269341_() { return source(DamageTypes.FELL_OUT_OF_WORLD, null, null); }
	public DamageSource m_269264_() { return source(DamageTypes.GENERIC, null, null); }
	public DamageSource m_269333_(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob, mob); }
	public DamageSource m_269093_(Entity direct, Entity causing) { return source(DamageTypes.EXPLOSION, direct, causing); }
}
