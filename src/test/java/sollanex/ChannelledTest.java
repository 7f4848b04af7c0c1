/*
 * Drives the telekinesis tome, obelisk drainer, overthrower and void grimoire through a simulated
 * game by holding, releasing and attacking, then checks positions, effects, wand vis, messages,
 * sounds and packets. Each test calls start first, which fills the shared g and wand fields that
 * the helpers ahead, victim and vis read. ahead and victim also aim the player at what they place,
 * so the next hold picks that target. Settings changed mid-test go through RelicsConfig.values,
 * and the class runs under the KeepSettings extension.
 */
package sollanex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.simple.SimpleChannel;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.ThaumcraftStandIn;
import tc4revival.content.WandItem;
import vazkii.botania.common.BotaniaStandIn;

/** J10-J13: the channelled relics, held through the game's use, hold, release and attack. */
@ExtendWith(KeepSettings.class)
class ChannelledTest {
	/**
	 * Set by start and read by every helper, so start must run before ahead, victim or vis.
	 */
	private Game g;
	/**
	 * The carried wand whose six primal pools vis() adds up.
	 */
	private ItemStack wand;

	/** A fresh game: the player at y 64 looking along +z, a full wand carried and the relic in hand. */
	private Game start(Relic relic) {
		g = Game.start();
		g.player.m_6021_(.5, 64, .5);
		// A million in each primal makes the starting total 6 * 1_000_000, which j10 subtracts
		// from.
		wand = g.give(WandItem.create(1_000_000));
		g.wield(new ItemStack(SollaNex.item(relic)));
		return g;
	}

	private <T extends LivingEntity> T ahead(EntityType<T> type, double z) {
		T e = g.spawn(type, new Vec3(.5, 64, z));
		// Aiming at the box centre lines the look up with the target, so the next hold picks it.
		g.look(e.m_20191_().m_82399_());
		return e;
	}

	private ServerPlayer victim(double z) {
		ServerPlayer v = g.join("Victim");
		v.m_6021_(.5, 64, z);
		g.look(v.m_20191_().m_82399_());
		return v;
	}

	private static boolean told(Player p, String key) {
		// Matches on the translation key rather than the rendered text.
		return p.messages.stream().anyMatch(m -> key.equals(m.text().key()));
	}

	private int vis() {
		// Sums over every primal, so a relic that drains several aspects shows as one falling
		// number.
		return TCAspects.catalog().primals().stream().mapToInt(a -> WandItem.vis(wand, a)).sum();
	}

	@Test
	void j10TelekinesisPullsTheTargetAndStrikesOnAttack() {
		start(Relic.TELEKINESIS_TOME);
		LivingEntity z = ahead(EntityType.f_20501_, 4.5);
		g.hold(60);
		// point lies 7.5 along the look from the eyes; after 60 ticks the pulled target's centre
		// must be within 0.3 of it.
		Vec3 point = g.player.m_146892_().m_82549_(g.player.m_20154_().m_82490_(7.5));
		assertEquals(0, point.m_82554_(z.m_20191_().m_82399_()), .3);
		assertTrue(z.m_21023_(MobEffects.f_19597_));
		// 45 per tick for 60 ticks, 2700 in all; the tooltip shows this cost as Aer 0.3 plus Ordo
		// 0.15 per tick, so the wand counts in hundredths of the shown unit.
		assertEquals(6 * 1_000_000 - 60 * 45, vis());
		float health = z.m_21223_();
		// Marks the log size so only packets sent by this attack are searched.
		int sent = SimpleChannel.LOG.size();
		g.attack(z);
		g.tick();
		assertTrue(SimpleChannel.LOG.subList(sent, SimpleChannel.LOG.size()).stream().anyMatch(s -> s.received() instanceof RelicsNetwork.Action a && a.action() == 1));
		// Damage of 8 with 4 either way, and the cast is still running after the strike.
		assertEquals(8, health - z.m_21223_(), 4);
		assertTrue(g.player.m_6117_());
	}

