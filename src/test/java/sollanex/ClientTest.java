/*
 * Checks the mod's client half inside a simulated game: tooltips built from the language file in
 * three views (plain, Shift, Ctrl), the discord key binding and movement steering while a tome is
 * held, effect packets turning into particles, beams, notices and sound stops, the renderer's
 * capped caches, packet round trips and who receives them, and how each projectile kind is drawn.
 * Each test starts with a new game and an empty SimpleChannel log, so log checks see only that
 * test's packets.
 */
package sollanex;

import static org.junit.jupiter.api.Assertions.*;
import static sollanex.Relic.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import io.netty.buffer.Unpooled;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Game;
import net.minecraft.client.player.Input;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.simple.SimpleChannel;
import tc4revival.client.ClientScanFeedback;
import tc4revival.content.WandItem;
import thaumcraft.api.fx.LegacyEffects;
import vazkii.botania.client.core.handler.MiscellaneousModels;
import vazkii.botania.client.fx.SparkleParticleData;

/** J31-J35: the client side of the mod, loaded for Dist CLIENT. */
@ExtendWith(KeepSettings.class)
class ClientTest {
	Game g;

	@BeforeEach void start() {
		g = Game.start();
		// The log is static and shared, so clearing it here keeps earlier tests' packets out of
		// every count.
		SimpleChannel.LOG.clear();
	}

	/**
	 * Settings are held as strings, so each value goes through String.valueOf.
	 */
	static void set(String key, Object value) { RelicsConfig.values.setProperty(key, String.valueOf(value)); }

	static ItemStack stack(Relic r) { return new ItemStack(SollaNex.item(r)); }

	/**
	 * shift and ctrl pick the view; with both false it is the plain view.
	 */
	List<String> tip(Relic r, boolean shift, boolean ctrl) { return g.tooltip(stack(r), shift, ctrl); }

	@Test void tooltipsShowThreeViewsWithTextFromTheLanguageFile() {
		for (Relic r : Relic.values())
			for (int view = 0; view < 3; view++) {
				List<String> lines = tip(r, view == 1, view == 2);
				// A line still holding "sollanex." would be a key left untranslated.
				assertTrue(lines.stream().noneMatch(s -> s.contains("sollanex.")), lines.toString());
			}
		set("damageThunderpealDirect", 14);
		assertEquals(List.of("Thunderpeal", "Hold Shift for details", "Hold Ctrl for vis costs"), tip(THUNDERPEAL, false, false));
		// The detail line takes the configured value, so 14 appears after setting it.
		assertEquals("A direct hit deals 14 lightning damage.", tip(THUNDERPEAL, true, false).get(3));
		assertEquals("Vis discount: 35%", tip(ARCANUM, true, false).get(1));
	}

	@Test void shiftViewFallsBackHidesLinesAndStopsAtAGap() {
		// The soul tome has a single detail line, so the Shift view is its name plus that line.
		assertEquals(List.of("Soul Tome", "Hold it to strike those around you and reap their souls."), tip(SOUL_TOME, true, false));
		// The test language file numbers the skull's lines 1, 2 and 4.
		assertEquals(List.of("Ghastly Skull", "One", "Two"), tip(GHASTLY_SKULL, true, false));
		set("deificAmuletOnlyNegatesDebuffs", true);
		// With only debuffs negated, one detail line is left out and the rest move up.
		assertEquals(List.of("Deific Amulet", "Wards off harmful effects.", "Keeps fire off you, and buys air with vis.",
				"Lengthens the moments in which you cannot be hurt."), tip(DEIFIC_AMULET, true, false));
		set("fateTomeCooldownMIN", 5);
		set("fateTomeCooldownMAX", 9);
		// With a max set, the line joins min and max with a dash.
		assertEquals("The tome then rests for 5–9 seconds.", tip(FATE_TOME, true, false).get(5));
		set("fateTomeCooldownMAX", 0);
		// A max of 0 drops the range line, leaving five lines.
		assertEquals("Carrying two of them tempts disaster.", tip(FATE_TOME, true, false).get(4));
		assertEquals(5, tip(FATE_TOME, true, false).size());
		ItemStack tome = stack(FATE_TOME);
		tome.m_41784_().m_128405_("fate_cooldown", 130);
		// 130 ticks stored on the stack show as 130 / 20 = 6.5 seconds.
		assertEquals("Cooldown: 6.5 s", g.tooltip(tome, true, false).get(5));
	}

