// Stand-in for Botania: plain replacement so the mod can run here, not the real code.
package vazkii.botania.common.handler;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class BotaniaSounds {
	public static final SoundEvent missile = make("missile");
	public static final SoundEvent babylonSpawn = make("babylon_spawn");
	public static final SoundEvent babylonAttack = make("babylon_attack");
	public static final SoundEvent altarCraft = make("altar_craft");

	private static SoundEvent make(String name) { return SoundEvent.m_262824_(new ResourceLocation("botania", name)); }
}
