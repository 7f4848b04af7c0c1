// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The match/assemble/remainder methods take a plain Container (see the stand-in's shape notes). */
public interface Recipe<C extends Container> {
	boolean m_5818_(Container container, Level level);
	ItemStack m_5874_(Container container, RegistryAccess access);
	boolean m_8004_(int width, int height);
	ItemStack m_8043_(RegistryAccess access);
	ResourceLocation m_6423_();
	RecipeSerializer<?> m_7707_();
	RecipeType<?> m_6671_();

	default NonNullList<ItemStack> m_7457_(Container container) {
		NonNullList<ItemStack> remaining = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
		for (int i = 0; i < remaining.size(); i++) {
			ItemStack stack = container.m_8020_(i);
			if (stack.hasCraftingRemainingItem()) remaining.set(i, stack.getCraftingRemainingItem());
		}
		return remaining;
	}

	default boolean m_5598_() { return false; }
}
