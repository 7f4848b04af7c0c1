/*
 * Tests the worn and held relics by starting a game with the player at (0.5, 64, 0.5) and then
 * wearing, wielding or carrying a relic. Each test ticks the game or hurts the player or others,
 * then checks health, effects, attributes, wand vis, item values and notices. steer() fixes the
 * outcome of random rolls by seeding an entity's random with a searched-for seed. The KeepSettings
 * extension loads RelicsConfig before each test and puts the values back afterwards, so the tests
 * that change properties do not affect one another.
 */
package sollanex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.Predicate;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.extension.ExtendWith;

import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.client.ClientScanFeedback;
import tc4revival.content.WandItem;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import vazkii.botania.common.BotaniaStandIn;
import vazkii.botania.common.item.ManaTabletItem;

/** J14-J20: Paradox, Terror Crown and the worn relics, as the game ticks and hurts the player. */
@ExtendWith(KeepSettings.class)
class WornTest {
	Game g;
	ServerPlayer p;

	@BeforeEach
	void start() {
		g = Game.start();
		p = g.player;
		p.m_6021_(0.5, 64, 0.5);
		// Notices from earlier tests are cleared so that the exact list checked in j18 holds only
		// this test's notice.
		ClientScanFeedback.NOTICES.clear();
	}

	static ItemStack relic(Relic r) {
		return new ItemStack(SollaNex.item(r));
	}

	ICuriosItemHandler curios() {
		return CuriosApi.getCuriosInventory(p).resolve().get();
	}

	ItemStack wear(String slot, Relic r) {
		ItemStack s = relic(r);
		assertTrue(g.wear(slot, s));
		return s;
	}

	/** Seeds the entity's random with the first seed whose next rolls pass. */
	static void steer(Entity e, Predicate<RandomSource> rolls) {
		// The predicate may draw several rolls from the same source. For example, r.m_188500_() >
		// 0.025 && r.m_188500_() <= 0.000208 tests the first roll and then a second, different
		// one. The search has no upper bound, so a predicate no seed satisfies never returns.
		for (long s = 0;; s++) if (rolls.test(RandomSource.m_216335_(s))) { e.m_217043_().m_188584_(s); return; }
	}

	Mob zombie(double x, double z) {
		return g.spawn(EntityType.f_20501_, p.m_20182_().m_82520_(x, 0, z));
	}

	DamageSource by(LivingEntity e) { return g.level().m_269111_().m_269333_(e); }
	DamageSource generic() { return g.level().m_269111_().m_269264_(); }

	ItemStack wand(int vis) {
		// The wand is created with 5000 and then every primal is overwritten with vis, so vis(w,
		// i) starts at vis for each i.
		ItemStack w = g.give(WandItem.create(5000));
		for (Aspect a : TCAspects.catalog().primals()) WandItem.setVis(w, a, vis);
		return w;
	}

	/**
	 * Reads the primal at this position in the catalog's primal list.
	 */
	int vis(ItemStack wand, int primal) { return WandItem.vis(wand, TCAspects.catalog().primals().get(primal)); }

	static int duration(LivingEntity e, MobEffect effect) {
		// Throws if the entity does not have the effect.
		return e.m_21220_().stream().filter(i -> i.m_19544_() == effect).findFirst().orElseThrow().m_19557_();
	}

	void floor() {
		// Lays stone at y 63 across ±40 blocks, so the player at 64 stands on it and teleports or
		// wanderings have ground to land on.
		for (int x = -40; x <= 40; x++) for (int z = -40; z <= 40; z++) g.level().setBlock(new BlockPos(x, 63, z), Blocks.f_50069_);
	}

	@Test
	void j14ParadoxSplitsTheCapAndRepairsItself() {
		Mob z = zombie(0, 2);
		g.wield(relic(Relic.PARADOX));
		p.m_217043_().m_188584_(7);
		// Reproduces the player's first float roll with the same seed 7. The attack leaves the
		// zombie at 20 - share and the player at share; if share were 6, the zombie would have 14
		// and the player 6.
		float share = RandomSource.m_216335_(7).m_188501_() * 20;
		g.attack(z);
		assertEquals(20 - share, z.m_21223_(), 1e-4);
		assertEquals(share, p.m_21223_(), 1e-4);
		// Another player with PvP off: no split at all, and no normal hit either.
		ServerPlayer b = g.join("B");
		g.server.setPvpAllowed(false);
		// f_19802_ is reset to 0 before hits throughout these tests, so that a hit right after
		// another still lands.
		p.f_19802_ = 0;
		g.attack(b);
		assertEquals(20, b.m_21223_());
		assertEquals(share, p.m_21223_(), 1e-4);
		ItemStack carried = g.give(relic(Relic.PARADOX));
		carried.m_41721_(5);
		// A carried Paradox set to 5 with m_41721_ reads 3 after 40 ticks.
		g.tick(40);
		assertEquals(3, carried.m_41773_());
	}

