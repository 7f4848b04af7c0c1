// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;
import com.google.gson.JsonObject;
import net.minecraft.server.packs.Resources;

// en_us strings from every assets/<ns>/lang/en_us.json on the classpath.
public final class Language {
	private static Map<String, String> strings;

	private static synchronized Map<String, String> strings() {
		if (strings == null) {
			Map<String, String> map = new HashMap<>();
			Resources.jsonAll("assets", "lang").forEach((id, files) -> {
				if (id.m_135815_().equals("en_us"))
					for (JsonObject json : files)
						json.entrySet().forEach(e -> {
							if (e.getValue().isJsonPrimitive())
								map.putIfAbsent(e.getKey(), e.getValue().getAsString());
						});
			});
			strings = map;
		}
		return strings;
	}

	public static String get(String key) {
		return strings().getOrDefault(key, key);
	}

	public static boolean has(String key) {
		return strings().containsKey(key);
	}
}
