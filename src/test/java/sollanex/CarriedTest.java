/*
 * Drives relics through a test game, ticking it and sending damage through the player's hurt path,
 * then checks health, wand vis, item tags, effects and the packets logged by SimpleChannel.LOG.
 * Every test starts a fresh game with an empty packet log and seeds entity randoms, so each roll
 * lands the same way on every run. Settings are changed in place on RelicsConfig.values through
 * set, and RelicsConfig reads that table on each lookup, so a change applies from the next read.
 */
package sollanex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.simple.SimpleChannel;
import tc4revival.aspect.TCAspects;
import tc4revival.content.WandItem;
import top.theillusivec4.curios.api.CuriosApi;
import vazkii.botania.common.BotaniaStandIn;

/** J21-J29: worn and carried relics, combat and world rules, through the stand-in's ticks and damage pipeline. */
@ExtendWith(KeepSettings.class)
class CarriedTest {
	Game g;

	@BeforeEach
	void start() {
		g = Game.start();
		// The log is static and outlives a game, so it is cleared for received to see only this
		// test's packets.
		SimpleChannel.LOG.clear();
	}

	static ItemStack relic(Relic r) {
		return new ItemStack(SollaNex.item(r));
	}

	static void wear(ServerPlayer p, String slot, Relic r) {
		// Asserted, as a refused equip would leave the relic off and the test would check nothing.
		assertTrue(CuriosApi.getCuriosInventory(p).resolve().get().equip(slot, relic(r)));
	}

	static void set(String key, Object value) {
		// Writes straight into the loaded table; every RelicsConfig lookup reads it again, so the
		// new value is seen at once.
		RelicsConfig.values.setProperty(key, String.valueOf(value));
	}

	DamageSource generic() {
		return g.level().m_269111_().m_269264_();
	}

	List<Object> received() {
		// Turns each logged send into the message it carried, so tests can compare messages by
		// equality.
		return SimpleChannel.LOG.stream().map(SimpleChannel.Sent::received).toList();
	}

	/** Another player 2 blocks east, its random seeded. */
	ServerPlayer other(long seed) {
		ServerPlayer other = g.join("Other");
		other.m_146884_(g.player.m_20182_().m_82520_(2, 0, 0));
		// Seeded so this player's own rolls, such as the ring swap, come out the same on every
		// run.
		other.m_217043_().m_188584_(seed);
		return other;
	}

	LivingEntity pig(Vec3 at) {
		return g.spawn(EntityType.f_20510_, at);
	}

	@Test
	void j21ShinyStoneHealsFasterTheLongerThePlayerStandsStill() {
		wear(g.player, "belt", Relic.SHINY_STONE);
		g.player.m_21153_(1);
		g.tick(50);
		assertEquals(2, g.player.m_21223_()); // still 20: 1 health per 50 ticks at check rate 20
		g.tick(170);
		g.player.m_21153_(1);
		g.tick(50);
		assertEquals(11, g.player.m_21223_()); // still 200+: 1 per 5 ticks
		assertTrue(received().contains(new RelicsNetwork.Fx(RelicsNetwork.FxKind.SHINY_STREAMS, g.player.m_20182_(),
				Vec3.f_82478_, 4, 0, 0, 0, g.player.m_19879_())));
		g.player.m_146884_(g.player.m_20182_().m_82520_(3, 0, 0));
		g.tick(10); // moved: the next sample starts the stillness over
		g.player.m_21153_(1);
		g.tick(19);
		// Health still 1 after 19 ticks shows the stillness count restarted after the move.
		assertEquals(1, g.player.m_21223_());
	}

	@Test
	void j22OblivionAmuletStoresDamageForVisReleasesItAndCurses() {
		ItemStack wand = g.give(WandItem.create(1000));
		wear(g.player, "necklace", Relic.OBLIVION_AMULET);
		ItemStack amulet = Relics.worn(g.player, Relic.OBLIVION_AMULET);
		g.player.m_6469_(generic(), 5);
		// The whole hit is stored instead of taken: health stays 20 and the amulet's damage tag
		// holds 5.
		assertEquals(20, g.player.m_21223_());
		assertEquals(5, amulet.m_41783_().m_128457_("damage"));
		// 1000 less 5 points x 8 = 40 leaves 960.
		assertEquals(960, WandItem.vis(wand, TCAspects.catalog().primals().get(2))); // ignis, 8 per point
		assertTrue(g.tooltip(amulet, false, false).contains("Stored damage: 5"));
		g.player.m_217043_().m_188584_(0); // no roll passes while the hit's invulnerability wears off
		g.tick(10);
		g.player.m_217043_().m_188584_(5185); // release roll passes
		g.tick();
		float left = amulet.m_41783_().m_128457_("damage");
		assertTrue(left < 5);
		// The health lost equals the damage released, 5 minus what the tag still holds.
		assertEquals(20 - (5 - left), g.player.m_21223_(), 1e-4);
		g.player.m_217043_().m_188584_(776); // release fails, curse roll passes
		g.tick();
		assertTrue(g.player.m_21220_().stream().anyMatch(e -> !e.m_19544_().m_19486_()));
	}