	@Test
	void j15TerrorCrownTurnsMobsCursesTheTargetAndRepairsWithMana() {
		Mob a = zombie(5, 0), b = zombie(-5, 0);
		Mob pig = g.spawn(EntityType.f_20510_, p.m_20182_().m_82520_(0, 0, 6));
		g.look(pig.m_20191_().m_82399_());
		ItemStack crown = relic(Relic.TERROR_CROWN);
		crown.m_41721_(3);
		crown.m_41784_().m_128365_("Enchantments", new ListTag());
		p.m_8061_(EquipmentSlot.HEAD, crown);
		ItemStack tablet = g.give(new ItemStack(BotaniaStandIn.MANA_TABLET));
		((ManaTabletItem) tablet.m_41720_()).addMana(tablet, 1000);
		// One tick makes the two zombies target each other and spends 200 mana to lower the crown
		// from 3 to 2. It also removes the Enchantments tag and puts 5 effects on the looked-at
		// pig.
		g.tick();
		assertTrue(a.m_5448_() == b || b.m_5448_() == a);
		assertEquals(2, crown.m_41773_());
		assertEquals(800, ((ManaTabletItem) tablet.m_41720_()).getMana(tablet));
		assertFalse(crown.m_41783_().m_128441_("Enchantments"));
		assertEquals(5, pig.m_21220_().size());
		g.tick(9);
		// The 40-tick wither runs out instead of being refreshed; the others are renewed each tick.
		assertEquals(30, duration(pig, MobEffects.f_19615_));
		assertTrue(duration(pig, MobEffects.f_19610_) >= 99);
	}

	@Test
	void terrorCrownNeedsTwoHostilesAndFullMana() {
		// Only one zombie is present, because the pig does not count, and the tablet holds 199,
		// one less than the 200 spent above. Over three ticks nothing changes.
		Mob a = zombie(5, 0);
		g.spawn(EntityType.f_20510_, p.m_20182_().m_82520_(-5, 0, 0));
		ItemStack crown = relic(Relic.TERROR_CROWN);
		crown.m_41721_(3);
		p.m_8061_(EquipmentSlot.HEAD, crown);
		ItemStack tablet = g.give(new ItemStack(BotaniaStandIn.MANA_TABLET));
		((ManaTabletItem) tablet.m_41720_()).addMana(tablet, 199);
		g.tick(3);
		assertNull(a.m_5448_());
		assertEquals(3, crown.m_41773_());
		assertEquals(199, ((ManaTabletItem) tablet.m_41720_()).getMana(tablet));
	}

	@Test
	void j16MiningCharmsBoostSpeedAndReachUntilTakenOff() {
		wear("charm", Relic.MINING_CHARM);
		wear("belt", Relic.ADVANCED_MINING_CHARM);
		BlockPos pos = new BlockPos(0, 63, 2);
		// With both charms on, mining returns 5 where the bare call returns 2.
		assertEquals(5f, g.mine(pos, 2f));
		g.tick();
		AttributeInstance reach = p.m_21051_(ForgeMod.BLOCK_REACH.get());
		double base = reach.m_22115_();
		assertEquals(base + 3, reach.m_22135_());
		curios().unequip("charm", 0);
		curios().unequip("belt", 0);
		g.tick();
		assertEquals(base, reach.m_22135_());
		// Removing the charms must remove the reach modifier rather than leave one at zero.
		assertTrue(reach.m_22127_().isEmpty());
		assertEquals(2f, g.mine(pos, 2f));
	}

	@Test
	void reachModifierStaysPutUntilItsValueChanges() {
		wear("charm", Relic.MINING_CHARM);
		g.tick();
		AttributeInstance reach = p.m_21051_(ForgeMod.BLOCK_REACH.get());
		var first = reach.m_22127_();
		g.tick(5);
		assertEquals(first, reach.m_22127_());
		// The same modifier instance stays on the attribute across ticks. Only a changed config
		// value swaps it, and afterwards exactly one modifier remains.
		assertSame(first.iterator().next(), reach.m_22127_().iterator().next());
		RelicsConfig.values.setProperty("miningCharmReach", "4");
		g.tick();
		assertEquals(1, reach.m_22127_().size());
		assertEquals(reach.m_22115_() + 4, reach.m_22135_());
	}