	@Test
	void telekinesisSkipsBossesAndPlayersUnlessAllowed() {
		start(Relic.TELEKINESIS_TOME);
		LivingEntity pig = ahead(EntityType.f_20510_, 14);
		ServerPlayer other = g.join("Other");
		for (EntityType<?> type : List.of(EntityType.f_20496_, EntityType.f_20565_, BotaniaStandIn.DOPPLEGANGER,
				ThaumcraftStandIn.ELDRITCH_GOLEM, EntityType.f_20532_)) {
			// Each excluded target sits at z 5, much nearer than the pig at 14, so a grab that
			// ignored the exclusions would take it.
			LivingEntity near = type == EntityType.f_20532_ ? other : (LivingEntity) g.spawn(type, new Vec3(.5, 63, 5));
			near.m_6021_(.5, 63, 5);
			g.hold(2);
			assertEquals(new Vec3(.5, 63, 5), near.m_20182_(), type.toString());
			assertTrue(pig.m_21023_(MobEffects.f_19597_), type.toString());
			// Release plus a few ticks ends the cast, so every type faces a fresh one.
			g.release();
			g.tick(5);
			// The joined player stays for the final part; spawned targets go so they do not sit in
			// front of the next type.
			if (near != other) near.m_146870_();
		}
		RelicsConfig.values.setProperty("telekinesisOnPlayers", "true");
		// other is still at z 5 from the last pass, now nearer than the pig and allowed.
		g.hold(2);
		assertTrue(other.m_21023_(MobEffects.f_19597_));
		assertNotEquals(new Vec3(.5, 63, 5), other.m_20182_());
	}

	@Test
	void throwBlocksGrabbingFor40Ticks() {
		start(Relic.TELEKINESIS_TOME);
		LivingEntity z = ahead(EntityType.f_20501_, 6);
		g.sneak(true);
		// A sneaking attack throws rather than pulls: no client swing, some damage, and a speed of
		// about 3.
		g.attack(z);
		assertEquals(0, g.client.swings);
		assertTrue(z.m_21223_() < z.m_21233_());
		assertEquals(3, z.m_20184_().m_82553_(), .5);
		g.sneak(false);
		g.tick(39);
		// Use stays refused for 39 ticks after the throw and works on the 40th.
		assertEquals(InteractionResult.FAIL, g.use().m_19089_());
		g.tick();
		assertEquals(InteractionResult.CONSUME, g.use().m_19089_());
	}

	@Test
	void j11ObeliskDrainerRechargesHealsAndFeeds() {
		start(Relic.OBELISK_DRAINER);
		for (Aspect a : TCAspects.catalog().primals()) WandItem.setVis(wand, a, 0);
		// With every primal at 0 and no obelisk near, use is refused.
		assertEquals(InteractionResult.FAIL, g.use().m_19089_());
		BlockPos obelisk = new BlockPos(6, 60, 9);
		g.level().setBlock(obelisk, ThaumcraftStandIn.ELDRITCH_OBELISK);
		g.player.m_21153_(10);
		g.player.m_36324_().m_38705_(10);
		// 31 ticks beside the obelisk at (6, 60, 9) bring vis to 750 to 3000, health from 10 to
		// 13.99 and food from 10 to 12.
		g.hold(31);
		assertTrue(vis() >= 750 && vis() <= 3000, "" + vis());
		assertEquals(13.99F, g.player.m_21223_(), 1e-4);
		assertEquals(12, g.player.m_36324_().m_38702_());
		// Removing the obelisk ends the cast on the next tick.
		g.level().setBlock(obelisk, Blocks.f_50016_);
		g.tick();
		assertFalse(g.player.m_6117_());
	}

