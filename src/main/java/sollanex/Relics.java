package sollanex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.WandManager;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Shared relic helpers: finding relics on a player, choosing targets, paying vis, cooldowns,
 * damage sources and moving entities.
 */
public final class Relics {
	// Game time until which the player's relics are cooling down.
	private static final String COOLDOWN = "sollanex:cooldown";
	// Damage that relics neither change nor redirect.
	private static final List<ResourceKey<DamageType>> ABSOLUTE = List.of(damageKey("true_damage"),
			damageKey("fate"), damageKey("oblivion"));

	private Relics() {
	}

	/** The relic whose item the stack holds, or null. */
	static Relic of(ItemStack stack) {
		if (stack.m_41619_()) return null;
		Item item = stack.m_41720_();
		if (item instanceof RelicItem relicItem) return relicItem.relic;
		if (item instanceof RelicBaubleItem bauble) return bauble.relic;
		if (item instanceof ParadoxItem) return Relic.PARADOX;
		if (item instanceof TerrorCrownItem) return Relic.TERROR_CROWN;
		return null;
	}

	public static boolean is(ItemStack stack, Relic relic) {
		return of(stack) == relic;
	}

	/** The first stack of the relic anywhere in the inventory (main, armor, offhand), else empty. */
	public static ItemStack inventory(Player player, Relic relic) {
		Inventory inventory = player.m_150109_();
		for (int slot = 0; slot < inventory.m_6643_(); slot++) {
			ItemStack stack = inventory.m_8020_(slot);
			if (is(stack, relic)) return stack;
		}
		return ItemStack.f_41583_;
	}

	/** The first stack of the relic in a Curios slot, else empty. */
	public static ItemStack worn(LivingEntity entity, Relic relic) {
		ItemStack[] found = { ItemStack.f_41583_ };
		CuriosApi.getCuriosInventory(entity).ifPresent(curios -> curios.findCurios(stack -> is(stack, relic))
				.stream().findFirst().ifPresent(slot -> found[0] = slot.stack()));
		return found[0];
	}

	public static boolean wearing(LivingEntity entity, Relic relic) {
		return !worn(entity, relic).m_41619_();
	}

