// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item.alchemy;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.ForgeRegistries;

public class Potions {
	private static final Map<String, Potion> ALL = new LinkedHashMap<>();

	public static final Potion f_43598_ = add("empty", new Potion());
	public static final Potion f_43599_ = add("water", new Potion());
	public static final Potion SWIFTNESS = add("swiftness", new Potion(new MobEffectInstance(MobEffects.f_19596_, 3600)));
	public static final Potion POISON = add("poison", new Potion(new MobEffectInstance(MobEffects.f_19614_, 900)));
	public static final Potion HEALING = add("healing", new Potion(new MobEffectInstance(MobEffects.f_19601_, 1)));

	private static Potion add(String path, Potion potion) {
		ALL.put(path, potion);
		return potion;
	}

	/** Host: registers these as minecraft:<name> (safe to call twice). */
	public static void bootstrap() {
		ALL.forEach((path, potion) -> ForgeRegistries.POTIONS.register(new ResourceLocation("minecraft", path), potion));
	}
}
