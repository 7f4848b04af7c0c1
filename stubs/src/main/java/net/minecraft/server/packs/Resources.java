// Stand-in for Minecraft: plain replacement so the mod can run here, not the real code.
package net.minecraft.server.packs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

// Reads <root>/<ns>/<folder>/<path>.json from every classpath directory and jar.
public final class Resources {
	public static Map<ResourceLocation, JsonObject> json(String root, String folder) {
		Map<ResourceLocation, JsonObject> out = new LinkedHashMap<>();
		jsonAll(root, folder).forEach((id, list) -> out.put(id, list.get(0)));
		return out;
	}

	// every file per id, in classpath order (tags merge these)
	public static Map<ResourceLocation, List<JsonObject>> jsonAll(String root, String folder) {
		Map<ResourceLocation, List<JsonObject>> out = new LinkedHashMap<>();
		for (Path base : roots()) {
			try {
				if (Files.isDirectory(base)) {
					Path dir = base.resolve(root);
					if (!Files.isDirectory(dir))
						continue;
					try (Stream<Path> files = Files.walk(dir)) {
						for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
							String rel = dir.relativize(f).toString().replace(File.separatorChar, '/');
							ResourceLocation id = id(rel, folder);
							if (id != null)
								try (InputStream in = Files.newInputStream(f)) {
									add(out, id, in, f.toString());
								}
						}
					}
				} else if (Files.isRegularFile(base) && base.toString().endsWith(".jar")) {
					try (JarFile jar = new JarFile(base.toFile())) {
						for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
							JarEntry entry = e.nextElement();
							ResourceLocation id = entry.getName().startsWith(root + "/") && !entry.isDirectory()
									? id(entry.getName().substring(root.length() + 1), folder) : null;
							if (id != null)
								try (InputStream in = jar.getInputStream(entry)) {
									add(out, id, in, base + "!/" + entry.getName());
								}
						}
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return out;
	}

	// rel is "ns/folder/path.json"
	private static ResourceLocation id(String rel, String folder) {
		int slash = rel.indexOf('/');
		if (slash <= 0 || !rel.endsWith(".json") || !rel.startsWith(folder + "/", slash + 1))
			return null;
		String path = rel.substring(slash + folder.length() + 2, rel.length() - 5);
		return ResourceLocation.m_135820_(rel.substring(0, slash) + ":" + path);
	}

	private static void add(Map<ResourceLocation, List<JsonObject>> out, ResourceLocation id, InputStream in, String where) {
		JsonElement json;
		try {
			json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			throw new IllegalStateException("Bad json " + where, e);
		}
		if (json.isJsonObject())
			out.computeIfAbsent(id, k -> new ArrayList<>()).add(json.getAsJsonObject());
	}

	private static Set<Path> roots() {
		Set<Path> roots = new LinkedHashSet<>();
		for (String e : System.getProperty("java.class.path", "").split(File.pathSeparator))
			if (!e.isEmpty())
				roots.add(Paths.get(e).toAbsolutePath().normalize());
		for (String probe : List.of("data", "assets", "META-INF/MANIFEST.MF"))
			for (URL url : all(probe)) {
				try {
					if (url.getProtocol().equals("file")) {
						Path p = Paths.get(url.toURI());
						for (int i = probe.split("/").length; i > 0; i--)
							p = p.getParent();
						roots.add(p.toAbsolutePath().normalize());
					} else if (url.getProtocol().equals("jar")) {
						String s = url.getPath();
						roots.add(Paths.get(new URI(s.substring(0, s.indexOf("!/")))).toAbsolutePath().normalize());
					}
				} catch (Exception ignored) {
					// not a file system location
				}
			}
		return roots;
	}

	public static List<URL> all(String exactPath) {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			return Collections.list((loader != null ? loader : Resources.class.getClassLoader()).getResources(exactPath));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