	@Test
	void j23SuperpositionRingSharesDamageAndSwapsPlaces() {
		ServerPlayer other = other(0); // its swap roll fails
		wear(g.player, "ring", Relic.SUPERPOSITION_RING);
		wear(other, "ring", Relic.SUPERPOSITION_RING);
		g.player.m_6469_(generic(), 10);
		// The other wearer takes a share between 1.2 and 7.4 of the 10 damage.
		float shared = 20 - other.m_21223_();
		assertTrue(shared >= 1.2 && shared <= 7.4, "" + shared);
		// The first player takes the rest, so the two losses add up to 10.
		assertEquals(10 - shared, 20 - g.player.m_21223_(), 1e-4);
		Vec3 mine = g.player.m_20182_(), theirs = other.m_20182_();
		g.tick(599);
		g.player.m_217043_().m_188584_(5120); // swap roll passes on tick 600
		other.m_217043_().m_188584_(0);
		g.tick();
		// The positions taken before the swap have been exchanged.
		assertEquals(theirs, g.player.m_20182_());
		assertEquals(mine, other.m_20182_());
	}

	@Test
	void j24OmegaCoreRechargesAndCancelsDeath() {
		ItemStack wand = g.give(WandItem.create(1000));
		// Emptied so that the refill to 100 of each primal after one tick shows the core's
		// recharge.
		for (var a : TCAspects.catalog().primals()) WandItem.setVis(wand, a, 0);
		g.give(relic(Relic.OMEGA_CORE));
		g.tick();
		for (var a : TCAspects.catalog().primals()) assertEquals(100, WandItem.vis(wand, a));
		g.player.m_6469_(generic(), 100);
		// A hit of 100 would kill; the core leaves the player alive at 1 health.
		assertEquals(1, g.player.m_21223_());
		assertTrue(g.player.m_6084_());
	}

	@Test
	void j25ChaosCoreRedirectsScalesAndCurses() {
		g.give(relic(Relic.CHAOS_CORE));
		LivingEntity pig = pig(g.player.m_20182_().m_82520_(3, 0, 0));
		g.player.m_217043_().m_188584_(4096); // defender: redirected
		g.player.m_6469_(generic(), 5);
		// Redirected: the player takes nothing and the pig 3 blocks off is hurt.
		assertEquals(20, g.player.m_21223_());
		assertTrue(pig.m_21223_() < pig.m_21233_());
		// Removed so it cannot take the next hit.
		pig.m_146870_();
		g.player.m_217043_().m_188584_(2); // kept, scaled by more than 1.2
		g.player.m_6469_(generic(), 5);
		// 5 x 1.2 = 6 would leave 14, so health below 14 shows a scale above 1.2.
		assertTrue(g.player.m_21223_() < 14);
		// attacker side: the hit on a zombie 20 blocks off goes to the pig beside it
		LivingEntity zombie = g.spawn(EntityType.f_20501_, g.player.m_20182_().m_82520_(20, 0, 0));
		LivingEntity pig2 = pig(zombie.m_20182_().m_82520_(1, 0, 0));
		g.player.m_217043_().m_188584_(4096);
		g.attack(zombie);
		// The zombie keeps full health while the pig beside it is hurt.
		assertEquals(zombie.m_21233_(), zombie.m_21223_());
		assertTrue(pig2.m_21223_() < pig2.m_21233_());
		g.player.m_217043_().m_188584_(5188); // timed-effect roll passes
		g.tick();
		assertFalse(g.player.m_21220_().isEmpty());
	}

