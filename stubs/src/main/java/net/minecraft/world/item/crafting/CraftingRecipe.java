// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
	@Override
	default RecipeType<?> m_6671_() { return RecipeType.f_44107_; }
}
