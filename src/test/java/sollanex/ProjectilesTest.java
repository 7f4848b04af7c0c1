/*
 * Tests the projectile relics by starting a game, giving the player a wand and a relic, and firing
 * through use, hold and release or by spawning projectiles directly with spell(). Each test then
 * ticks the world and reads what resulted: health lost by zombies set to 100 health, the damage
 * type that hurt them, their effects, the packets recorded in SimpleChannel.LOG, level events and
 * explosions, and the projectile's own motion, rotation and saved tag. play() replaces g with a
 * new Game each time it is called, so one test can run several relics one after another.
 */
package sollanex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.simple.SimpleChannel;
import sollanex.RelicProjectile.Kind;
import sollanex.RelicsNetwork.*;
import tc4revival.content.WandItem;

/** J7-J9 (projectile relics) and the projectile rules they rest on. */
class ProjectilesTest {
	Game g;

	/**
	 * Clears the packet log so that received() sees only what this round sends. It then centres
	 * the player on block 0,0 and gives a wand holding vis before wielding the relic.
	 */
	void play(Relic relic, int vis) {
		g = Game.start();
		SimpleChannel.LOG.clear();
		g.player.m_6034_(.5, 0, .5);
		g.give(WandItem.create(vis));
		g.wield(new ItemStack(SollaNex.item(relic)));
	}

	/**
	 * Both the maximum and the current health are set to 100, so lost() is exactly the total
	 * damage taken. Zombie health changes with difficulty and attributes and would otherwise blur
	 * that figure.
	 */
	Zombie mob(double x, double y, double z) {
		Zombie mob = g.spawn(EntityType.f_20501_, g.player.m_20182_().m_82520_(x, y, z));
		mob.m_21051_(Attributes.f_22276_).m_22100_(100);
		mob.m_21153_(100);
		return mob;
	}

	/**
	 * Builds a projectile straight into the level, owned by the player, with a chosen kind,
	 * position and motion. This skips casting, cooldowns and vis costs, so it tests projectile
	 * behaviour alone.
	 */
	RelicProjectile spell(Kind kind, Vec3 at, Vec3 motion) {
		RelicProjectile spell = new RelicProjectile(RelicProjectiles.SPELL.get(), g.level());
		spell.m_5602_(g.player);
		spell.kind(kind);
		spell.m_146884_(at);
		spell.m_20256_(motion);
		g.level().m_7967_(spell);
		return spell;
	}

	/**
	 * For example, a mob left at 92 health reports 8.
	 */
	static float lost(LivingEntity e) {
		return 100 - e.m_21223_();
	}

	/**
	 * True when the damage source returned by m_21225_ has the damage type registered under this
	 * mod's id for the given name.
	 */
	static boolean hurtBy(LivingEntity e, String type) {
		return e.m_21225_().m_276093_(ResourceKey.m_135785_(Registries.f_268580_, SollaNex.id(type)));
	}

	/**
	 * Keeps only the packets of one message class, in the order they were sent.
	 */
	static <T> List<T> received(Class<T> type) {
		return SimpleChannel.LOG.stream().map(SimpleChannel.Sent::received).filter(type::isInstance).map(type::cast).toList();
	}

	List<RelicProjectile> spells() {
		return g.level().entities().stream().filter(RelicProjectile.class::isInstance).map(RelicProjectile.class::cast).toList();
	}

