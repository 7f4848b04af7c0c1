// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class MobEffects {
	private static final Map<String, MobEffect> IDS = new LinkedHashMap<>();
	private static boolean bootstrapped;

	/**
	 * Only 23 effects are defined here; Minecraft's others, such as haste, slow_falling and
	 * darkness, have no field and are never registered.
	 */
	public static final MobEffect f_19596_ = of("speed", MobEffectCategory.BENEFICIAL, 0x7CAFC6);
	public static final MobEffect f_19597_ = of("slowness", MobEffectCategory.HARMFUL, 0x5A6C81);
	public static final MobEffect f_19599_ = of("mining_fatigue", MobEffectCategory.HARMFUL, 0x4A4217);
	public static final MobEffect f_19600_ = of("strength", MobEffectCategory.BENEFICIAL, 0x932423);
	public static final MobEffect f_19601_ = instant("instant_health", MobEffectCategory.BENEFICIAL, 0xF82423);
	public static final MobEffect f_19602_ = instant("instant_damage", MobEffectCategory.HARMFUL, 0x430A09);
	public static final MobEffect f_19603_ = of("jump_boost", MobEffectCategory.BENEFICIAL, 0x22FF4C);
	public static final MobEffect f_19604_ = of("nausea", MobEffectCategory.HARMFUL, 0x551D4A);
	public static final MobEffect f_19605_ = of("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
	public static final MobEffect f_19606_ = of("resistance", MobEffectCategory.BENEFICIAL, 0x99453A);
	public static final MobEffect f_19607_ = of("fire_resistance", MobEffectCategory.BENEFICIAL, 0xE49A3A);
	public static final MobEffect f_19608_ = of("water_breathing", MobEffectCategory.BENEFICIAL, 0x2E5299);
	public static final MobEffect f_19609_ = of("invisibility", MobEffectCategory.BENEFICIAL, 0x7F8392);
	public static final MobEffect f_19610_ = of("blindness", MobEffectCategory.HARMFUL, 0x1F1F23);
	public static final MobEffect f_19611_ = of("night_vision", MobEffectCategory.BENEFICIAL, 0x1F1FA1);
	public static final MobEffect f_19612_ = of("hunger", MobEffectCategory.HARMFUL, 0x587653);
	public static final MobEffect f_19613_ = of("weakness", MobEffectCategory.HARMFUL, 0x484D48);
	public static final MobEffect f_19614_ = of("poison", MobEffectCategory.HARMFUL, 0x4E9331);
	public static final MobEffect f_19615_ = of("wither", MobEffectCategory.HARMFUL, 0x352A27);
	public static final MobEffect f_19617_ = of("absorption", MobEffectCategory.BENEFICIAL, 0x2552A5);
	public static final MobEffect f_19619_ = of("glowing", MobEffectCategory.NEUTRAL, 0x94A061);
	public static final MobEffect f_19620_ = of("levitation", MobEffectCategory.HARMFUL, 0xCEFFFF);
	public static final MobEffect f_19621_ = of("luck", MobEffectCategory.BENEFICIAL, 0x339900);

	private static MobEffect of(String id, MobEffectCategory category, int color) {
		return put(id, new MobEffect(category, color));
	}

	private static MobEffect instant(String id, MobEffectCategory category, int color) {
		return put(id, new MobEffect(category, color) {
			@Override
			public boolean m_8093_() {
				return true;
			}
		});
	}

	private static MobEffect put(String id, MobEffect effect) {
		IDS.put(id, effect);
		return effect;
	}

	// registers the vanilla effects into ForgeRegistries.MOB_EFFECTS under minecraft:<id>
	public static synchronized void bootstrap() {
		// Nothing reaches ForgeRegistries.MOB_EFFECTS until this runs, whereas Minecraft registers
		// each effect while its field is initialised.
		if (bootstrapped)
			return;
		bootstrapped = true;
		ForgeRegistry<MobEffect> registry = (ForgeRegistry<MobEffect>) ForgeRegistries.MOB_EFFECTS;
		IDS.forEach((id, effect) -> registry.register(new ResourceLocation(id), effect));
	}
}