	@Test void ctrlViewScalesCostsPerCastTickAndSecondOrListsFilters() {
		set("missileTomeVisMult", 2.5);
		// The missile tome lists its costs per second, and they follow missileTomeVisMult.
		assertEquals(List.of("Missile Tome", "Vis per second:", " Aer x 5", " Ignis x 5"), tip(MISSILE_TOME, false, true));
		assertEquals(List.of("Overthrower", "Vis per tick:", " Ignis x 0.5", " Perditio x 0.25"), tip(OVERTHROWER, false, true));
		// The telekinesis tome lists both a per-tick and a per-cast section.
		assertEquals(List.of("Telekinesis Tome", "Vis per tick:", " Aer x 0.3", " Ordo x 0.15", "Vis per cast:", " Aer x 0.8",
				" Ignis x 2", " Ordo x 0.5"), tip(TELEKINESIS_TOME, false, true));
		// The chaos tome shows its Perditio cost as a range.
		assertEquals(" Perditio x 0-10", tip(CHAOS_TOME, false, true).get(7));
		// A relic with no costs falls back to the Shift hint in the Ctrl view.
		assertEquals(List.of("Ghastly Skull", "Hold Shift for details"), tip(GHASTLY_SKULL, false, true));
		ItemStack stone = g.craft(stack(OBLIVION_STONE), stack(PARADOX));
		// Crafting the stone with another relic records that relic as a filter, which the Ctrl
		// view lists.
		assertEquals(List.of("Oblivion Stone", "Filters:", " - Paradox"), g.tooltip(stone, false, true));
		assertEquals("Mode: Destroy all (On)", g.tooltip(stone, false, false).get(3));
	}

	@Test void discordKeyIsOnVAndTomesSteerMovement() {
		KeyMapping key = KeyMapping.ALL.stream().filter(k -> k.name.equals("key.sollanex.discord")).findFirst().orElseThrow();
		assertEquals('V', key.key);
		g.give(WandItem.create(10000));
		g.wield(stack(TELEKINESIS_TOME));
		Input input = g.client.f_91074_.f_108618_;
		input.leftKey = input.forwardKey = 1;
		g.hold(1);
		// Holding with left and forward pressed sets both movement fields to 5.
		assertEquals(5, input.f_108567_);
		assertEquals(5, input.f_108566_);
		set("altTelekinesisAlgorithm", true);
		// With the other steering setting the cast still runs after 10 ticks and the first field
		// reads 1.
		g.tick(10);
		assertTrue(g.player.m_6117_());
		assertEquals(1, input.f_108567_);
		g.release();
		g.wield(stack(SOUL_TOME));
		g.hold(1);
		// A soul tome held after release leaves both fields at 0.
		assertEquals(0, input.f_108567_);
		assertEquals(0, input.f_108566_);
	}

	int drawn(String texture) {
		// Adds up the buffered entries of every render type whose texture path ends with the given
		// name.
		MultiBufferSource.BufferSource buffers = g.client.m_91269_().m_110104_();
		return buffers.drawn.entrySet().stream().filter(e -> e.getKey().texture.toString().endsWith(texture))
				.mapToInt(e -> e.getValue().size()).sum();
	}