	@Test
	void j12OverthrowerBanishesToTheNether() {
		start(Relic.OVERTHROWER);
		// A 9 by 9 stone floor under the victim gives the fires somewhere to appear.
		for (int x = -4; x <= 4; x++)
			for (int z = 6; z <= 14; z++) g.level().setBlock(new BlockPos(x, 63, z), Blocks.f_50069_);
		ServerPlayer v = victim(10.5);
		g.hold(150);
		ServerLevel nether = g.server.m_129880_(Level.f_46429_);
		assertSame(nether, v.m_9236_());
		assertTrue(nether.m_8055_(v.m_20183_().m_7495_()).m_280555_());
		// Exactly three bolts strike the victim's former spot.
		assertEquals(3, g.level().entities().stream().filter(e -> e instanceof LightningBolt
				&& e.m_20182_().equals(new Vec3(.5, 64, 10.5))).count());
		int fires = 0;
		for (BlockPos p : BlockPos.m_121940_(new BlockPos(-4, 64, 6), new BlockPos(4, 64, 14)))
			if (g.level().m_8055_(p).m_60734_() == Blocks.f_50083_) fires++;
		assertTrue(fires > 0);
		assertTrue(told(g.player, "message.sollanex.overthrown_nether") && told(v, "message.sollanex.overthrown_nether"));
		LivingEntity z = ahead(EntityType.f_20501_, 10.5);
		z.m_21153_(15);
		// A mob is moved too: the old instance is removed and a new one with the same id stands on
		// solid ground in the nether, its health of 15 kept.
		g.hold(150);
		LivingEntity there = (LivingEntity) nether.m_8791_(z.m_20148_());
		assertTrue(z.m_146911_() && there != z && nether.entities().contains(there));
		assertTrue(nether.m_8055_(there.m_20183_().m_7495_()).m_280555_());
		assertEquals(15, there.m_21223_());
	}

	@Test
	void castsStopWhenTargetLeaves64OrCasterChangesLevelAndOverthrowerIsRefusedInTheNether() {
		ItemStack overthrower = start(Relic.OVERTHROWER).player.m_21205_();
		LivingEntity z = ahead(EntityType.f_20501_, 10);
		g.hold(5);
		// The player stands at z 0.5, so z 65 puts the target 64.5 away, just past 64; one tick
		// then ends the cast.
		z.m_6021_(.5, 64, 65);
		g.tick();
		assertFalse(g.player.m_6117_());
		z.m_6021_(.5, 64, 10);
		g.wield(new ItemStack(SollaNex.item(Relic.TELEKINESIS_TOME)));
		g.hold(5);
		ServerLevel nether = g.server.m_129880_(Level.f_46429_);
		// A level change ends a held telekinesis cast as well.
		g.player.m_8999_(nether, .5, 32, .5, 0, 0);
		g.tick();
		assertFalse(g.player.m_6117_());
		g.wield(overthrower);
		LivingEntity there = EntityType.f_20501_.m_20615_(nether);
		there.m_146884_(new Vec3(.5, 32, 10));
		nether.m_7967_(there);
		g.look(there.m_20191_().m_82399_());
		// In the nether the overthrower refuses even with a target ahead.
		assertEquals(InteractionResult.FAIL, g.use().m_19089_());
	}

	@Test
	void j13VoidGrimoireDropsTheTargetBelowTheWorld() {
		start(Relic.VOID_GRIMOIRE);
		ServerLevel nether = g.server.m_129880_(Level.f_46429_);
		g.player.m_8999_(nether, .5, 32, .5, 0, 0);
		ServerPlayer v = g.join("Victim");
		v.m_8999_(nether, .5, 32, 10.5, 0, 0);
		g.look(v.m_20191_().m_82399_());
		g.hold(100);
		// The victim ends 128 below y 0.
		assertEquals(0 - 128, v.m_20186_(), .1);
		assertTrue(told(g.player, "message.sollanex.overthrown_void"));
		ahead(EntityType.f_20501_, 10);
		// Straight after a cast the grimoire passes; 30 ticks later it consumes again.
		assertEquals(InteractionResult.PASS, g.use().m_19089_());
		g.tick(30);
		assertEquals(InteractionResult.CONSUME, g.use().m_19089_());
	}

	@Test
	void voidGrimoireRefusedWhenDisabledAndEarlyReleaseStopsTheSound() {
		start(Relic.VOID_GRIMOIRE);
		LivingEntity z = ahead(EntityType.f_20501_, 10);
		RelicsConfig.values.setProperty("voidGrimoireEnabled", "false");
		assertEquals(InteractionResult.FAIL, g.use().m_19089_());
		RelicsConfig.values.setProperty("voidGrimoireEnabled", "true");
		g.hold(20);
		// While the cast runs no sound stop is sent; release sends one for the id "void", and the
		// target stays at or above 64.
		assertTrue(g.client.m_91106_().stops.isEmpty());
		g.release();
		assertEquals(SollaNex.id("void"), g.client.m_91106_().stops.get(0).sound());
		g.tick(100);
		assertTrue(z.m_20186_() >= 64);
	}
}
