/*
 * A projectile entity that can fly as one of eight kinds, each with its own lifetime, steering,
 * collision rules and impact behaviour. The kind, variant, orientation, seeker flag and locked
 * missile target are kept in synced entity data. The homing target UUID and the lock block are
 * kept only in fields, and all of these except the synced target id are also written to saved
 * data. On the client the tick just advances the position by the motion and draws a trail. On the
 * server the tick checks lifetime and owner, runs kind-specific steering through home, then sweeps
 * the step for blocks and living entities and hands any hit to impact, which applies effects and
 * removes the projectile.
 */
package sollanex;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeGeneration;
import tc4revival.content.TCSounds;
import tc4revival.content.TaintFibreBlock;

import thaumcraft.api.fx.LegacyEffects;

import vazkii.botania.client.fx.SparkleParticleData;
import vazkii.botania.client.fx.WispParticleData;
import vazkii.botania.common.handler.BotaniaSounds;

public class RelicProjectile extends Projectile {

	/**
	 * The ordinals are what the synced KIND value and the saved "kind" tag hold, so reordering or
	 * inserting constants changes what existing entities load as.
	 */
	public enum Kind {
		MISSILE,
		CRIMSON,
		ELDRITCH,
		CHAOS,
		BABYLON,
		LUNAR,
		THUNDER,
		SOUL,
	}