	@Test
	void j26FateTomeSavesCoolsDownAndTwoTomesBringDisaster() {
		ItemStack wand = g.give(WandItem.create(2000));
		ItemStack tome = g.give(relic(Relic.FATE_TOME));
		g.player.m_6469_(generic(), 100);
		// The 100 damage is saved, and aer drops from 2000 to 0, the tome's base cost of 2000 per
		// primal.
		assertEquals(20, g.player.m_21223_());
		assertEquals(0, WandItem.vis(wand, TCAspects.catalog().primals().get(0)));
		int cooldown = tome.m_41783_().m_128451_("fate_cooldown");
		// The cooldown is kept on the tome's tag in ticks.
		assertTrue(cooldown >= 600 && cooldown <= 1200, "" + cooldown);
		assertTrue(g.player.m_21023_(MobEffects.f_19606_) || g.player.m_21023_(MobEffects.f_19613_));
		assertTrue(received().stream().anyMatch(m -> m instanceof RelicsNetwork.Fx f && f.kind() == RelicsNetwork.FxKind.BURST));
		// Ticking the whole cooldown brings the tag back to 0 and sends the ready notice.
		g.tick(cooldown);
		assertEquals(0, tome.m_41783_().m_128451_("fate_cooldown"));
		assertTrue(received().contains(new RelicsNetwork.Notice("notification.sollanex.fate_ready")));
		LivingEntity pig = pig(g.player.m_20182_().m_82520_(5, 0, 0));
		g.give(relic(Relic.FATE_TOME));
		g.player.m_217043_().m_188584_(209177); // disaster roll passes
		g.tick();
		// With a second tome carried, the disaster takes every fate tome from the inventory, kills
		// the pig and the player, and sets off three explosions of power 16, 16 and 100.
		assertTrue(Relics.inventory(g.player, Relic.FATE_TOME).m_41619_());
		assertFalse(pig.m_6084_());
		assertFalse(g.player.m_6084_());
		assertEquals(List.of(16f, 16f, 100f), g.level().explosions.stream().map(e -> e.power()).toList());
	}

	@Test
	void j27FalseJusticeDoublesHitsOnAndByTheCarrierAsTrueDamage() {
		g.give(relic(Relic.FALSE_JUSTICE));
		LivingEntity zombie = g.spawn(EntityType.f_20501_, g.player.m_20182_().m_82520_(2, 0, 0));
		g.player.m_6469_(g.level().m_269111_().m_269333_(zombie), 3);
		// A hit of 3 doubled to 6 leaves 20 - 6 = 14.
		assertEquals(14, g.player.m_21223_());
		g.attack(zombie);
		// The zombie loses twice the player's attack damage attribute.
		assertEquals(zombie.m_21233_() - 2 * g.player.m_21051_(Attributes.f_22281_).m_22135_(), zombie.m_21223_());
	}

	@Test
	void j28GuardianRuleRemovesAGuardianNearLiquid() {
		LivingEntity guardian = g.spawn(BotaniaStandIn.DOPPLEGANGER, new Vec3(20.5, -64, 0.5));
		// Water 10 blocks east of the guardian, at x 30 against its x 20.5.
		g.level().setBlock(new BlockPos(30, -64, 0), Blocks.f_49990_);
		g.tick(120);
		assertFalse(guardian.m_146911_()); // checked once older than 100 ticks, every 20
		g.tick();
		assertTrue(guardian.m_146911_());
		// On removal the player gets the vanish message and clients get the void finish effect.
		assertTrue(g.player.messages.stream().anyMatch(m -> "message.sollanex.guardian_vanish".equals(m.text().key())));
		assertTrue(received().stream().anyMatch(m -> m instanceof RelicsNetwork.Fx f && f.kind() == RelicsNetwork.FxKind.VOID_FINISH));
	}

	@Test
	void j29OuterLandsRuleSendsAFloatingPlayerToTheOverworld() {
		var outer = g.server.m_129880_(MinecraftServer.OUTER_LANDS);
		g.player.m_8999_(outer, 0.5, 100, 0.5, 0, 0);
		outer.setBlock(new BlockPos(0, 120, 0), Blocks.f_50069_);
		// Blocks above and below the player keep it in the Outer Lands through 20 ticks.
		outer.setBlock(new BlockPos(0, 80, 0), Blocks.f_50069_);
		g.tick(20);
		assertSame(outer, g.player.m_9236_());
		outer.setBlock(new BlockPos(0, 80, 0), Blocks.f_50016_); // nothing below
		g.tick(20);
		// With nothing below, the next 20 ticks send the player to the overworld.
		assertSame(g.server.m_129783_(), g.player.m_9236_());
	}

	// ---- rules ----

