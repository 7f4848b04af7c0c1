// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent f_11676_ = of("item.armor.equip_gold");
	public static final SoundEvent f_11852_ = of("entity.enderman.teleport");
	public static final SoundEvent f_11871_ = of("entity.experience_orb.pickup");
	public static final SoundEvent f_11913_ = of("entity.generic.explode");
	public static final SoundEvent f_11937_ = of("block.fire.extinguish");
	public static final SoundEvent f_12275_ = of("entity.player.levelup");

	private static SoundEvent of(String id) {
		return SoundEvent.m_262824_(new ResourceLocation(id));
	}
}
