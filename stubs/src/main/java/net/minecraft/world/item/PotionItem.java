// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item;

import net.minecraft.world.item.alchemy.PotionUtils;

public class PotionItem extends Item {
	public PotionItem(Properties properties) { super(properties); }

	@Override
	public String m_5671_(ItemStack stack) { return PotionUtils.m_43579_(stack).m_43492_(m_5524_() + ".effect."); }
}
