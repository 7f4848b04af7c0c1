// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.world.damagesource;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.Resources;

// Vanilla damage type keys and the loader of the DAMAGE_TYPE registry (vanilla + data/<ns>/damage_type + tags).
public final class DamageTypes {
	public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack"), MAGIC = key("magic"),
			LIGHTNING_BOLT = key("lightning_bolt"), IN_FIRE = key("in_fire"),
			ON_FIRE = key("on_fire"), GENERIC = key("generic"), FELL_OUT_OF_WORLD = key("out_of_world"),
			MOB_ATTACK = key("mob_attack"), EXPLOSION = key("explosion");

	private static ResourceKey<DamageType> key(String id) {
		return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id));
	}

	public static MappedRegistry<DamageType> load() {
		Map<ResourceLocation, DamageType> types = new LinkedHashMap<>();
		// Only these eleven types are built in, so other Minecraft damage types such as drown or
		// lava get an entry only if a data file supplies one.
		String[][] vanilla = {{"player_attack", "player", "0.1"}, {"magic", "magic", "0"}, {"indirect_magic", "indirectMagic", "0"},
				{"lightning_bolt", "lightningBolt", "0.1"}, {"in_fire", "inFire", "0.1"}, {"on_fire", "onFire", "0"},
				{"generic", "generic", "0"}, {"fall", "fall", "0"}, {"out_of_world", "outOfWorld", "0"},
				{"mob_attack", "mob", "0.1"}, {"explosion", "explosion", "0.1"}};
		for (String[] v : vanilla)
			types.put(new ResourceLocation(v[0]), new DamageType(v[1], Float.parseFloat(v[2])));
		Resources.json("data", "damage_type").forEach((id, json) -> types.put(id, new DamageType(
				json.has("message_id") ? json.get("message_id").getAsString() : id.m_135815_(),
				json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0)));
		MappedRegistry<DamageType> registry = new MappedRegistry<>(Registries.f_268580_);
		types.forEach(registry::register);

		Map<ResourceLocation, Set<String>> tags = new LinkedHashMap<>();
		// The built-in is_fire tag lists only in_fire and on_fire, while Minecraft's also holds
		// types such as lava and fireball.
		tags.put(new ResourceLocation("is_fire"), new HashSet<>(List.of("minecraft:in_fire", "minecraft:on_fire")));
		Resources.jsonAll("data", "tags/damage_type").forEach((tag, files) -> {
			Set<String> values = tags.computeIfAbsent(tag, k -> new HashSet<>());
			for (JsonObject file : files) {
				if (file.has("replace") && file.get("replace").getAsBoolean())
					values.clear();
				if (file.has("values"))
					for (JsonElement e : file.getAsJsonArray("values"))
						values.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
			}
		});
		tags.forEach((tag, values) -> {
			for (ResourceLocation member : expand(tags, values, new HashSet<>()))
				registry.tag(tag, member);
		});
		return registry;
	}

	// resolves "#ns:tag" references
	private static List<ResourceLocation> expand(Map<ResourceLocation, Set<String>> tags, Set<String> values, Set<ResourceLocation> seen) {
		List<ResourceLocation> out = new ArrayList<>();
		for (String v : values) {
			ResourceLocation id = ResourceLocation.m_135820_(v.startsWith("#") ? v.substring(1) : v);
			if (id == null)
				continue;
			if (!v.startsWith("#"))
				out.add(id);
			else if (seen.add(id) && tags.containsKey(id))
				out.addAll(expand(tags, tags.get(id), seen));
		}
		return out;
	}
}