	@Test
	void j17AncientAegisHealsReducesAndShieldsOthers() {
		wear("body", Relic.ANCIENT_AEGIS);
		p.m_21153_(10);
		g.tick(20);
		// Healing reaches 11 from 10 within 20 ticks, and attribute f_22278_ reads 1 while the
		// aegis is worn.
		assertEquals(11, p.m_21223_());
		assertEquals(1, p.m_21051_(Attributes.f_22278_).m_22135_());
		p.m_6469_(by(zombie(0, 2)), 5);
		// A 5-point hit from a zombie takes only 2.5.
		assertEquals(7.5f, p.m_21223_(), 1e-4);
		ServerPlayer b = g.join("B");
		b.m_6021_(0.5, 64, 3.5);
		p.f_19802_ = 0;
		b.m_6469_(generic(), 10);
		// B, 3 blocks away, takes 6 of its 10. The wearer takes 70% of the 4 diverted: 7.5 - 2.8 =
		// 4.7.
		assertEquals(14, b.m_21223_(), 1e-4);
		assertEquals(7.5f - 4 * 0.7f, p.m_21223_(), 1e-4);
		// Out of range (over 32 blocks), nothing is shared.
		b.m_6021_(40.5, 64, 0.5);
		b.f_19802_ = p.f_19802_ = 0;
		b.m_6469_(generic(), 4);
		assertEquals(10, b.m_21223_(), 1e-4);
		// At 40 blocks away B takes the full 4 and the wearer stays at 4.7.
		assertEquals(4.7f, p.m_21223_(), 1e-4);
		curios().unequip("body", 0);
		g.tick();
		assertEquals(0, p.m_21051_(Attributes.f_22278_).m_22135_());
	}

	@Test
	void j18DarkSunRingQuenchesHealsDeflectsBlocksAndAmplifies() {
		wear("ring", Relic.DARK_SUN_RING);
		p.m_20254_(5);
		g.tick();
		assertFalse(p.m_6060_());
		p.m_21153_(10);
		p.f_19802_ = 0;
		// A 4-point fire hit is cancelled and heals 10 to 14 instead.
		assertFalse(p.m_6469_(g.level().m_269111_().m_269233_(), 4));
		assertEquals(14, p.m_21223_());
		// The heal limit: a second fire hit while invulnerable is cancelled without healing.
		p.m_6469_(g.level().m_269111_().m_269233_(), 4);
		assertEquals(14, p.m_21223_());
		p.f_19802_ = 0;
		// A hit of 150 is cancelled entirely, and the notice arrives on the next tick.
		p.m_6469_(generic(), 150);
		assertEquals(14, p.m_21223_());
		g.tick();
		assertEquals(java.util.List.of("The Ring of the Dark Sun stopped an overwhelming blow!"), ClientScanFeedback.NOTICES);
		p.f_19802_ = 0;
		steer(p, r -> r.m_188500_() <= 0.25);
		p.m_6469_(generic(), 4);
		// With the roll at 0.25 or below, the 4-point hit takes more than 4 but less than 8 from
		// 14.
		assertTrue(p.m_21223_() < 10 && p.m_21223_() > 6, "" + p.m_21223_());
		Mob z = zombie(0, 2);
		p.m_21153_(20);
		p.f_19802_ = 0;
		steer(p, r -> r.m_188500_() <= 0.15);
		// With the roll at 0.15 or below, a zombie's 5-point hit is cancelled and the zombie loses
		// 5 instead, going from 20 to 15.
		assertFalse(p.m_6469_(by(z), 5));
		assertEquals(20, p.m_21223_());
		assertEquals(15, z.m_21223_());
	}

	@Test
	void absoluteDamagePassesTheRingAndTheAegisUntouched() {
		wear("ring", Relic.DARK_SUN_RING);
		wear("body", Relic.ANCIENT_AEGIS);
		RelicsConfig.values.setProperty("darkSunRingDamageCap", "5");
		steer(p, r -> r.m_188500_() <= 0.25);
		// Even with a cap of 5 and a roll that would trigger the ring, 10 true damage takes the
		// player from 20 to exactly 10, without the aegis reduction either.
		p.m_6469_(Relics.damage(g.level(), "true_damage", null), 10);
		assertEquals(10, p.m_21223_());
	}