	/** Other living players on the server wearing the relic, in any level. */
	public static List<ServerPlayer> wearers(ServerPlayer player, Relic relic) {
		List<ServerPlayer> wearers = new ArrayList<>();
		for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_())
			if (other != player && other.m_6084_() && wearing(other, relic)) wearers.add(other);
		return wearers;
	}

	/** Other living entities within range that the entity may affect. */
	public static List<LivingEntity> nearby(LivingEntity entity, double range) {
		return entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(range),
				other -> other.m_20280_(entity) <= range * range && canAffect(entity, other));
	}

	/**
	 * Whether a relic of the source may hit the target: alive, not the source, not a creative or
	 * spectator player, and another player only when the server allows PvP.
	 */
	public static boolean canAffect(Entity source, LivingEntity target) {
		if (target == null || target == source || !target.m_6084_()) return false;
		if (target instanceof Player player) {
			if (player.m_7500_() || player.m_5833_()) return false;
			if (source instanceof Player)
				return source.m_9236_() instanceof ServerLevel level && level.m_7654_().m_129799_();
		}
		return true;
	}

	/** The nearest affectable living entity on the look ray within range, in front of any block. */
	public static LivingEntity pointed(LivingEntity entity, double range) {
		Level level = entity.m_9236_();
		Vec3 eye = entity.m_146892_();
		Vec3 end = eye.m_82549_(entity.m_20154_().m_82490_(range));
		BlockHitResult block = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE, entity));
		if (block.m_6662_() != HitResult.Type.MISS) end = block.m_82450_();
		LivingEntity nearest = null;
		double best = Double.MAX_VALUE;
		for (LivingEntity candidate : level.m_6443_(LivingEntity.class, new AABB(eye, end).m_82400_(1),
				other -> canAffect(entity, other))) {
			AABB box = candidate.m_20191_().m_82400_(candidate.m_6143_());
			Vec3 hit = box.m_82390_(eye) ? eye : box.m_82371_(eye, end).orElse(null);
			if (hit != null && eye.m_82557_(hit) < best) {
				best = eye.m_82557_(hit);
				nearest = candidate;
			}
		}
		return nearest;
	}

	/** Pays the relic's base costs times its multiplier (1 when it has none). */
	public static boolean pay(Player player, Relic relic) {
		int[] costs = relic.costs();
		double multiplier = relic.multiplier.isEmpty() ? 1 : RelicsConfig.value(relic.multiplier);
		return pay(player, multiplier, costs[0], costs[1], costs[2], costs[3], costs[4], costs[5]);
	}

	/**
	 * Takes round(amount x multiplier) centivis of each primal from the wand, all or nothing. For
	 * example, 150 at multiplier 1.5 takes 225.
	 */
	public static boolean pay(Player player, double multiplier, int aer, int terra, int ignis, int aqua, int ordo,
			int perditio) {
		int[] amounts = { aer, terra, ignis, aqua, ordo, perditio };
		List<Aspect> primals = TCAspects.catalog().primals();
		Map<Aspect, Integer> cost = new LinkedHashMap<>();
		for (int i = 0; i < amounts.length; i++) {
			// Kept within 0..Integer.MAX_VALUE whatever the multiplier.
			long amount = Math.round(amounts[i] * multiplier);
			cost.put(primals.get(i), (int) Math.max(0, Math.min(Integer.MAX_VALUE, amount)));
		}
		return WandManager.consume(player, cost);
	}

	/** Adds centivis of the aspect to the player's wand; returns what was added. */
	public static int recharge(Player player, Aspect aspect, int centivis) {
		return WandManager.recharge(player, aspect, centivis);
	}

	public static Aspect randomPrimal(Player player) {
		List<Aspect> primals = TCAspects.catalog().primals();
		return primals.get(player.m_217043_().m_188503_(primals.size()));
	}

	/** One relic cooldown per player, kept as a game time in persistent data. */
	public static boolean cooling(Player player) {
		return player.getPersistentData().m_128454_(COOLDOWN) > player.m_9236_().m_46467_();
	}

	public static void cooldown(Player player, int ticks) {
		player.getPersistentData().m_128356_(COOLDOWN, player.m_9236_().m_46467_() + ticks);
	}

	/** Sets the motion and marks it so the client gets it. */
	public static void motion(Entity entity, Vec3 motion) {
		entity.m_20256_(motion);
		entity.f_19864_ = true;
	}

	private static ResourceKey<DamageType> damageKey(String type) {
		return ResourceKey.m_135785_(Registries.f_268580_, SollaNex.id(type));
	}

	/** A source of the damage type sollanex:type; the attacker may be null. */
	public static DamageSource damage(Level level, String type, Entity attacker) {
		return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(damageKey(type)), attacker);
	}

	public static boolean absolute(DamageSource source) {
		for (ResourceKey<DamageType> key : ABSOLUTE)
			if (source.m_276093_(key)) return true;
		return false;
	}

	/**
	 * Moves the entity to pos in the level, across levels too, and clears its fall distance. False
	 * when it is dead or cannot change level.
	 */
	public static boolean teleport(Entity entity, ServerLevel level, Vec3 pos, boolean fx) {
		if (!entity.m_6084_()) return false;
		Level from = entity.m_9236_();
		Vec3 origin = entity.m_20182_();
		if (!(entity instanceof ServerPlayer) && from != level && !entity.m_6072_()) return false;
		// Cleared before the move: a mob that changes level is a new entity there, which copies it.
		entity.f_19789_ = 0;
		if (entity instanceof ServerPlayer player)
			player.m_8999_(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, player.m_146908_(), player.m_146909_());
		else if (!entity.m_264318_(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, Set.of(), entity.m_146908_(), entity.m_146909_()))
			return false;
		if (fx) {
			sound(from, origin, SoundEvents.f_11852_, 1, 1);
			sound(level, pos, SoundEvents.f_11852_, 1, 1);
		}
		return true;
	}

	/** Whether the entity fits at pos: inside the level's height, its box touching no block. */
	public static boolean valid(Entity entity, Level level, Vec3 pos) {
		AABB box = entity.m_20191_().m_82383_(pos.m_82546_(entity.m_20182_()));
		if (box.f_82289_ < level.m_141937_() || box.f_82292_ > level.m_151558_()) return false;
		// The small margin keeps a box that only touches a block face off that block.
		BlockPos low = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
		BlockPos high = BlockPos.m_274561_(box.f_82291_ - 1e-7, box.f_82292_ - 1e-7, box.f_82293_ - 1e-7);
		for (BlockPos at : BlockPos.m_121940_(low, high))
			if (level.m_8055_(at).m_280555_()) return false;
		return true;
	}

	/** The two entities trade places and levels. */
	public static boolean swap(Entity first, Entity second) {
		if (!(first.m_9236_() instanceof ServerLevel firstLevel)
				|| !(second.m_9236_() instanceof ServerLevel secondLevel))
			return false;
		if (firstLevel != secondLevel && (!first.m_6072_() || !second.m_6072_())) return false;
		Vec3 firstPos = first.m_20182_();
		Vec3 secondPos = second.m_20182_();
		return teleport(first, secondLevel, secondPos, true) && teleport(second, firstLevel, firstPos, true);
	}

	/**
	 * Up to 16 random tries within range on each axis; each walks down at most range blocks to
	 * ground and takes the first spot where the entity fits.
	 */
	public static boolean randomTeleport(LivingEntity entity, int range) {
		if (!(entity.m_9236_() instanceof ServerLevel level)) return false;
		RandomSource random = entity.m_217043_();
		for (int attempt = 0; attempt < 16; attempt++) {
			double x = entity.m_20185_() + (random.m_188500_() - .5) * 2 * range;
			double z = entity.m_20189_() + (random.m_188500_() - .5) * 2 * range;
			int y = Mth.m_14107_(entity.m_20186_()) + random.m_188503_(2 * range + 1) - range;
			BlockPos pos = BlockPos.m_274561_(x, y, z);
			for (int down = 0; down < range && pos.m_123342_() > level.m_141937_()
					&& !level.m_8055_(pos.m_7495_()).m_280555_(); down++)
				pos = pos.m_7495_();
			Vec3 dest = new Vec3(x, pos.m_123342_(), z);
			if (level.m_8055_(pos.m_7495_()).m_280555_() && valid(entity, level, dest))
				return teleport(entity, level, dest, true);
		}
		return false;
	}

	/** Whether the level is Thaumcraft's Outer Lands. */
	public static boolean outer(Level level) {
		return level.m_46472_().m_135782_().toString().equals("thaumcraft:outer_lands");
	}

	/** Plays the sound for every player near the spot. */
	public static void sound(Level level, Vec3 pos, SoundEvent sound, float volume, float pitch) {
		sound(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, sound, volume, pitch);
	}

	public static void sound(Level level, double x, double y, double z, SoundEvent sound, float volume, float pitch) {
		level.m_6263_(null, x, y, z, sound, SoundSource.PLAYERS, volume, pitch);
	}

	/** The burst effect, sent to clients near a server level. */
	public static void burst(Level level, Vec3 pos, float width) {
		if (level instanceof ServerLevel server) RelicsNetwork.burst(server, pos, width);
	}

	/** Shows the notice with that language key to the player. */
	public static void notify(ServerPlayer player, String key) {
		RelicsNetwork.notice(player, key);
	}
}