	@Test void packetsMakeClientEffectsThatLoggingOutDrops() {
		ServerLevel level = g.level();
		Vec3 p = g.player.m_20182_();
		int id = g.player.m_19879_();
		ClientScanFeedback.NOTICES.clear();
		LegacyEffects.EFFECTS.clear();
		RelicsNetwork.lightning(level, p.m_82520_(2, 0, 0), p.m_82520_(2, 0, 8), 20, 1, 8, 0, .2F);
		RelicsNetwork.burst(level, p.m_82520_(0, 0, 3), 1);
		RelicsNetwork.portalTrace(level, p, p.m_82520_(10.7, 0, 0));
		RelicsNetwork.shinyStreams(level, p, id, 4);
		RelicsNetwork.obeliskDrain(level, p.m_82520_(6, 0, 0), id);
		RelicsNetwork.notice(g.player, "notification.sollanex.fate_ready");
		RelicsNetwork.stopVoidSound(level, p);
		List<Level.Particle> particles = g.client.f_91073_.particles;
		// These sends add 60 particles in all.
		assertEquals(55 + 5, particles.size());
		assertEquals(List.of("The Tome of Broken Fates is ready again."), ClientScanFeedback.NOTICES);
		assertEquals(RelicSounds.VOID.getId(), g.client.m_91106_().stops.get(0).sound());
		g.client.renderFrame(0);
		// One bolt gives 8 beam entries and one burst gives 4 node entries.
		assertEquals(8, drawn("beam.png"));
		assertEquals(4, drawn("nodes.png"));
		g.tick();
		// The sparkle particle and the dark wisp appear only after a tick.
		assertTrue(particles.stream().anyMatch(x -> x.kind() instanceof SparkleParticleData));
		assertEquals("dark_wisp", LegacyEffects.EFFECTS.get(0).kind());
		g.client.logout();
		// A client started after logout draws no beams or nodes, and its particle list is empty
		// after a tick, while one legacy effect remains.
		Minecraft.start(g.server, g.player).renderFrame(0);
		assertEquals(0, drawn("beam.png") + drawn("nodes.png"));
		particles = g.client.f_91073_.particles;
		g.tick();
		assertEquals(List.of(), particles);
		assertEquals(1, LegacyEffects.EFFECTS.size());
	}

	@Test void boltsAndBurstsKeepTheNewest128AndALevelChangeDropsThem() {
		ServerLevel level = g.level();
		Vec3 eye = g.player.m_146892_();
		for (int i = 0; i < 130; i++) {
			// Each pair sits 0.1 above the one before, so pair i is at i / 10.
			Vec3 at = eye.m_82520_(2, i / 10.0, 0);
			RelicsNetwork.lightning(level, at, at.m_82520_(0, 0, 8), 20, 1, 8, 0, .2F);
			RelicsNetwork.burst(level, at, 1);
		}
		g.client.renderFrame(0);
		var buffers = g.client.m_91269_().m_110104_().drawn.values().iterator();
		var bolts = buffers.next();
		var bursts = buffers.next();
		// 130 sent and 128 kept, so the two oldest are gone.
		assertEquals(128 * 8, bolts.size());
		assertEquals(128 * 4, bursts.size());
		// The oldest kept is the third: its bolt starts and its burst is centred 0.2 above the first.
		assertEquals(.2, (bolts.get(0).y() + bolts.get(1).y()) / 2, 1e-4);
		assertEquals(.2, (bursts.get(0).y() + bursts.get(2).y()) / 2, 1e-4);
		// Moving to another level and ticking empties both caches.
		g.player.m_8999_(g.server.m_129880_(Level.f_46429_), 0, 70, 0, 0, 0);
		g.tick();
		g.client.renderFrame(0);
		assertEquals(0, drawn("beam.png") + drawn("nodes.png"));
	}