	@Test
	void j19DeificAmuletCleansesQuenchesRefillsAirAndStretchesInvulnerability() {
		ItemStack wand = wand(5000);
		wear("necklace", Relic.DEIFIC_AMULET);
		p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200));
		p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200));
		p.m_20254_(5);
		p.m_20301_(0);
		p.m_6469_(generic(), 1);
		g.tick();
		// One tick removes both effects and the fire and raises air from 0 to 300. It takes 1000
		// each from primals 0 and 3, and sets f_19802_ to 40 after the 1-point hit.
		assertTrue(p.m_21220_().isEmpty());
		assertFalse(p.m_6060_());
		assertEquals(300, p.m_20146_());
		assertArrayEquals(new int[] { 4000, 5000, 5000, 4000, 5000, 5000 },
				new int[] { vis(wand, 0), vis(wand, 1), vis(wand, 2), vis(wand, 3), vis(wand, 4), vis(wand, 5) });
		assertEquals(40, p.f_19802_);
	}

	@Test
	void deificAmuletCooldownDebuffOnlySettingAndNoVis() {
		wear("necklace", Relic.DEIFIC_AMULET);
		RelicsConfig.values.setProperty("deificAmuletOnlyNegatesDebuffs", "true");
		p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200));
		p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200));
		p.m_20301_(0);
		p.m_6469_(generic(), 1);
		g.tick();
		assertEquals(40, p.f_19802_);
		// With the setting on, f_19596_ stays while f_19614_ is removed. Air stays at 0 because
		// this test has no wand, even though cleansing and the 40 still happen.
		assertTrue(p.m_21023_(MobEffects.f_19596_));
		assertFalse(p.m_21023_(MobEffects.f_19614_));
		assertEquals(0, p.m_20146_());
		p.f_19802_ = 0;
		p.m_6469_(generic(), 1);
		g.tick();
		// A second hit one tick later leaves 19 rather than 40.
		assertEquals(19, p.f_19802_);
	}

	@Test
	void j20ArcanumRechargesWandersAndFallsDormant() {
		floor();
		ItemStack wand = wand(0);
		wear("charm", Relic.ARCANUM);
		steer(p, r -> r.m_188500_() <= 0.025);
		g.tick();
		// A roll at 0.025 or below adds 100 vis in total to an empty wand.
		assertEquals(100, TCAspects.catalog().primals().stream().mapToInt(a -> WandItem.vis(wand, a)).sum());
		Vec3 at = p.m_20182_();
		steer(p, r -> r.m_188500_() > 0.025 && r.m_188500_() <= 0.000208);
		g.tick();
		// A first roll above 0.025 and a second at 0.000208 or below moves the player while
		// keeping them within 33 blocks in x and at height 64.
		assertTrue(p.m_20182_().m_82554_(at) > 0 && Math.abs(p.m_20185_()) <= 33 && p.m_20186_() == 64);
		steer(p, r -> r.m_188500_() > 0.025 && r.m_188500_() > 0.000208 && r.m_188500_() <= 0.000027);
		g.tick();
		ItemStack dormant = curios().getStacksHandler("charm").get().getStacks().getStackInSlot(0);
		assertSame(SollaNex.item(Relic.DORMANT_ARCANUM), dormant.m_41720_());
		int life = dormant.m_41783_().m_128451_("lifetime");
		// A third roll at 0.000027 or below turns the charm dormant in its slot, with a lifetime
		// from 1200 up to, but not including, 7200.
		assertTrue(life >= 1200 && life < 7200, "" + life);
	}

	@Test
	void dormantArcanumPaysToCountDownAndWakesInTheSameSlot() {
		ItemStack dormant = relic(Relic.DORMANT_ARCANUM);
		dormant.m_41784_().m_128405_("lifetime", 2);
		assertTrue(g.wear("charm", dormant));
		g.tick();
		// Without a wand, the lifetime does not count down.
		assertEquals(2, dormant.m_41783_().m_128451_("lifetime"));
		ItemStack wand = wand(1000);
		g.tick(2);
		assertEquals(0, dormant.m_41783_().m_128451_("lifetime"));
		// With a wand, two ticks bring the lifetime from 2 to 0 and cost primal 0 six vis in
		// total. On the next tick the relic wakes in the same slot.
		assertEquals(994, vis(wand, 0));
		g.tick();
		ItemStack woken = curios().getStacksHandler("charm").get().getStacks().getStackInSlot(0);
		assertSame(SollaNex.item(Relic.ARCANUM), woken.m_41720_());
		// Awake, it takes 35% off every cost: a crimson spell's 500 ignis costs 325.
		g.wield(relic(Relic.CRIMSON_SPELL));
		g.use();
		assertEquals(994 - 325, vis(wand, 2));
	}

	@Test
	void arcanumDodgesByTeleportingButNotAbsoluteDamage() {
		floor();
		wear("charm", Relic.ARCANUM);
		Mob z = zombie(0, 2);
		Vec3 at = p.m_20182_();
		// A roll below 0.15 cancels a zombie's hit and moves the player. The same roll does not
		// stop 5 true damage, which takes 20 to 15.
		steer(p, r -> r.m_188500_() < 0.15);
		assertFalse(p.m_6469_(by(z), 5));
		assertEquals(20, p.m_21223_());
		assertNotEquals(at, p.m_20182_());
		p.f_19802_ = 0;
		steer(p, r -> r.m_188500_() < 0.15);
		p.m_6469_(Relics.damage(g.level(), "true_damage", z), 5);
		assertEquals(15, p.m_21223_());
	}
}
