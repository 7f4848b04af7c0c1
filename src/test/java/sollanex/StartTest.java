/*
 * Starts the game once and checks that everything the mod registers is in place: the mod instance,
 * 35 items in its namespace with one per Relic value, the projectile entity type, a recipe
 * serializer, three sounds that each have an .ogg file, the network channel with four message
 * indexes, the event subscribers, a key mapping and the projectile renderer.
 */
package sollanex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.main.Game;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

/** J0: the game loads the mod and everything it brings is registered. */
class StartTest {
	@Test
	void gameLoadsTheModAndRegistersEverything() {
		Game.start();
		assertInstanceOf(SollaNex.class, ModLoader.MODS.get("sollanex"));
		long relics = ForgeRegistries.ITEMS.getKeys().stream().filter(k -> k.m_135827_().equals("sollanex")).count();
		// Counts every item in the sollanex namespace, not only those reached through Relic.
		assertEquals(35, relics);
		for (Relic relic : Relic.values()) assertSame(SollaNex.item(relic), ForgeRegistries.ITEMS.getValue(SollaNex.id(relic.id)));
		assertSame(RelicProjectiles.SPELL.get(), ForgeRegistries.ENTITY_TYPES.getValue(SollaNex.id("spell")));
		assertTrue(ForgeRegistries.RECIPE_SERIALIZERS.containsKey(SollaNex.id("oblivion_binding")));
		for (String sound : List.of("void", "starfall", "lunar"))
			assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(SollaNex.id(sound))
					&& getClass().getResource("/assets/sollanex/sounds/" + sound + ".ogg") != null, sound);
		assertSame(RelicsNetwork.CHANNEL, NetworkRegistry.CHANNELS.get(new ResourceLocation("sollanex", "main")));
		// The channel must hold exactly indexes 0 to 3, in that order.
		assertEquals(List.of(0, 1, 2, 3), RelicsNetwork.CHANNEL.indexes());
		assertTrue(ModLoader.SUBSCRIBERS.containsAll(List.of("FORGE sollanex.RelicsEvents",
				"FORGE sollanex.client.RelicsEffects", "MOD sollanex.client.RelicsClient",
				"FORGE sollanex.client.RelicsClient$Input")), ModLoader.SUBSCRIBERS.toString());
		// Finds the mapping by its displayed key text, which for a keyboard key is the key's
		// character.
		assertTrue(KeyMapping.ALL.stream().anyMatch(k -> k.m_90863_().getString().equals("V")));
		assertTrue(EntityRenderers.PROVIDERS.containsKey(RelicProjectiles.SPELL.get()));
	}
}
