// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.Resources;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** Host: reads data/<ns>/recipes/*.json through the registered serializers. */
public class RecipeManager {
	private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();
	/** Recipe ids whose "type" has no registered serializer (the real game skips them too). */
	public final List<ResourceLocation> skipped = new ArrayList<>();

	public RecipeManager load() {
		recipes.clear();
		skipped.clear();
		for (Map.Entry<ResourceLocation, JsonObject> e : Resources.json("data", "recipes").entrySet()) {
			JsonObject json = e.getValue();
			ResourceLocation type = json.has("type") ? ResourceLocation.m_135820_(json.get("type").getAsString()) : null;
			RecipeSerializer<?> serializer = type == null ? null : ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
			if (serializer == null) skipped.add(e.getKey());
			else recipes.put(e.getKey(), serializer.m_6729_(e.getKey(), json));
		}
		return this;
	}

	@SuppressWarnings("unchecked")
	public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
		for (Recipe<?> recipe : recipes.values()) {
			if (recipe.m_6671_() == type && recipe.m_5818_(container, level)) return Optional.of((T) recipe);
		}
		return Optional.empty();
	}
}
