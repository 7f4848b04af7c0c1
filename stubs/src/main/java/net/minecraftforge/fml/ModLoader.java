// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.fml;

import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/** Host loader: scans the classpath roots holding mods.toml for @Mod and @Mod.EventBusSubscriber classes. */
public class ModLoader {
	/**
	 * Matches every modId line in the file, including those in dependency tables, so a
	 * dependency's id can count as one of this file's mods; Forge parses the TOML and takes mod
	 * ids only from the [[mods]] entries.
	 */
	private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");
	/** Loaded mod ids and their @Mod instances; subscriber classes as "BUS class". */
	public static final Map<String, Object> MODS = new LinkedHashMap<>();
	public static final List<String> SUBSCRIBERS = new ArrayList<>();

	public static synchronized void load() {
		if (!MODS.isEmpty()) return;
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		try {
			for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
				List<String> ids = new ArrayList<>();
				Matcher m;
				try (var in = toml.openStream()) { m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
				while (m.find()) ids.add(m.group(1));
				// Each mod is a resource pack: without pack.mcmeta its resources are broken and loading stops.
				new URL(toml, "../pack.mcmeta").openStream().close();
				List<Class<?>> classes = scan(toml, loader);
				for (Class<?> c : classes) {
					Mod mod = c.getAnnotation(Mod.class);
					if (mod != null && ids.contains(mod.value())) MODS.put(mod.value(), c.getDeclaredConstructor().newInstance());
				}
				for (Class<?> c : classes) {
					Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
					if (sub == null || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
					if (!sub.modid().isEmpty() && !ids.contains(sub.modid())) continue;
					sub.bus().bus().register(c);
					SUBSCRIBERS.add(sub.bus() + " " + c.getName());
				}
			}
			for (ForgeRegistry<?> registry : ForgeRegistries.ALL) modBus.post(new RegisterEvent(registry));
			modBus.post(new FMLCommonSetupEvent());
			if (FMLEnvironment.dist.isClient()) {
				for (String name : List.of("RegisterKeyMappingsEvent", "EntityRenderersEvent$RegisterRenderers"))
					modBus.post((Event) Class.forName("net.minecraftforge.client.event." + name).getDeclaredConstructor().newInstance());
			}
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw new IllegalStateException("Mod construction failed", e.getCause());
		} catch (Exception e) {
			throw new IllegalStateException("Mod loading failed", e);
		}
	}

	private static List<Class<?>> scan(URL toml, ClassLoader loader) throws Exception {
		List<String> names = new ArrayList<>();
		if (toml.getProtocol().equals("jar")) {
			JarURLConnection conn = (JarURLConnection) toml.openConnection();
			conn.setUseCaches(false);
			try (JarFile jar = conn.getJarFile()) { jar.stream().forEach(e -> names.add(e.getName())); }
		} else {
			Path root = Paths.get(toml.toURI()).getParent().getParent();
			try (Stream<Path> files = Files.walk(root)) {
				files.forEach(p -> names.add(root.relativize(p).toString().replace(java.io.File.separatorChar, '/')));
			}
		}
		Collections.sort(names);
		List<Class<?>> classes = new ArrayList<>();
		for (String n : names) {
			if (!n.endsWith(".class") || n.endsWith("module-info.class")) continue;
			try {
				// Each class file is loaded, though not initialised, so its annotations can be
				// read, and any that fail to load are skipped; Forge reads annotations from the
				// class bytes without loading the classes.
				classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, loader));
			} catch (ClassNotFoundException | LinkageError e) {
				// not loadable here: not part of the mod
			}
		}
		return classes;
	}
}