	/**
	 * Gives up after 100 ticks. The assertion then fails, so a condition that never comes true
	 * cannot hang the test.
	 */
	void tickUntil(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) g.tick();
		assertTrue(done.getAsBoolean());
	}

	@Test
	void crimsonEldritchThunderpealFireAndStrike() {
		play(Relic.CRIMSON_SPELL, 100000);
		Zombie a = mob(0, 0, 10);
		g.look(a.m_146892_());
		assertEquals(InteractionResult.SUCCESS, g.use().m_19089_());
		// A second use in the same tick is refused while the cooldown runs, which is why
		// g.tick(30) comes before the next cast.
		assertEquals(InteractionResult.FAIL, g.use().m_19089_()); // cooldown 30
		// The mob is moved 3 blocks sideways after the cast, so damage can only land if the
		// projectile follows it.
		a.m_6034_(a.m_20185_() + 3, a.m_20186_(), a.m_20189_()); // it homes
		tickUntil(() -> lost(a) > 0);
		assertTrue(lost(a) >= 4 && lost(a) <= 8 && hurtBy(a, "magic"), "" + lost(a));
		g.tick(30);
		g.use();
		RelicProjectile spell = spells().get(0);
		g.look(g.player.m_146892_().m_82520_(-5, 1, 0));
		// Striking the crimson projectile sets its motion to the player's new look vector scaled
		// by 0.9.
		g.attack(spell);
		assertTrue(spell.m_20184_().m_82546_(g.player.m_20154_().m_82490_(0.9)).m_82553_() < 1e-9);

		// The same cast runs in the overworld and in OUTER_LANDS. There the damage doubles from 12
		// to 24 and every effect is stronger or longer.
		for (ResourceKey<net.minecraft.world.level.Level> where : List.of(net.minecraft.world.level.Level.f_46428_, MinecraftServer.OUTER_LANDS)) {
			play(Relic.ELDRITCH_SPELL, 100000);
			Relics.teleport(g.player, g.server.m_129880_(where), new Vec3(0.5, 0, 0.5), false);
			Zombie e = mob(0, 0, 6);
			g.look(e.m_146892_());
			g.use();
			tickUntil(() -> lost(e) > 0);
			boolean outer = where == MinecraftServer.OUTER_LANDS;
			assertEquals(outer ? 24 : 12, lost(e));
			assertTrue(hurtBy(e, "dark_matter"));
			int[] expected = outer ? new int[] { 320, 2, 400, 2, 250, 3 } : new int[] { 160, 1, 100, 1, 200, 0 };
			List<MobEffect> kinds = List.of(MobEffects.f_19613_, MobEffects.f_19597_, MobEffects.f_19615_);
			for (MobEffectInstance effect : e.m_21220_()) {
				// expected holds duration and amplifier pairs in the order of kinds. For example,
				// f_19597_ sits at index 1, so it reads expected[2] and expected[3]: 100 and 1 in
				// the overworld. An effect not in kinds gives index -2 and throws.
				int i = 2 * kinds.indexOf(effect.m_19544_());
				assertEquals(List.of(expected[i], expected[i + 1]), List.of(effect.m_19557_(), effect.m_19564_()));
			}
			// The loop checks only the effects that are present, so this count is what proves all
			// three were applied and no others.
			assertEquals(3, e.m_21220_().size());
		}

		play(Relic.THUNDERPEAL, 100000);
		Zombie direct = mob(0, 0, 8), bolt = mob(5, 0, 8);
		List<Zombie> chained = new ArrayList<>();
		// Places the five mobs on a grid two columns wide: i = 0..4 gives (8,7), (9,7), (8,8),
		// (9,8) and (8,9), all near the struck mob but 3 to 5 blocks from the bolt mob at (5,8).
		for (int i = 0; i < 5; i++) chained.add(mob(8 + i % 2, 0, 7 + i / 2));
		g.look(direct.m_146892_());
		g.use();
		tickUntil(() -> lost(direct) > 0);
		assertEquals(10, lost(direct));
		assertEquals(6, lost(bolt));
		// After sorting, two chained mobs are untouched and three lose 3 each.
		assertEquals(List.of(0f, 0f, 3f, 3f, 3f), chained.stream().map(ProjectilesTest::lost).sorted().toList());
		assertTrue(hurtBy(bolt, "lightning"));
		// The widths show one 0.075 bolt followed by three 0.04 bolts.
		assertEquals(List.of(0.075f, 0.04f, 0.04f, 0.04f), received(Lightning.class).stream().map(Lightning::width).toList());
	}

	@Test
	void heldTomesFireEverySecondTickWhileVisLasts() {
		// Holding for 9 ticks leaves three missiles, each locked on m, because the vis runs out
		// after three casts.
		play(Relic.MISSILE_TOME, 60); // three casts of 20 aer and 20 ignis
		Zombie m = mob(6, 0, 6);
		g.hold(9);
		assertFalse(g.player.m_6117_());
		assertEquals(3, spells().size());
		assertTrue(spells().stream().allMatch(s -> s.kind() == Kind.MISSILE && s.lockedTargetId() == m.m_19879_()));
		tickUntil(() -> spells().isEmpty());
		assertTrue(lost(m) >= 2 && lost(m) <= 18, "" + lost(m));

		play(Relic.LUNAR_FLARES, 100000);
		BlockPos lock = g.player.m_20183_().m_7918_(0, -1, 6);
		g.level().setBlock(lock, Blocks.f_50069_);
		Zombie l = mob(1, 0, 6);
		// Aims at the centre of the top face of the stone block placed 6 blocks ahead and one
		// block down.
		g.look(Vec3.m_82512_(lock).m_82520_(0, .5, 0));
		g.hold(3);
		g.release();
		assertEquals(Kind.LUNAR, spells().get(0).kind());
		tickUntil(() -> spells().isEmpty());
		assertEquals(2001, g.level().levelEvents.get(0).type());
		assertEquals(lock, g.level().levelEvents.get(0).pos());
		assertTrue(lost(l) >= 12 && l.m_20184_().f_82479_ > 0.5, "" + lost(l));
		// The effect packet's first point is the block centre raised 1.25, that is 0.25 above its
		// top face.
		assertEquals(new Vec3(lock.m_123341_() + .5, lock.m_123342_() + 1.25, lock.m_123343_() + .5), received(Fx.class).get(0).a());

		play(Relic.APOTHEOSIS, 100000);
		Zombie b = mob(0, 0, 12);
		// Puts a block just behind the target at z 13, where the shot would end if it missed, and
		// checks that the hit does 8 damage.
		g.level().setBlock(g.player.m_20183_().m_7918_(0, 1, 13), Blocks.f_50069_);
		g.look(b.m_146892_());
		g.hold(3);
		g.release();
		tickUntil(() -> lost(b) > 0);
		assertEquals(8, lost(b));

		play(Relic.CHAOS_TOME, 100000);
		Zombie c = mob(3, 0, 0);
		g.hold(3);
		g.release();
		ItemStack wand = tc4revival.content.WandManager.wand(g.player);
		var primals = tc4revival.aspect.TCAspects.catalog().primals();
		// Each primal may drop by at most 100 from the starting vis, while the total bound checks
		// that some vis was actually charged.
		primals.forEach(p -> assertTrue(WandItem.vis(wand, p) >= 99900));
		assertTrue(primals.stream().mapToInt(p -> WandItem.vis(wand, p)).sum() < 600000);
		g.hold(40);
		tickUntil(() -> !g.level().explosions.isEmpty() && lost(c) > 0);
		// Every explosion must have a power between 1 and 7.
		assertTrue(g.level().explosions.stream().allMatch(x -> x.power() >= 1 && x.power() <= 7));
	}

	@Test
	void soulTomeStrikesNearbyAndReapsSouls() {
		play(Relic.SOUL_TOME, 100000);
		Zombie near = mob(0, 0, 2), far = mob(0, 0, 8);
		// Health and food both start at 10, so the later check that both are above 10 shows
		// something was gained back.
		g.player.m_21153_(10);
		g.player.m_36324_().m_38705_(10);
		g.use();
		// For 21 ticks nothing strikes. On the next tick the motion given to the player is
		// cleared, and the near mob is hit and thrown more than 2 along z and more than 0.5 up.
		g.tick(21);
		assertEquals(0, lost(near));
		g.player.m_20334_(1, 0, 1);
		g.tick();
		assertEquals(new Vec3(0, 0, 0), g.player.m_20184_());
		assertTrue(lost(near) >= 20 && lost(near) <= 100 && hurtBy(near, "lightning"));
		assertTrue(near.m_20184_().f_82481_ > 2 && near.m_20184_().f_82480_ > 0.5);
		g.tick(40);
		// The far mob's loss is a multiple of 5, so it is hurt only by whole 5-point soul hits.
		assertEquals(0, lost(far) % 5);
		assertTrue(lost(far) >= 5 && hurtBy(far, "soul"));
		assertTrue(g.player.m_21223_() > 10 && g.player.m_36324_().m_38702_() > 10);
		assertFalse(received(Fx.class).stream().noneMatch(f -> f.kind() == FxKind.SOUL_ARRIVE));
	}

	@Test
	void lifetimesEndAndAMissingOwnerRemoves() {
		play(Relic.MISSILE_TOME, 1);
		mob(0, 0, 25);
		Vec3 at = new Vec3(10, 0, 0), slow = new Vec3(0, 0, .1);
		List<RelicProjectile> last = new ArrayList<>();
		// Each kind gets two projectiles: one at one tick below the listed age, which survives the
		// next tick, and one exactly at it, which is gone after that tick. The order Map.of
		// iterates in does not matter.
		Map.of(Kind.MISSILE, 240, Kind.CRIMSON, 1000, Kind.ELDRITCH, 200, Kind.CHAOS, 5000, Kind.BABYLON, 215,
				Kind.LUNAR, 1000, Kind.THUNDER, 500, Kind.SOUL, 1000).forEach((kind, age) -> {
			last.add(spell(kind, at, slow));
			last.get(last.size() - 1).f_19797_ = age - 1;
			spell(kind, at, slow).f_19797_ = age;
		});
		// A crimson projectile with its owner cleared must also be gone after one tick.
		spell(Kind.CRIMSON, at, slow).m_5602_(null);
		g.tick();
		assertEquals(new HashSet<>(last), new HashSet<>(spells()));
		// Moving the owner to another dimension makes m_146911_ true for every survivor on the
		// next tick.
		Relics.teleport(g.player, g.server.m_129880_(net.minecraft.world.level.Level.f_46429_), at, false);
		g.tick();
		assertTrue(last.stream().allMatch(RelicProjectile::m_146911_));
	}

	@Test
	void missileKeepsItsLockFlaresSnapToTheirBlockBladesHoverThenAim() {
		play(Relic.MISSILE_TOME, 1);
		Zombie locked = mob(0, 0, 12), inPath = mob(0, 0, 6);
		RelicProjectile missile = spell(Kind.MISSILE, new Vec3(.5, 1, 1.5), new Vec3(0, 0, .5));
		missile.f_19797_ = 40;
		// Starting at tick 40 with a lock on the mob 12 blocks away, the missile flies through the
		// line of the mob at 6 without hurting it.
		missile.aimAt(locked);
		tickUntil(missile::m_146911_);
		assertTrue(lost(locked) >= 2 && lost(inPath) == 0);
		// Once the locked mob is removed, a new missile aimed at it takes the remaining mob as its
		// lock within one tick.
		locked.m_146870_();
		RelicProjectile next = spell(Kind.MISSILE, new Vec3(.5, 1, 1.5), Vec3.f_82478_);
		next.aimAt(locked);
		g.tick();
		assertEquals(inPath.m_19879_(), next.lockedTargetId());
		next.m_146870_();

		BlockPos lock = new BlockPos(-5, -2, -5);
		g.level().setBlock(lock, Blocks.f_50069_);
		g.level().setBlock(lock.m_6630_(5), Blocks.f_50069_);
		// Starts 8.5 above the locked block with 0.3 and 0.2 offsets, falling 4 per tick, so its
		// first tick crosses the block at lock + 5.
		RelicProjectile flare = spell(Kind.LUNAR, Vec3.m_82512_(lock).m_82520_(.3, 8.5, .2), new Vec3(0, -4, 0));
		flare.lock = lock;
		g.tick();
		assertFalse(flare.m_146911_()); // through the block at lock + 5
		g.tick();
		// The flare lands on the centre of the locked block's top face: (-5,-2,-5) gives -4.5, -2
		// + 1 and -4.5. The starting offsets are dropped.
		assertEquals(new Vec3(-4.5, -1, -4.5), flare.m_20182_());
		assertTrue(flare.m_146911_());

		g.look(g.player.m_146892_().m_82520_(0, 0, 10));
		Vec3 at = g.player.m_146892_().m_82520_(4, 4, 0);
		RelicProjectile blade = spell(Kind.BABYLON, at, new Vec3(0, 0, 1));
		g.tick(15);
		// The blade stays still for 15 ticks whatever motion it was given.
		assertEquals(at, blade.m_20182_());
		g.tick();
		// On tick 16 it aims at the point 64 along the player's look, which is +z. From 4 right
		// and 4 up of the eye that point lies at (-4,-4,64), normalised and scaled to speed 3. Its
		// yaw of 176.42 is 180 plus atan2(-4, 64) in degrees, and its pitch of 3.57 is atan(4 /
		// √4112).
		assertEquals(new Vec3(-4, -4, 64).m_82541_().m_82490_(3), blade.m_20184_());
		assertEquals(176.42, blade.rotation(), .01);
		assertEquals(3.57, blade.pitch(), .01);
	}

	@Test
	void chaosStopsAtWaterNotLeavesAndMayLeaveTaintOrANode() {
		play(Relic.CHAOS_TOME, 1);
		g.level().setBlock(new BlockPos(102, 0, 0), Blocks.f_50050_);
		g.level().setBlock(new BlockPos(104, 0, 0), Blocks.f_49990_);
		g.level().setBlock(new BlockPos(104, 0, 40), Blocks.f_49990_);
		spell(Kind.CHAOS, new Vec3(100.3, .5, .5), new Vec3(.5, 0, 0));
		RelicProjectile thunder = spell(Kind.THUNDER, new Vec3(100.5, .5, 40.5), new Vec3(.5, .2, 0));
		g.tick(9);
		// The f_50050_ block at x 102 does not stop the chaos projectile, but the f_49990_ block
		// at x 104 does, so the first explosion is centred at x 104.
		assertEquals(104, g.level().explosions.get(0).x(), 1e-9);
		// The thunder projectile goes through the same f_49990_ block at z 40 and keeps flying.
		assertTrue(thunder.m_20185_() >= 105 && !thunder.m_146911_());

		BlockPos water = new BlockPos(200, 0, 0);
		for (BlockPos p : BlockPos.m_121940_(water.m_7918_(-6, -1, -6), water.m_7918_(1, -1, 1))) g.level().setBlock(p, Blocks.f_50069_);
		tc4revival.content.AuraNodeGeneration.NODES.clear();
		// Nodes are cleared only once, before the false pass. Running false first means any nodes
		// found in the true pass came from that pass. In the reverse order, the false check would
		// see nodes left over from the true pass.
		for (boolean griefing : new boolean[] { false, true }) {
			g.level().m_46469_().set(net.minecraft.world.level.GameRules.f_46132_, griefing);
			for (int seed = 0; seed < 100; seed++) {
				// The f_49990_ block is set again for every seed, because each explosion can
				// change it.
				g.level().setBlock(water, Blocks.f_49990_);
				spell(Kind.CHAOS, Vec3.m_82512_(water), Vec3.f_82478_).m_217043_().m_188584_(seed);
				g.tick();
			}
			long taint = 0;
			for (BlockPos p : BlockPos.m_121940_(water.m_7918_(-6, 0, -6), water.m_7918_(1, 1, 1)))
				if (g.level().m_8055_(p).m_60734_() == tc4revival.content.ThaumcraftStandIn.TAINT_FIBRE) taint++;
			// Taint fibre and new nodes must both appear when gamerule f_46132_ is true, and
			// neither when it is false, across 100 seeds each.
			assertEquals(List.of(griefing, griefing), List.of(taint > 0, !tc4revival.content.AuraNodeGeneration.NODES.isEmpty()));
		}
	}

	@Test
	void otherKindsAndNonAttackHitsDoNotTurnAndSavesKeepTheState() {
		play(Relic.THUNDERPEAL, 1);
		Zombie z = mob(0, 0, 30);
		g.look(g.player.m_146892_().m_82520_(5, 0, 0));
		Vec3 at = new Vec3(.5, 1, 3), ahead = new Vec3(0, 0, 1);
		RelicProjectile eldritch = spell(Kind.ELDRITCH, at, ahead);
		// Striking an eldritch projectile, or hurting a crimson one with the player's m_269425_
		// source, leaves its motion unchanged.
		g.attack(eldritch);
		assertEquals(ahead, eldritch.m_20184_());
		RelicProjectile crimson = spell(Kind.CRIMSON, at, ahead);
		assertFalse(crimson.m_6469_(g.player.m_269291_().m_269425_(), 1));
		assertEquals(ahead, crimson.m_20184_());

		RelicProjectile saved = spell(Kind.LUNAR, at, ahead);
		saved.variant(7);
		saved.rotation(12.5f);
		saved.pitch(-30);
		saved.seeker(true);
		saved.f_19797_ = 77;
		saved.aimAt(z);
		saved.lock = new BlockPos(1, 2, 3);
		// Round-trips every saved field through a tag. The target is stored under "target" as the
		// mob's UUID, and saving the loaded copy must give an equal tag.
		var tag = saved.m_20240_(new net.minecraft.nbt.CompoundTag());
		RelicProjectile loaded = new RelicProjectile(RelicProjectiles.SPELL.get(), g.level());
		loaded.m_20258_(tag);
		assertEquals(List.of(Kind.LUNAR, 7, 12.5f, -30f, true, 77, saved.lock, z.m_20148_()), List.of(loaded.kind(),
				loaded.variant(), loaded.rotation(), loaded.pitch(), loaded.seeker(), loaded.f_19797_, loaded.lock, tag.m_128342_("target")));
		assertEquals(tag, loaded.m_20240_(new net.minecraft.nbt.CompoundTag()));
	}
}