	@Test
	void redirectedDamageIsNotRedirectedAgain() {
		g.give(relic(Relic.CHAOS_CORE));
		ServerPlayer b = other(4096); // b's own core would send it back
		b.m_150109_().m_36054_(relic(Relic.CHAOS_CORE));
		g.player.m_217043_().m_188584_(4096);
		g.player.m_6469_(generic(), 5);
		assertEquals(20, g.player.m_21223_());
		// The player took nothing and b was hurt, so b's own core did not send the hit back.
		assertTrue(b.m_21223_() < 20);
	}

	@Test
	void absoluteOrUnpaidDamagePassesTheOblivionAmulet() {
		g.give(WandItem.create(30)); // 5 damage costs 40
		wear(g.player, "necklace", Relic.OBLIVION_AMULET);
		g.player.m_6469_(generic(), 5);
		// The wand cannot pay, so the 5 damage lands in full.
		assertEquals(15, g.player.m_21223_());
		g.player.m_217043_().m_188584_(0);
		// Ticks past the hit's invulnerability so the next hit is taken.
		g.tick(10);
		g.player.m_6469_(Relics.damage(g.level(), "true_damage", null), 5);
		assertEquals(10, g.player.m_21223_());
		// True damage passes the amulet as well, so nothing is stored.
		assertEquals(0, Relics.worn(g.player, Relic.OBLIVION_AMULET).m_41784_().m_128457_("damage"));
	}

	@Test
	void omegaCoreSavesBeforeTheFateTomeIsPaid() {
		ItemStack wand = g.give(WandItem.create(2000));
		ItemStack tome = g.give(relic(Relic.FATE_TOME));
		g.give(relic(Relic.OMEGA_CORE));
		g.player.m_6469_(generic(), 100);
		// The core saves first at 1 health, so the tome spends no vis and sets no cooldown.
		assertEquals(1, g.player.m_21223_());
		assertEquals(2000, WandItem.vis(wand, TCAspects.catalog().primals().get(0)));
		assertEquals(0, tome.m_41784_().m_128451_("fate_cooldown"));
	}

	@Test
	void fateTomeCooldownBoundsAndRefusals() {
		g.give(WandItem.create(4000));
		ItemStack tome = g.give(relic(Relic.FATE_TOME));
		set("fateTomeCooldownMAX", 0); // no cooldown: saves again until the vis runs out
		g.player.m_6469_(generic(), 100);
		g.player.m_6469_(generic(), 200);
		// With the maximum at 0 no cooldown is set and the second hit is saved too; the 4000 vis
		// covers two saves of 2000.
		assertEquals(20, g.player.m_21223_());
		assertEquals(0, tome.m_41783_().m_128451_("fate_cooldown"));
		g.player.m_6469_(generic(), 300);
		// The vis is spent, so the third hit kills.
		assertFalse(g.player.m_6084_());
		g = Game.start();
		g.give(WandItem.create(4000));
		tome = g.give(relic(Relic.FATE_TOME));
		set("fateTomeCooldownMIN", 60); // swapped bounds
		set("fateTomeCooldownMAX", 30);
		g.player.m_6469_(generic(), 100);
		int cooldown = tome.m_41783_().m_128451_("fate_cooldown");
		// Swapped bounds still give a cooldown within 600 to 1200 ticks.
		assertTrue(cooldown >= 600 && cooldown <= 1200, "" + cooldown);
		g.player.m_6469_(generic(), 200); // cooling down: no save
		// While the tome cools down no save happens, so the hit kills.
		assertFalse(g.player.m_6084_());
	}

	@Test
	void guardianRuleRadiusOffAndNotifyingAll() {
		ServerPlayer far = g.join("Far");
		// Sent to another level, so it is far outside any radius of the guardian.
		far.m_8999_(g.server.m_129880_(Level.f_46429_), 0, 0, 0, 0, 0);
		LivingEntity guardian = g.spawn(BotaniaStandIn.DOPPLEGANGER, new Vec3(0.5, 0, 0.5));
		g.level().setBlock(new BlockPos(1, 0, 0), Blocks.f_49990_);
		set("guardianAntiAbuseRadius", 0);
		g.tick(121);
		// With the anti-abuse radius at 0 the rule is off, and the guardian stays after 121 ticks.
		assertFalse(guardian.m_146911_());
		set("guardianAntiAbuseRadius", 12);
		set("guardianNotificationRadius", -1);
		g.tick(20);
		// With the radius back at 12 the next check removes the guardian, and a notification
		// radius of -1 sends the message even to the player in the other level.
		assertTrue(guardian.m_146911_());
		assertTrue(far.messages.stream().anyMatch(m -> "message.sollanex.guardian_vanish".equals(m.text().key())));
	}
}
