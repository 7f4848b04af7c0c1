/*
 * Uses the held relics through a simulated game's input: the dimensional mirror, weather stone,
 * experience tome, oblivion stone, ghastly skull, teleportation tome and the discord ring key, and
 * checks how a held cast ends. Each test starts its own game and reads results from positions,
 * wand vis, item tags, tooltips and the SimpleChannel log. The static helpers build relic stacks,
 * list wand vis in catalog order, compare positions to within 1e-6 and perform a sneaking use.
 */
package sollanex;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.InteractionResult.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.simple.SimpleChannel;
import tc4revival.aspect.TCAspects;
import tc4revival.content.WandItem;

/** J1-J6 and J30: the held relics used through the game's input. */
@ExtendWith(KeepSettings.class)
class HeldRelicsTest {
	static ItemStack relic(Relic relic) {
		return new ItemStack(SollaNex.item(relic));
	}

	/**
	 * One entry per primal in catalog order, so index i matches primals().get(i).
	 */
	static int[] vis(ItemStack wand) {
		return TCAspects.catalog().primals().stream().mapToInt(a -> WandItem.vis(wand, a)).toArray();
	}

	static void at(Vec3 expected, Vec3 actual) {
		// When the check fails, the message gives the actual coordinates.
		assertTrue(expected.m_82554_(actual) < 1e-6, actual.f_82479_ + " " + actual.f_82480_ + " " + actual.f_82481_);
	}

	static void sneakUse(Game g) {
		g.sneak(true);
		g.use();
		// Sneak is let go after the use so that later uses in the test are plain ones.
		g.sneak(false);
	}

	@Test
	void mirrorBindsAPlaceAndTakesThePlayerBack() {
		Game g = Game.start();
		ItemStack mirror = g.wield(relic(Relic.DIMENSIONAL_MIRROR));
		// An unbound mirror refuses use.
		assertEquals(FAIL, g.use().m_19089_());
		g.player.m_146884_(new Vec3(10.5, 70, 20.5));
		sneakUse(g);
		assertTrue(mirror.m_41720_().m_5812_(mirror));
		// The tooltip gives the bound block, 10, 70, 20, not the fractional position.
		assertTrue(g.tooltip(mirror, false, false).contains("Bound to minecraft:overworld at 10, 70, 20"));
		g.player.m_146884_(new Vec3(-30, 70, 5));
		g.hold(80);
		// After an 80-tick hold the player returns half a block above the bound y.
		at(new Vec3(10.5, 70.5, 20.5), g.player.m_20182_());
	}

	@Test
	void mirrorCrossesDimensionsOnlyWhenAllowedAndNeverFromTheEnd() {
		Game g = Game.start();
		g.wield(relic(Relic.DIMENSIONAL_MIRROR));
		sneakUse(g);
		// Bound in the start level, the mirror is still refused in this level.
		g.player.m_8999_(g.server.m_129880_(Level.f_46430_), 0, 70, 0, 0, 0);
		assertEquals(FAIL, g.use().m_19089_());
		g.player.m_8999_(g.server.m_129880_(Level.f_46429_), 0, 70, 0, 0, 0);
		RelicsConfig.values.setProperty("interdimensionalMirror", "false");
		// From the nether it is refused while interdimensionalMirror is false and works once it is
		// true.
		assertEquals(FAIL, g.use().m_19089_());
		RelicsConfig.values.setProperty("interdimensionalMirror", "true");
		g.hold(80);
		assertSame(g.server.m_129783_(), g.player.m_9236_());
	}

	@Test
	void weatherStoneStopsRainForVisThenCoolsDown() {
		Game g = Game.start();
		ItemStack wand = g.give(WandItem.create(2500));
		g.wield(relic(Relic.WEATHER_STONE));
		// Refused while it is not raining.
		assertEquals(FAIL, g.use().m_19089_());
		g.level().setRaining(true);
		g.hold(60);
		assertFalse(g.level().m_46471_());
		// The clear spell lasts between 24000 and 999999 ticks.
		assertTrue(g.level().clearTime() >= 24000 && g.level().clearTime() <= 999999, "" + g.level().clearTime());
		// Primals 0, 1 and 3 are drained fully from 2500; the other three are untouched.
		assertArrayEquals(new int[] { 0, 0, 2500, 0, 2500, 2500 }, vis(wand));
		g.level().setRaining(true);
		// Use passes straight after a cast; the wait ends within the next 100 ticks.
		assertEquals(PASS, g.use().m_19089_());
		g.tick(100);
		g.hold(60); // the wand is now empty: the rain stays
		assertTrue(g.level().m_46471_());
	}

