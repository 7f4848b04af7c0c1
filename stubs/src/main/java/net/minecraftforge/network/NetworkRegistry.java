// Stand-in for Forge: plain replacement so the mod can run here, not the real code.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
	/** Host: every channel created, by name. */
	public static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

	public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
			Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
		if (CHANNELS.containsKey(name)) throw new IllegalArgumentException("Channel " + name + " already exists");
		String v = version.get();
		SimpleChannel channel = new SimpleChannel(name, clientAccepted.test(v) && serverAccepted.test(v));
		CHANNELS.put(name, channel);
		return channel;
	}
}
