// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
	RecipeType<CraftingRecipe> f_44107_ = m_44119_("crafting");

	static <T extends Recipe<?>> RecipeType<T> m_44119_(String name) {
		return new RecipeType<T>() {
			@Override
			public String toString() { return name; }
		};
	}
}