	@Test
	void xpTomeMovesFivePointsATickBothWaysKeepingTheTotal() {
		Game g = Game.start();
		ItemStack tome = g.wield(relic(Relic.XP_TOME));
		// That is 7 points for level 0 plus 2, 9 in all.
		g.player.f_36078_ = 1; // level 1 and 2 of 9 points
		g.player.f_36080_ = 2 / 9F;
		g.player.f_36079_ = 9;
		sneakUse(g);
		assertTrue(tome.m_41720_().m_5812_(tome));
		g.tick();
		assertEquals(0, g.player.f_36078_);
		// Taking 5 leaves 4 points: level 0 with 4 of 7.
		assertEquals(4 / 7F, g.player.f_36080_, 1e-6);
		assertEquals(5, tome.m_41783_().m_128454_("experience"));
		g.tick();
		// The second tick takes the last 4, so at most 5 move each tick and the total stays 9.
		assertEquals(9, tome.m_41783_().m_128454_("experience"));
		assertTrue(g.tooltip(tome, false, false).containsAll(List.of("Mode: Absorbing", "Stored: 9 XP (1 levels)")));
		g.use();
		// Use switches to giving back; two ticks return 5 and then 4, restoring the starting level
		// and progress.
		g.tick(2);
		assertEquals(1, g.player.f_36078_);
		assertEquals(2 / 9F, g.player.f_36080_, 1e-6);
		assertEquals(9, g.player.f_36079_);
		assertEquals(0, tome.m_41783_().m_128454_("experience"));
	}

