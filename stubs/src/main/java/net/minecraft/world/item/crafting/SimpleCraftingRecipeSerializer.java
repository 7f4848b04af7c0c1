// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item.crafting;

import java.util.Locale;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
	private final Factory<T> factory;

	public SimpleCraftingRecipeSerializer(Factory<T> factory) { this.factory = factory; }

	@Override
	public T m_6729_(ResourceLocation id, JsonObject json) {
		String name = json.has("category") ? json.get("category").getAsString() : "misc";
		// An unknown category throws here, where the real serializer falls back to MISC.
		return factory.create(id, CraftingBookCategory.valueOf(name.toUpperCase(Locale.ROOT)));
	}

	@FunctionalInterface
	public interface Factory<T extends CraftingRecipe> {
		T create(ResourceLocation id, CraftingBookCategory category);
	}
}