	@Test void packetsCrossIntactAndReachOnlyTheirTargets() {
		ServerLevel level = g.level();
		Vec3 p = g.player.m_20182_();
		RelicsNetwork.arcLightning(level, p, p.m_82520_(1, 2, 3), .1F, .2F, .3F, 4);
		RelicsNetwork.lightning(level, p, p.m_82520_(0, 5, 0), 7, .5F, 3, 1, .1F);
		RelicsNetwork.notice(g.player, "message.sollanex.banish_failed");
		RelicsNetwork.CHANNEL.sendToServer(new RelicsNetwork.Action(200));
		for (SimpleChannel.Sent sent : SimpleChannel.LOG) {
			// Each message decodes equal to what was sent, with no bytes left over.
			assertEquals(sent.message(), sent.received());
			assertEquals(0, sent.leftover());
		}
		SimpleChannel.LOG.clear();
		RelicsNetwork.CHANNEL.sendToServer(new RelicsNetwork.Notice("x"));
		RelicsNetwork.burst(g.server.m_129880_(Level.f_46429_), p, 1);
		RelicsNetwork.burst(level, p.m_82520_(0, 0, 127.9), 1);
		RelicsNetwork.burst(level, p.m_82520_(0, 0, 128.1), 1);
		RelicsNetwork.notice(g.join("Other"), "message.sollanex.banish_failed");
		// Of the five sends, only the burst 127.9 away arrives. The Notice sent to the server, the
		// burst in another level, the burst 128.1 away and the notice for another player do not.
		assertEquals(List.of(false, false, true, false, false), SimpleChannel.LOG.stream().map(e -> e.received() != null).toList());
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		// A leading byte of 20, then six doubles, four floats and an int; the kind is read from
		// the leading byte.
		buf.writeByte(20);
		for (int i = 0; i < 6; i++) buf.writeDouble(i);
		for (int i = 0; i < 4; i++) buf.writeFloat(i);
		buf.writeInt(0);
		assertEquals(RelicsNetwork.FxKind.APOTHEOSIS_BURST, RelicsNetwork.Fx.decode(buf).kind());
	}

	@Test void aCastSpellIsDrawnByTheProjectileRenderer() {
		g.give(WandItem.create(10000));
		g.wield(stack(CRIMSON_SPELL));
		g.use();
		g.client.renderFrame(0);
		// The spell spawned by use draws 4 entries with particles.png.
		assertEquals(4, drawn("particles.png"));
	}

	@Test void eachProjectileKindDrawsAsCoded() {
		Vec3 at = g.player.m_146892_().m_82520_(0, 0, 3);
		// Indexed by kind ordinal. Each entry is the first render type's name without
		// "thaumcraft:" plus its entry count, or empty when nothing is drawn.
		String[] expected = { "primal_sprite 28", "primal_sprite 4", "runes 8", "primal_sprite 28", "entity_translucent 4", "",
				"runes 4", "" };
		for (RelicProjectile.Kind kind : RelicProjectile.Kind.values()) {
			RelicProjectile spell = g.spawn(RelicProjectiles.SPELL.get(), at);
			spell.kind(kind);
			g.client.renderFrame(0);
			assertEquals(expected[kind.ordinal()], g.client.m_91269_().m_110104_().drawn.entrySet().stream()
					.map(e -> e.getKey().name.replace("thaumcraft:", "") + " " + e.getValue().size()).findFirst().orElse(""));
			// Removing each spell keeps it out of the next kind's frame.
			spell.m_146870_();
		}
		// A Babylon blade charging (tick 5) shows its rune circle; with a model it draws the model instead of a quad.
		RelicProjectile blade = g.spawn(RelicProjectiles.SPELL.get(), at);
		blade.kind(RelicProjectile.Kind.BABYLON);
		blade.variant(1);
		// Tick 5 falls in the charging part; tick 20 below is past it.
		blade.f_19797_ = 5;
		g.client.renderFrame(0);
		assertEquals(4, drawn("gate_weapon_1.png"));
		assertEquals(4, drawn("babylon.png"));
		BakedModel[] models = MiscellaneousModels.INSTANCE.kingKeyWeaponModels;
		models[1] = new BakedModel() {};
		blade.f_19797_ = 20;
		try {
			g.client.renderFrame(0);
			// With a model set for variant 1 the renderer draws that model and no quads.
			assertSame(models[1], g.client.m_91289_().m_110937_().rendered.get(0).model());
			assertEquals(0, drawn("gate_weapon_1.png") + drawn("babylon.png"));
		} finally {
			// Resetting the shared static array keeps the test model out of other tests.
			models[1] = null;
		}
	}
}