	@Test
	void oblivionStoneSwitchesModesAndBindsFiltersByCrafting() {
		Game g = Game.start();
		ItemStack stone = g.wield(relic(Relic.OBLIVION_STONE));
		g.use();
		g.use();
		// Two plain uses step to the third mode, a third use returns to the first, and sneak-use
		// switches it off.
		assertTrue(g.tooltip(stone, false, false).contains("Mode: Destroy when full (On)"));
		g.use();
		sneakUse(g);
		assertTrue(g.tooltip(stone, false, false).contains("Mode: Destroy all (Off)"));
		ItemStack potion = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.SWIFTNESS);
		// The null leaves a gap in the grid; a potion filter records the item and the potion
		// joined by "|".
		ItemStack bound = g.craft(g.craft(stone, new ItemStack(Items.f_42594_)), null, potion);
		assertEquals(List.of("minecraft:cobblestone", "minecraft:potion|minecraft:swiftness"),
				OblivionRecipe.filters(bound).stream().map(t -> t.m_7916_()).toList());
		assertEquals(List.of("Filters:", " - Cobblestone", " - Potion of Swiftness"),
				g.tooltip(bound, false, true).subList(1, 4));
		// Adding a filter already present yields no result.
		assertTrue(g.craft(bound, new ItemStack(Items.f_42594_)).m_41619_());
		RelicsConfig.values.setProperty("oblivionStoneHardCap", "2");
		// With a cap of 2, a third filter yields nothing.
		assertTrue(g.craft(bound, new ItemStack(Items.f_42415_)).m_41619_());
		// The stone crafted alone comes out with no filters.
		assertTrue(OblivionRecipe.filters(g.craft(bound)).isEmpty());
	}

	static ItemStack stack(int count) {
		return new ItemStack(Items.f_42594_, count);
	}

	static List<ItemStack> others(Game g, ItemStack stone) {
		// Every non-empty inventory stack except the stone.
		return g.player.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_() && s != stone).toList();
	}

	@Test
	void oblivionStoneVoidsByModeWhileCarried() {
		Game g = Game.start();
		ItemStack stone = g.wield(relic(Relic.OBLIVION_STONE));
		ListTag filters = OblivionRecipe.filters(stone);
		filters.add(StringTag.m_129297_("minecraft:diamond"));
		filters.add(StringTag.m_129297_("minecraft:cobblestone"));
		// The list is written back, so the tag holds diamond first and then cobblestone.
		stone.m_41784_().m_128365_("filters", filters);
		ItemStack keep = g.give(new ItemStack(Items.f_42416_));
		g.give(stack(10));
		g.give(stack(30));
		int changes = g.player.m_150109_().m_36072_();
		g.tick(10); // mode 0: all filtered stacks go
		assertEquals(List.of(keep), others(g, stone));
		// Removing two stacks still counts as one change and one broadcast.
		assertEquals(changes + 1, g.player.m_150109_().m_36072_());
		assertEquals(1, g.player.f_36096_.broadcasts());
		stone.m_41784_().m_128405_("mode", 1);
		g.give(stack(10));
		ItemStack largest = g.give(stack(30));
		g.give(stack(20));
		g.tick(10);
		// Mode 1 keeps only the largest filtered stack: 30 out of 10, 30 and 20.
		assertEquals(List.of(keep, largest), others(g, stone));
		stone.m_41784_().m_128405_("mode", 2);
		ItemStack diamonds = g.give(new ItemStack(Items.f_42415_, 5));
		g.tick(10); // not full: nothing goes
		assertTrue(g.player.m_150109_().f_35974_.contains(diamonds));
		g.give(new ItemStack(Items.f_42415_, 9));
		while (g.player.m_150109_().f_35974_.stream().anyMatch(ItemStack::m_41619_)) g.give(stack(1));
		// The 5 diamonds are smaller than the later 9, so they go; one slot is then free.
		g.tick(10); // full: the smallest stack of the first filter goes, cobblestone stays
		assertFalse(g.player.m_150109_().f_35974_.contains(diamonds));
		assertEquals(1, g.player.m_150109_().f_35974_.stream().filter(ItemStack::m_41619_).count());
	}

	@Test
	void ghastlySkullSetsHealthToOne() {
		Game g = Game.start();
		g.wield(relic(Relic.GHASTLY_SKULL));
		g.use();
		assertEquals(1, g.player.m_21223_());
	}

	@Test
	void teleportationTomeJumpsSwapsAndLandsForVis() {
		Game g = Game.start();
		ItemStack wand = g.give(WandItem.create(1500));
		g.wield(relic(Relic.TELEPORTATION_TOME));
		g.player.m_146884_(new Vec3(0.5, 64, 0.5));
		g.look(new Vec3(10, 65.62, 0.5));
		SimpleChannel.LOG.clear();
		sneakUse(g);
		// 65.62 is 64 plus the eye height of 1.62, so the look is level along +x and the jump
		// covers 16 blocks.
		at(new Vec3(16.5, 64, 0.5), g.player.m_20182_());
		// The jump takes 500 each from primals 0, 4 and 5.
		assertArrayEquals(new int[] { 1000, 1500, 1500, 1500, 1000, 1000 }, vis(wand));
		assertTrue(SimpleChannel.LOG.stream().anyMatch(s -> s.received() instanceof RelicsNetwork.Fx fx
				&& fx.kind() == RelicsNetwork.FxKind.PORTAL_TRACE));
		// Use straight after a jump is refused.
		assertEquals(FAIL, g.use().m_19089_()); // cooling down
		Zombie zombie = g.spawn(EntityType.f_20501_, new Vec3(16.5, 64, 60.5));
		g.look(zombie.m_146892_());
		g.tick(20);
		g.use();
		// Looking at a mob and using swaps places with it.
		at(new Vec3(16.5, 64, 60.5), g.player.m_20182_());
		at(new Vec3(16.5, 64, 0.5), zombie.m_20182_());
		g.level().setBlock(new BlockPos(16, 50, 30), Blocks.f_50069_);
		g.look(new Vec3(16.5, 50.5, 30.5));
		g.tick(20);
		g.use();
		// Looking at a block lands the player on its top face at y 51.
		at(new Vec3(16.5, 51, 30.5), g.player.m_20182_());
	}

	@Test
	void teleportationTomeRefusesABlockedSpotOrNoVisWithoutPaying() {
		Game g = Game.start();
		ItemStack wand = g.give(WandItem.create(500));
		g.wield(relic(Relic.TELEPORTATION_TOME));
		g.player.m_146884_(new Vec3(0.5, 64, 0.5));
		g.look(new Vec3(10, 65.62, 0.5));
		g.level().setBlock(new BlockPos(16, 64, 0), Blocks.f_50069_);
		g.sneak(true);
		// Stone at the landing spot makes the jump fail, and the wand keeps 500 of each.
		assertEquals(FAIL, g.use().m_19089_());
		assertArrayEquals(new int[] { 500, 500, 500, 500, 500, 500 }, vis(wand));
		g.look(new Vec3(-10, 65.62, 0.5));
		WandItem.setVis(wand, TCAspects.catalog().primals().get(5), 499);
		// One short in primal 5 refuses the jump, and the player stays put.
		assertEquals(FAIL, g.use().m_19089_());
		at(new Vec3(0.5, 64, 0.5), g.player.m_20182_());
		g.player.m_8999_(g.server.m_129880_(MinecraftServer.OUTER_LANDS), 0.5, 64, 0.5, 0, 0);
		WandItem.setVis(wand, TCAspects.catalog().primals().get(5), 500);
		// In this level use is refused even with enough vis.
		assertEquals(FAIL, g.use().m_19089_());
	}

	@Test
	void discordRingKeyTeleportsThroughTheActionPacket() {
		Game g = Game.start();
		g.give(WandItem.create(500));
		g.give(relic(Relic.TELEPORTATION_TOME));
		assertTrue(g.wear("ring", relic(Relic.DISCORD_RING)));
		g.player.m_146884_(new Vec3(0.5, 64, 0.5));
		g.level().setBlock(new BlockPos(0, 60, 10), Blocks.f_50069_);
		g.look(new Vec3(0.5, 60.5, 10.5));
		SimpleChannel.LOG.clear();
		g.press(KeyMapping.ALL.stream().filter(k -> k.name.equals("key.sollanex.discord")).findFirst().orElseThrow());
		g.tick();
		// The key press reaches the server as Action 0, and the player lands on the block's top at
		// y 61.
		assertTrue(SimpleChannel.LOG.stream().anyMatch(s -> new RelicsNetwork.Action(0).equals(s.received())));
		at(new Vec3(0.5, 61, 10.5), g.player.m_20182_());
	}

	@Test
	void castsEndOnDeathLogoutDimensionChangeSwitchingAndRelease() {
		// Way 0 changes nothing: the attack of a held telekinesis cast hits its target even when looking away.
		for (int way = 0; way < 6; way++) {
			Game g = Game.start();
			g.give(WandItem.create(100000));
			ItemStack tome = g.wield(relic(Relic.TELEKINESIS_TOME));
			Zombie zombie = g.spawn(EntityType.f_20501_, g.player.m_20182_().m_82520_(0, 0, 6));
			g.look(zombie.m_146892_());
			g.hold(3);
			ServerPlayer p = g.player;
			switch (way) {
				case 1 -> {
					// Health is restored after the death so that the later attack still comes from
					// a living player.
					p.m_6074_();
					p.m_21153_(20);
				}
				case 2 -> {
					// Removing and re-adding the player stands in for logging out and back in.
					g.server.m_6846_().remove(p);
					g.server.m_6846_().add(p);
				}
				case 3 -> {
					p.m_8999_(g.server.m_129880_(Level.f_46429_), 0, 70, 0, 0, 0);
					// A visit to another level and a return to the start level.
					p.m_8999_(g.server.m_129783_(), 0.5, -64, 0.5, 0, 0);
				}
				case 4 -> {
					// Holding another item for one tick, then taking the tome back.
					g.wield(new ItemStack(Items.f_42398_));
					g.tick();
					g.wield(tome);
				}
				case 5 -> g.release();
			}
			// The zombie is 6 ahead along +z, so looking 8 toward -z turns the player away from
			// it.
			g.look(p.m_146892_().m_82520_(0, 0, -8));
			g.attack(zombie);
			g.tick();
			// Only way 0 damages the zombie; every other way has ended the cast, so the
			// turned-away attack misses.
			assertEquals(way == 0, zombie.m_21223_() < 20, "way " + way);
		}
	}
}