	/**
	 * Synced fields registered for this class; m_8097_ gives each one its default, and the
	 * accessors below read and write them.
	 */
	private static final EntityDataAccessor<Integer> KIND = SynchedEntityData.m_135353_(RelicProjectile.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(RelicProjectile.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> LOCKED_TARGET = SynchedEntityData.m_135353_(RelicProjectile.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Float> ROTATION = SynchedEntityData.m_135353_(RelicProjectile.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Float> PITCH = SynchedEntityData.m_135353_(RelicProjectile.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Boolean> SEEKER = SynchedEntityData.m_135353_(RelicProjectile.class, EntityDataSerializers.f_135035_);

	/**
	 * UUID of the homing target, resolved through the server level each tick; it is saved and
	 * loaded but never synced to clients.
	 */
	private UUID target;
	/**
	 * Block that a lunar flare falls toward, set from outside this class and saved as a packed
	 * long; impact also uses it as the centre of the lunar burst.
	 */
	BlockPos lock;

	public RelicProjectile(EntityType<? extends RelicProjectile> type, Level level) {
		super(type, level);
		m_20242_(true);
	}

	/**
	 * Wraps the stored ordinal with floorMod, so an out-of-range value such as -1 maps to the last
	 * kind instead of throwing.
	 */
	public Kind kind() {
		return Kind.values()[Math.floorMod(f_19804_.m_135370_(KIND), Kind.values().length)];
	}

	public void kind(Kind value) {
		f_19804_.m_135381_(KIND, value.ordinal());
	}

	public int variant() {
		return f_19804_.m_135370_(VARIANT);
	}

	/**
	 * Stored modulo 12, so 13 is kept as 1 and -1 as 11.
	 */
	public void variant(int value) {
		f_19804_.m_135381_(VARIANT, Math.floorMod(value, 12));
	}

	public float rotation() {
		return f_19804_.m_135370_(ROTATION);
	}

	public void rotation(float value) {
		f_19804_.m_135381_(ROTATION, value);
	}

	public float pitch() {
		return f_19804_.m_135370_(PITCH);
	}

	public void pitch(float value) {
		f_19804_.m_135381_(PITCH, value);
	}

	public boolean seeker() {
		return f_19804_.m_135370_(SEEKER);
	}

	public void seeker(boolean value) {
		f_19804_.m_135381_(SEEKER, value);
	}

	public int lockedTargetId() {
		return f_19804_.m_135370_(LOCKED_TARGET);
	}

	public void lockedTargetId(int id) {
		f_19804_.m_135381_(LOCKED_TARGET, id);
	}

	/**
	 * Defaults are kind 0 (MISSILE), variant 0, zero rotation and pitch, seeker off and locked
	 * target -1, which means no target.
	 */
	@Override
	protected void m_8097_() {
		f_19804_.m_135372_(KIND, 0);
		f_19804_.m_135372_(VARIANT, 0);
		f_19804_.m_135372_(ROTATION, 0f);
		f_19804_.m_135372_(PITCH, 0f);
		f_19804_.m_135372_(SEEKER, false);
		f_19804_.m_135372_(LOCKED_TARGET, -1);
	}

	/**
	 * Spawns through the Forge network hook so the client receives a spawn packet for this entity
	 * type.
	 */
	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * Only thunder and crimson projectiles report true here, and m_6143_ and m_6469_ key off the
	 * same two kinds.
	 */
	@Override
	public boolean m_6087_() {
		return kind() == Kind.THUNDER || kind() == Kind.CRIMSON;
	}

	@Override
	public float m_6143_() {
		return m_6087_() ? 0.5f : 0.1f;
	}

	/**
	 * Other kinds, and sources that m_6673_ rejects, are ignored; thunder or crimson struck by a
	 * source with an entity takes that entity's look vector times 0.9 as its new motion and plays
	 * a zap.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if ((kind() != Kind.THUNDER && kind() != Kind.CRIMSON) || m_6673_(source))
			return false;
		m_5834_();
		// Without a causing entity the hit is marked through m_5834_ but the motion is left
		// unchanged and false is returned.
		if (source.m_7639_() != null) {
			Vec3 look = source.m_7639_().m_20154_();
			m_20256_(look.m_82490_(0.9));
			Relics.sound(m_9236_(), m_20182_(), TCSounds.ZAP.get(), 1, 1 + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2f);
			return true;
		}
		return false;
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_("kind", kind().ordinal());
		tag.m_128405_("variant", variant());
		tag.m_128350_("rotation", rotation());
		tag.m_128350_("pitch", pitch());
		tag.m_128379_("seeker", seeker());
		tag.m_128405_("age", f_19797_);
		if (target != null)
			tag.m_128362_("target", target);
		if (lock != null)
			tag.m_128356_("lock", lock.m_121878_());
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		kind(Kind.values()[Math.floorMod(tag.m_128451_("kind"), Kind.values().length)]);
		variant(tag.m_128451_("variant"));
		rotation(tag.m_128457_("rotation"));
		pitch(tag.m_128457_("pitch"));
		seeker(tag.m_128471_("seeker"));
		// A negative saved age is clamped to 0; the age matters because lifetimes, the Babylon
		// wind-up and homing delays all compare against it.
		f_19797_ = Math.max(0, tag.m_128451_("age"));
		// A missing tag clears the field, so a projectile loaded without a target re-picks one the
		// next time home runs.
		target = tag.m_128403_("target") ? tag.m_128342_("target") : null;
		lock = tag.m_128441_("lock") ? BlockPos.m_122022_(tag.m_128454_("lock")) : null;
	}

	/**
	 * Passing null clears the homing target, which makes the next home call search for a new one.
	 */
	void aimAt(LivingEntity entity) {
		target = entity == null ? null : entity.m_20148_();
	}

	/**
	 * Without a living owner nothing is eligible, so such a projectile can neither home in on nor
	 * hit any entity.
	 */
	private boolean eligible(LivingEntity entity) {
		if (!(m_19749_() instanceof LivingEntity owner))
			return false;
		// Only chaos projectiles may hit their own owner, and then only while the owner is alive
		// and, for a player, while m_7500_ is false; any other entity goes through
		// Relics.canAffect.
		if (kind() == Kind.CHAOS && entity == owner)
			return entity.m_6084_() && (!(entity instanceof Player player) || !player.m_7500_());
		return Relics.canAffect(owner, entity);
	}

	/**
	 * Searches a cube of half-width radius around the point, not a sphere, filtered through
	 * eligible.
	 */
	private List<LivingEntity> around(Vec3 position, double radius) {
		return m_9236_().m_6443_(LivingEntity.class, new AABB(position, position).m_82400_(radius), this::eligible);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		Kind kind = kind();
		// The client skips every server rule and moves the entity by its motion with no collision,
		// so the trail is drawn from the previous position to the new one.
		if (m_9236_().f_46443_) {
			Vec3 oldPos = m_20182_();
			m_146884_(oldPos.m_82549_(m_20184_()));
			trail(oldPos);
			return;
		}
		// Lifetimes in ticks; once age exceeds the value, for example 241 ticks for a missile, the
		// projectile is removed without an impact.
		var maxAge = switch (kind) {
			case CHAOS -> 5000;
			case CRIMSON, LUNAR, SOUL -> 1_000;
			case THUNDER -> 500;
			case ELDRITCH -> 200;
			case BABYLON -> 215;
			case MISSILE -> 240;
		};
		// The projectile also ends silently when the owner is gone, dead or in another level.
		if (!(m_19749_() instanceof LivingEntity owner) || !owner.m_6084_() || owner.m_9236_() != m_9236_() || f_19797_ > maxAge) {
			m_146870_();
			return;
		}
		// An eldritch orb that has nearly stopped detonates where it is.
		if (kind == Kind.ELDRITCH && f_19797_ >= 100 && m_20184_().m_82556_() < 0.0003) {
			impact(null, false);
			return;
		}
		// Babylon projectiles stay still for ticks 0 to 15, occasionally playing a spawn sound,
		// and are launched exactly once on tick 16.
		if (kind == Kind.BABYLON) {
			if (f_19797_ <= 15) {
				if (f_19796_.m_188503_(20) == 0)
					Relics.sound(m_9236_(), m_20182_(), BotaniaSounds.babylonSpawn, 0.1f, 1 + f_19796_.m_188501_() * 3f);
				return;
			}
			if (f_19797_ == 16) {
				HitResult hit = owner.m_19907_(64, 0, false);
				// Aims at the owner's ray hit within 64 blocks, or at a point 64 blocks along the
				// owner's look from the eyes when the ray misses, and launches at speed 3.
				Vec3 aim = hit.m_6662_() == HitResult.Type.MISS ? owner.m_146892_().m_82549_(owner.m_20154_().m_82490_(64)) : hit.m_82450_();
				Vec3 dir = aim.m_82546_(m_20182_()).m_82541_();
				m_20256_(dir.m_82490_(3));
				// Stores yaw and pitch for rendering; for example a straight-up direction gives
				// pitch -90.
				float yaw = (float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_));
				rotation(Mth.m_14177_(-yaw + 180));
				pitch((float) -Math.toDegrees(Math.asin(Mth.m_14008_(dir.f_82480_, -1, 1))));
				Relics.sound(m_9236_(), m_20182_(), BotaniaSounds.babylonAttack, 2, 0.1f + f_19796_.m_188501_() * 3f);
			}
		}
		// Soul projectiles never collide; they steer back to the owner's eyes and move by setting
		// the position directly.
		if (kind == Kind.SOUL) {
			Vec3 direction = owner.m_146892_().m_82546_(m_20182_());
			// Arrival means a squared distance below 1, that is within one block; the owner is
			// healed by 1, a player also gets m_38707_(1, 1f) on its food data, and the projectile
			// is removed.
			if (direction.m_82556_() < 1) {
				owner.m_5634_(1);
				if (owner instanceof Player player)
					player.m_36324_().m_38707_(1, 1f);
				RelicsNetwork.soulArrive((ServerLevel) m_9236_(), m_20182_());
				Relics.sound(m_9236_(), owner.m_20182_(), SoundEvents.f_11937_, 0.6f, 0.8f + f_19796_.m_188501_() * 0.2f);
				m_146870_();
				return;
			}
			// Keeps 70% of the old motion and adds 0.3 toward the owner, so the path curves in
			// rather than turning sharply.
			m_20256_(m_20184_().m_82490_(0.7).m_82549_(direction.m_82541_().m_82490_(0.3)));
			m_146884_(m_20182_().m_82549_(m_20184_()));
			return;
		}
		// A chaos projectile detonates as soon as it is in water, passing true so impact uses the
		// higher water chance for its special effect.
		if (kind == Kind.CHAOS && m_20069_()) {
			impact(null, true);
			return;
		}
		if (kind == Kind.MISSILE || kind == Kind.CRIMSON || kind == Kind.CHAOS) {
			home(owner);
			// A missile that still has no target after 160 ticks is removed without exploding.
			if (kind == Kind.MISSILE && target == null && f_19797_ > 160) {
				m_146870_();
				return;
			}
		}
		// Thunder projectiles get a downward pull of 0.05 per tick and chaos projectiles a much
		// weaker 0.001.
		if (kind == Kind.THUNDER)
			m_20256_(m_20184_().m_82520_(0, -0.05, 0));
		if (kind == Kind.CHAOS)
			m_20256_(m_20184_().m_82520_(0, -0.001, 0));

		Vec3 start = m_20182_();
		Vec3 end = start.m_82549_(m_20184_());
		// A lunar flare whose step would reach the top face of its lock block has its end point
		// snapped to the centre of that face, so it lands exactly there.
		boolean lunarImpact = kind == Kind.LUNAR && lock != null && end.f_82480_ <= lock.m_123342_() + 1;
		if (lunarImpact)
			end = new Vec3(lock.m_123341_() + 0.5, lock.m_123342_() + 1, lock.m_123343_() + 0.5);
		// Only chaos projectiles treat fluids as solid in the block sweep.
		BlockHitResult block = m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER,
				kind == Kind.CHAOS ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
		// Missiles and lunar flares pass through blocks.
		boolean blocks = kind != Kind.MISSILE && kind != Kind.LUNAR;
		// A block in BlockTags.f_13035_ never stops the projectile, whatever the kind.
		if (block.m_6662_() != HitResult.Type.MISS && m_9236_().m_8055_(block.m_82425_()).m_204336_(BlockTags.f_13035_))
			blocks = false;

		// Squared distance limit for entity hits: up to the block hit when one stops the
		// projectile, otherwise the full step plus 1, so any entity crossed on the step qualifies.
		double best = blocks && block.m_6662_() != HitResult.Type.MISS ? start.m_82557_(block.m_82450_()) : start.m_82557_(end) + 1;
		// A missile with a target that still resolves to a living entity may only collide with
		// that entity.
		LivingEntity locked = kind == Kind.MISSILE && target != null ? (((ServerLevel) m_9236_()).m_8791_(target) instanceof LivingEntity e ? e : null) : null;
		LivingEntity victim = null;
		Vec3 hitPosition = null;
		// Candidates come from the bounding box stretched along the motion and grown by 2 for
		// Babylon or 0.5 otherwise.
		for (LivingEntity entity : m_9236_().m_6443_(LivingEntity.class,
				m_20191_().m_82369_(m_20184_()).m_82400_(kind == Kind.BABYLON ? 2 : 0.5), this::eligible)) {
			// The owner cannot be hit during the first 5 ticks, so a projectile spawned inside it
			// does not strike it at once.
			if (entity == owner && f_19797_ < 5 || kind == Kind.MISSILE && locked != null && entity != locked)
				continue;
			// Each entity box is grown by 2 for Babylon or 0.35 otherwise and clipped against the
			// step; the closest crossing point wins.
			Optional<Vec3> hit = entity.m_20191_().m_82400_(kind == Kind.BABYLON ? 2 : 0.35).m_82371_(start, end);
			if (hit.isPresent() && start.m_82557_(hit.get()) < best) {
				best = start.m_82557_(hit.get());
				victim = entity;
				hitPosition = hit.get();
			}
		}

		// A lunar flare damages what it passes through and keeps falling toward its locked block.
		if (victim != null) {
			// Every other kind moves to the crossing point and resolves its impact there.
			if (kind != Kind.LUNAR) {
				m_146884_(hitPosition);
				impact(victim, false);
				return;
			}
			// The lunar direct damage can repeat on later ticks for as long as the flare keeps
			// passing through the same entity.
			hit(victim, "magic", value("damageLunarFlareDirect"), false);
		}
		if (lunarImpact) {
			m_146884_(end);
			impact(null, false);
			return;
		}
		if (blocks && block.m_6662_() != HitResult.Type.MISS) {
			boolean hitWater = !m_9236_().m_6425_(block.m_82425_()).m_76178_();
			m_146884_(block.m_82450_());
			impact(null, hitWater);
			return;
		}
		m_146884_(end);
	}

	/**
	 * Handles steering for chaos, missile and crimson projectiles; tick calls it only for those
	 * three kinds.
	 */
	private void home(LivingEntity owner) {
		ServerLevel server = (ServerLevel) m_9236_();
		Kind kind = kind();
		if (kind == Kind.CHAOS) {
			// Chaos projectiles fly straight for their first 20 ticks; after that, non-seekers
			// only wobble by up to 0.01 per axis each tick.
			if (f_19797_ <= 20)
				return;
			if (!seeker()) {
				m_20256_(m_20184_().m_82520_(
						(f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.01,
						(f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.01,
						(f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.01));
				return;
			}
			LivingEntity nearest = null;
			double bestDist = Double.MAX_VALUE;
			// Seekers chase the nearest eligible entity within 16 blocks, and the owner is skipped
			// about 80% of the time when it appears.
			for (LivingEntity e : around(m_20182_(), 16)) {
				if (e == owner && f_19796_.m_188500_() < 0.8)
					continue;
				double d = m_20280_(e);
				if (d < bestDist) {
					bestDist = d;
					nearest = e;
				}
			}
			if (nearest != null) {
				// Each axis adds 0.2 times the offset divided by the squared distance, floored at
				// 0.1, aiming at 90% of the target's height; the result is clamped to ±0.2 per
				// axis, so a close target pulls much harder than a far one.
				double d = Math.max(0.1, m_20280_(nearest));
				double dx = (nearest.m_20185_() - m_20185_()) / d * 0.2;
				double dy = (nearest.m_20186_() + nearest.m_20206_() * 0.9 - m_20186_()) / d * 0.2;
				double dz = (nearest.m_20189_() - m_20189_()) / d * 0.2;
				Vec3 motion = m_20184_();
				m_20334_(Mth.m_14008_(motion.f_82479_ + dx, -0.2, 0.2), Mth.m_14008_(motion.f_82480_ + dy, -0.2, 0.2), Mth.m_14008_(motion.f_82481_ + dz, -0.2, 0.2));
			}
			return;
		}
		// A stored target is kept only while it still resolves, stays eligible and is within a
		// squared distance of 1024, that is 32 blocks.
		LivingEntity living = target == null ? null : (server.m_8791_(target) instanceof LivingEntity e ? e : null);
		if (living == null || !eligible(living) || m_20280_(living) > 1_024) {
			List<LivingEntity> candidates = around(m_20182_(), 32).stream()
					.filter(e -> kind != Kind.CRIMSON || e.m_142582_(this)).toList();
			// A new target is picked at random from eligible entities in a 32-block cube, and
			// crimson only accepts entities whose m_142582_ check against this projectile passes.
			living = candidates.isEmpty() ? null : candidates.get(f_19796_.m_188503_(candidates.size()));
			target = living == null ? null : living.m_20148_();
			// The missile's chosen target id is synced as LOCKED_TARGET, with -1 for none.
			if (kind == Kind.MISSILE)
				lockedTargetId(living == null ? -1 : living.m_19879_());
		}
		if (kind == Kind.MISSILE) {
			if (living != null) {
				Vec3 dir = living.m_20191_().m_82399_().m_82546_(m_20182_()).m_82541_();
				double vy = dir.f_82480_ * 0.5;
				// A missile's motion is replaced each tick by a 0.5-speed vector toward the
				// target's box centre; before tick 30 the vertical part is forced upward, so a
				// fresh missile rises before it dives.
				if (f_19797_ < 30)
					vy = Math.abs(vy);
				m_20334_(dir.f_82479_ * 0.5, vy, dir.f_82481_ * 0.5);
			} else {
				// With no target a missile picks a fresh random direction at speed 0.5 each tick.
				Vec3 rnd = new Vec3(
						(f_19796_.m_188500_() - 0.5) * 16,
						(f_19796_.m_188500_() - 0.5) * 16,
						(f_19796_.m_188500_() - 0.5) * 16).m_82541_().m_82490_(0.5);
				m_20256_(rnd);
			}
			return;
		}
		// Crimson keeps 75% of its motion and adds 0.075 toward the target, giving a slow curving
		// approach.
		if (living != null) {
			Vec3 direction = living.m_20191_().m_82399_().m_82546_(m_20182_()).m_82541_();
			m_20256_(m_20184_().m_82490_(0.75).m_82549_(direction.m_82490_(0.075)));
		}
	}

	private float value(String key) {
		return (float) RelicsConfig.value(key);
	}

	/**
	 * Reads prefix MIN and prefix MAX and returns a uniform value between them in either order;
	 * MIN 8 and MAX 4 give 4 plus r times 4.
	 */
	private float between(String prefix) {
		float lo = value(prefix + "MIN");
		float hi = value(prefix + "MAX");
		return Math.min(lo, hi) + f_19796_.m_188501_() * Math.abs(hi - lo);
	}

	/**
	 * When reset is true the target's f_19802_ is set to 0 first; only the thunder damage calls
	 * pass true.
	 */
	private void hit(LivingEntity target, String type, float amount, boolean reset) {
		if (reset)
			target.f_19802_ = 0;
		target.m_6469_(Relics.damage(m_9236_(), type, m_19749_()), amount);
	}

	/**
	 * Applies the effects for the current kind at the current position and then always removes the
	 * projectile; direct is the entity struck, or null for a block hit, timeout detonation or
	 * water.
	 */
	private void impact(LivingEntity direct, boolean inWater) {
		ServerLevel server = (ServerLevel) m_9236_();
		switch (kind()) {
			case CHAOS -> {
				if (direct != null)
					hit(direct, "magic", 1 + f_19796_.m_188501_() * value("chaosTomeDamageCap"), false);
				m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), 1 + f_19796_.m_188501_() * 6,
						Level.ExplosionInteraction.MOB);
				RelicsNetwork.chaosImpact(server, m_20182_());
				// The special effect runs only for non-seekers, only when the game rule f_46132_
				// is on, and only when nextInt(100) is at most 1 (2 in 100), or at most 10 when in
				// water (11 in 100).
				int specialChance = inWater || m_20069_() ? 10 : 1;
				if (seeker() || f_19796_.m_188503_(100) > specialChance || !m_9236_().m_46469_().m_46207_(GameRules.f_46132_))
					break;
				// On a coin flip it spreads taint; otherwise it creates a random aura node, but
				// only if the position passes m_46805_ and is air or replaceable.
				if (f_19796_.m_188499_())
					taintSplosion(server);
				else {
					BlockPos nodePos = m_20183_();
					if (server.m_46805_(nodePos) && (server.m_46859_(nodePos) || server.m_8055_(nodePos).m_247087_()))
						AuraNodeGeneration.createRandom(server, nodePos, f_19796_, false, false, true);
				}
			}
			case CRIMSON -> {
				if (direct != null)
					hit(direct, "magic", between("crimsonSpellDamage"), false);
				Relics.sound(m_9236_(), m_20182_(), TCSounds.SHOCK.get(), 1, 1 + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2f);
				Relics.burst(m_9236_(), m_20182_(), 1);
			}
			case THUNDER -> {
				if (direct != null)
					hit(direct, "lightning", value("damageThunderpealDirect"), true);
				// Every eligible entity within 6 of the impact, except the direct victim, takes
				// bolt damage and a main lightning arc from the impact point.
				for (LivingEntity target : around(m_20182_(), 6)) {
					if (target == direct)
						continue;
					hit(target, "lightning", value("damageThunderpealBolt"), true);
					shootLightning(server, m_20182_(), target.m_20191_().m_82399_(), true);
					// Each bolt target then chains to at most 3 random other eligible entities
					// within 4 of it for half damage; the direct victim may be among them.
					ArrayList<LivingEntity> chain = new ArrayList<>(around(target.m_20182_(), 4));
					chain.remove(target);
					// Random removal trims the list; for example 5 neighbours leave 3.
					while (chain.size() > 3)
						chain.remove(f_19796_.m_188503_(chain.size()));
					for (LivingEntity next : chain) {
						hit(next, "lightning", value("damageThunderpealBolt") / 2f, true);
						shootLightning(server, target.m_20191_().m_82399_(), next.m_20191_().m_82399_(), false);
					}
				}
				Relics.burst(m_9236_(), m_20182_(), 2);
				Relics.burst(m_9236_(), m_20182_(), 2);
				Relics.sound(m_9236_(), m_20182_(), TCSounds.SHOCK.get(), 2, 1 + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2f);
			}
			// Eldritch area damage and effects apply only when an entity was struck, to every
			// eligible entity within 1 block; the detonation of a stopped orb passes null and only
			// plays sound and effects.
			case ELDRITCH -> {
				if (direct != null)
					for (LivingEntity target : around(m_20182_(), 1)) {
						boolean outer = Relics.outer(m_9236_());
						hit(target, "dark_matter", value(outer ? "eldritchSpellDamageEx" : "eldritchSpellDamage"), false);
						target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, outer ? 320 : 160, outer ? 2 : 1));
						target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, outer ? 400 : 100, outer ? 2 : 1));
						target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, outer ? 250 : 200, outer ? 3 : 0));
					}
				Relics.sound(m_9236_(), m_20182_(), SoundEvents.f_11937_, 0.5f, 2.6f + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.8f);
				RelicsNetwork.eldritchImpact(server, m_20182_());
			}
			// Splash radius is 2.5 for lunar and 3 for Babylon; the direct victim skips the splash
			// damage but, like every entity in range, is pushed 0.8 away from the impact.
			case LUNAR, BABYLON -> {
				boolean lunar = kind() == Kind.LUNAR;
				if (direct != null)
					hit(direct, "magic", value(lunar ? "damageLunarFlareDirect" : "damageApotheosisDirect"), false);
				for (LivingEntity target : around(m_20182_(), lunar ? 2.5 : 3)) {
					if (target != direct)
						hit(target, "magic", value(lunar ? "damageLunarFlareImpact" : "damageApotheosisImpact"), false);
					Relics.motion(target, target.m_20184_().m_82549_(
							target.m_20182_().m_82546_(m_20182_()).m_82541_().m_82490_(0.8)));
				}
				if (lunar) {
					// The lunar burst, the level event and the sound are centred on the lock block
					// when there is one, otherwise on the projectile's own block.
					BlockPos at = lock != null ? lock : m_20183_();
					RelicsNetwork.lunarBurst(server, new Vec3(at.m_123341_() + 0.5, at.m_123342_() + 1.25, at.m_123343_() + 0.5), 2, 48);
					m_9236_().m_46796_(2001, at, Block.m_49956_(m_9236_().m_8055_(at)));
					Relics.sound(m_9236_(), at.m_123341_(), at.m_123342_(), at.m_123343_(), RelicSounds.LUNAR.get(), 16, 0.8f + f_19796_.m_188501_() * 0.2f);
				} else {
					RelicsNetwork.apotheosisBurst(server, m_20182_(), 40);
					Relics.sound(m_9236_(), m_20182_(), SoundEvents.f_11913_, 8, 0.8f + f_19796_.m_188501_() * 0.2f);
				}
			}
			case MISSILE -> {
				if (direct != null)
					hit(direct, "magic", between("nuclearFuryDamage"), false);
				Relics.sound(m_9236_(), m_20182_(), SoundEvents.f_11937_, 2, 0.8f + f_19796_.m_188501_() * 0.2f);
			}
		}
		m_146870_();
	}

	/**
	 * The distance is floored at 0.5, so curve is 12 divided by the distance; at distance 6 that
	 * is curve 2 and int(9.6), or 9, for the segment argument.
	 */
	private void shootLightning(ServerLevel server, Vec3 from, Vec3 to, boolean main) {
		double dist = Math.max(0.5, from.m_82554_(to));
		float curve = (float) (0.5 * (24 / dist));
		float width = main ? 0.075f : 0.04f;
		RelicsNetwork.lightning(server, from, to, 20, curve, (int) (dist * 1.6f), 0, width);
	}

	/**
	 * Makes 10 attempts near the projectile; each one acts only on a coin flip and only where the
	 * probe position passes m_46805_.
	 */
	private void taintSplosion(ServerLevel server) {
		int x = Mth.m_14107_(m_20185_());
		int z = Mth.m_14107_(m_20189_());
		for (int attempt = 0; attempt < 10; attempt++) {
			// Truncating a - b times 6 with a and b in [0, 1) gives offsets from -5 to 0; for
			// example a = 0.5 and b = 0.5 give -2.5, truncated to -2.
			int xx = x + (int) (f_19796_.m_188501_() - f_19796_.m_188501_() * 6);
			int zz = z + (int) (f_19796_.m_188501_() - f_19796_.m_188501_() * 6);
			if (f_19796_.m_188499_()) {
				BlockPos probe = new BlockPos(xx, Mth.m_14107_(m_20186_()), zz);
				if (!server.m_46805_(probe))
					continue;
				BlockPos surface = server.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, probe);
				// Taint spreads from the motion-blocking surface only when that surface is higher
				// than m_141937_ plus one.
				if (surface.m_123342_() > server.m_141937_() + 1)
					TaintFibreBlock.spread(server, surface);
			}
		}
	}

	/**
	 * RGB colour per kind, as 0xRRGGBB; lunar and thunder share the same value.
	 */
	public int color() {
		return switch (kind()) {
			case MISSILE -> 0x4aff99;
			case CRIMSON -> 0xff2828;
			case ELDRITCH -> 0x1a0b24;
			case CHAOS -> 0x9b3fff;
			case BABYLON -> 0xffdd35;
			case LUNAR, THUNDER -> 0x44e9ff;
			case SOUL -> 0xffffff;
		};
	}

	/**
	 * Client-only particles drawn between the previous and current positions; crimson and thunder
	 * have no case here, so they leave no trail.
	 */
	private void trail(Vec3 oldPos) {
		switch (kind()) {
			case MISSILE -> {
				Vec3 diff = m_20182_().m_82546_(oldPos);
				double dist = diff.m_82553_();
				// One sparkle every 0.05 blocks, capped at 24; a step of 0.5 gives 10 sparkles.
				int steps = Math.min(24, Math.max(1, (int) (dist / 0.05)));
				Vec3 step = diff.m_82490_(1.0 / steps);
				Vec3 p = oldPos;
				for (int count = 0; count < steps; count++) {
					float g = 0.8F + f_19796_.m_188501_() * 0.2F;
					float b = 0.4F + f_19796_.m_188501_() * 0.6F;
					SparkleParticleData sparkle = SparkleParticleData.sparkle(0.8F, 0.0F, g, b, 2);
					m_9236_().m_7106_(sparkle, p.f_82479_, p.f_82480_, p.f_82481_, 0.0, 0.0, 0.0);
					// An extra scattered sparkle appears when nextInt(steps) is at most 1, which
					// is always for one or two steps and 2 in 10 for ten steps.
					if (f_19796_.m_188503_(steps) <= 1)
						m_9236_().m_7106_(sparkle, p.f_82479_ + (f_19796_.m_188500_() - 0.5) * 0.4, p.f_82480_ + (f_19796_.m_188500_() - 0.5) * 0.4, p.f_82481_ + (f_19796_.m_188500_() - 0.5) * 0.4, 0.0, 0.0, 0.0);
					p = p.m_82549_(step);
				}
				// When any living entity overlaps the slightly grown box, 12 wisps burst around
				// the missile.
				if (!m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(0.5)).isEmpty())
					for (int count = 0; count < 12; count++) {
						float g = 0.8F + f_19796_.m_188501_() * 0.2F;
						float b = 0.4F + f_19796_.m_188501_() * 0.6F;
						float s = 0.2F + f_19796_.m_188501_() * 0.1F;
						m_9236_().m_7106_(WispParticleData.wisp(s, 0.0F, g, b, 1.0F), m_20185_(), m_20186_() + m_20206_() * 0.5, m_20189_(),
								(f_19796_.m_188500_() - 0.5) * 0.15, (f_19796_.m_188500_() - 0.5) * 0.15, (f_19796_.m_188500_() - 0.5) * 0.15);
					}
			}
			// Each tick the wisp takes the colour of one random primal aspect.
			case CHAOS -> {
				List<Aspect> primals = TCAspects.catalog().primals();
				int tint = primals.get(f_19796_.m_188503_(primals.size())).color();
				LegacyEffects.wisp(m_9236_(), m_20182_(), tint, 0.25F, 2, 0.15F, 0.0F);
			}
			case ELDRITCH -> LegacyEffects.emit(m_9236_(), "dark_wisp",
					m_20182_().m_82520_(0.0, 0.22 * m_20206_(), 0.0),
					Vec3.f_82478_, 0x1a0b24, 0.35F, 16, 1, 0.08F, 0.0F);
			case BABYLON -> {
				// No trail while the projectile is still winding up.
				if (f_19797_ > 15)
					m_9236_().m_7106_(WispParticleData.wisp(0.3F, 1.0F, 1.0F, 0.0F, 1.0F),
							m_20185_(), m_20186_(), m_20189_(), 0.0, 0.0, 0.0);
			}
			// Same spacing as the missile trail but capped at 80, with jittered positions and
			// bigger sparkles.
			case LUNAR -> {
				Vec3 diff = m_20182_().m_82546_(oldPos);
				double dist = diff.m_82553_();
				int steps = Math.min(80, Math.max(1, (int) (dist / 0.05)));
				Vec3 step = diff.m_82490_(1.0 / steps);
				Vec3 p = oldPos;
				for (int count = 0; count < steps; count++) {
					float g = 0.8F + f_19796_.m_188501_() * 0.2F;
					float b = 0.4F + f_19796_.m_188501_() * 0.6F;
					m_9236_().m_7106_(SparkleParticleData.sparkle(2.0F, 0.0F, g, b, 1),
							p.f_82479_ + (f_19796_.m_188500_() - 0.5) * 0.2,
							p.f_82480_ + (f_19796_.m_188500_() - 0.5) * 0.2,
							p.f_82481_ + (f_19796_.m_188500_() - 0.5) * 0.2, 0.0, 0.0, 0.0);
					if (f_19796_.m_188503_(steps) <= 1)
						m_9236_().m_7106_(SparkleParticleData.sparkle(2.4F, 0.0F, 0.8F + f_19796_.m_188501_() * 0.2F, 0.4F + f_19796_.m_188501_() * 0.6F, 4),
								p.f_82479_ + (f_19796_.m_188500_() - 0.5), p.f_82480_ + (f_19796_.m_188500_() - 0.5), p.f_82481_ + (f_19796_.m_188500_() - 0.5), 0.0, 0.0, 0.0);
					p = p.m_82549_(step);
				}
			}
			// Plain white sparkles spaced 0.05 apart and capped at 32.
			case SOUL -> {
				Vec3 diff = m_20182_().m_82546_(oldPos);
				double dist = diff.m_82553_();
				int steps = Math.min(32, Math.max(1, (int) (dist / 0.05)));
				Vec3 step = diff.m_82490_(1.0 / steps);
				Vec3 p = oldPos;
				SparkleParticleData sparkle = SparkleParticleData.sparkle(0.8F, 1.0F, 1.0F, 1.0F, 2);
				for (int count = 0; count < steps; count++) {
					m_9236_().m_7106_(sparkle, p.f_82479_, p.f_82480_, p.f_82481_, 0.0, 0.0, 0.0);
					if (f_19796_.m_188503_(steps) <= 1)
						m_9236_().m_7106_(sparkle, p.f_82479_ + (f_19796_.m_188500_() - 0.5) * 0.4, p.f_82480_ + (f_19796_.m_188500_() - 0.5) * 0.4, p.f_82481_ + (f_19796_.m_188500_() - 0.5) * 0.4, 0.0, 0.0, 0.0);
					p = p.m_82549_(step);
				}
			}
		}
	}
}
