// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.server;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import tc4revival.content.ThaumcraftStandIn;
import vazkii.botania.common.BotaniaStandIn;

/** Host: fills the vanilla and other mods' registries, then loads the mods on the classpath (once). */
public final class Bootstrap {
	private Bootstrap() {}

	public static synchronized void m_135870_() {
		MobEffects.bootstrap();
		Blocks.bootstrap();
		Items.bootstrap();
		Potions.bootstrap();
		EntityType.bootstrap();
		BotaniaStandIn.bootstrap();
		ThaumcraftStandIn.bootstrap();
		ModLoader.load();
	}
}
