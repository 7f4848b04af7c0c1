// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The match/assemble methods take a plain Container (see the stand-in's shape notes). */
public interface Recipe<C extends Container> {
	boolean m_5818_(Container container, Level level);
	ItemStack m_5874_(Container container, RegistryAccess access);
	boolean m_8004_(int width, int height);
	RecipeSerializer<?> m_7707_();
	RecipeType<?> m_6671_();
}
