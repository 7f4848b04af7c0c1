/*
 * Registers a single "spell" entity type and spawns its RelicProjectile instances for
 * spell-casting relics. fire maps the relic to a projectile Kind, applies a common launch from in
 * front of the player's eyes along the look vector, then lets each Kind override position and
 * velocity. Sounds and the missile packet only follow when the level accepts the spawned entity.
 * soul launches a SOUL projectile from another living entity, with the player as the m_5602_
 * argument.
 */
package sollanex;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.content.TCSounds;

import vazkii.botania.common.handler.BotaniaSounds;

public final class RelicProjectiles {
    public static final DeferredRegister<EntityType<?>> TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "sollanex");
    /**
     * All relic projectiles share this one type with a 0.25 by 0.25 box and tell their behaviour
     * apart by Kind.
     */
    public static final RegistryObject<EntityType<RelicProjectile>> SPELL = TYPES.register("spell", () -> EntityType.Builder.<RelicProjectile>m_20704_(RelicProjectile::new, MobCategory.MISC)
            .m_20699_(0.25F, 0.25F).m_20702_(12).m_20717_(1).m_20712_("sollanex:spell"));

    private RelicProjectiles() {
    }

    /**
     * Relics without a projectile Kind throw IllegalArgumentException. lock is only read for
     * LUNAR_FLARES and must be non-null then; the spawned projectile is returned whether or not
     * the level accepted it.
     */
    public static RelicProjectile fire(ServerPlayer player, Relic relic, BlockPos lock) {
        RelicProjectile.Kind kind = switch (relic) {
            case MISSILE_TOME -> RelicProjectile.Kind.MISSILE;
            case CRIMSON_SPELL -> RelicProjectile.Kind.CRIMSON;
            case ELDRITCH_SPELL -> RelicProjectile.Kind.ELDRITCH;
            case CHAOS_TOME -> RelicProjectile.Kind.CHAOS;
            case APOTHEOSIS -> RelicProjectile.Kind.BABYLON;
            case LUNAR_FLARES -> RelicProjectile.Kind.LUNAR;
            case THUNDERPEAL -> RelicProjectile.Kind.THUNDER;
            default -> throw new IllegalArgumentException(relic.name());
        };
        RandomSource rand = player.m_217043_();
        RelicProjectile projectile = new RelicProjectile(SPELL.get(), player.m_9236_());
        projectile.m_5602_(player);
        projectile.kind(kind);
        // The variant is a random value from 0 to 11.
        projectile.variant(rand.m_188503_(12));
        projectile.m_146884_(player.m_146892_().m_82549_(player.m_20154_().m_82490_(0.75)));
        // Crimson starts at half the speed of the other kinds, before any per-kind override.
        projectile.m_20256_(player.m_20154_().m_82490_(kind == RelicProjectile.Kind.CRIMSON ? 0.75 : 1.5));
        switch (kind) {
            case CRIMSON -> projectile.aimAt(Relics.pointed(player, 32.0));
            case MISSILE -> {
                // The missile spawns within about 1.55 horizontally of the player and 2.25 to 3.25
                // above, moving straight up at 0.5.
                projectile.m_6034_(player.m_20185_() + ((rand.m_188500_() - 0.5) * 3.1),
                        player.m_20186_() + 3.8 + (rand.m_188500_() - 1.55),
                        player.m_20189_() + ((rand.m_188500_() - 0.5) * 3.1));
                projectile.m_20334_(0, 0.5, 0);
            }
            case CHAOS -> {
                // About 35% of chaos projectiles become seekers.
                projectile.seeker(rand.m_188500_() <= 0.35);
                Vec3 center = player.m_20191_().m_82399_();
                Vec3 spawn = new Vec3(center.f_82479_ + (rand.m_188500_() - 0.5) * 3,
                        center.f_82480_ + (rand.m_188500_() - 0.5),
                        center.f_82481_ + (rand.m_188500_() - 0.5) * 3);
                projectile.m_146884_(spawn);
                // The velocity points outward from the player's box centre along the spawn offset,
                // scaled by 0.2 to 0.4.
                projectile.m_20256_(spawn.m_82546_(center).m_82490_(0.2 + rand.m_188500_() * 0.2));
            }
            case BABYLON -> {
                Vec3 center = player.m_20191_().m_82399_();
                Vec3 flat = new Vec3(player.m_20154_().f_82479_, 0, player.m_20154_().f_82481_);
                // A look vector that is nearly vertical has no usable horizontal part, so +z is
                // used instead of normalizing a near-zero vector.
                if (flat.m_82556_() < 0.0001) flat = new Vec3(0, 0, 1);
                flat = flat.m_82541_();
                Vec3 chosen = center.m_82549_(flat.m_82490_(2));
                // Look for a spot beside the player that is not crowded by other Babylon projectiles.
                for (int attempt = 0; attempt <= 100; attempt++) {
                    double sign = rand.m_188499_() ? 1 : -1;
                    double rad = Math.toRadians(80 * sign);
                    double cos = Math.cos(rad);
                    double sin = Math.sin(rad);
                    Vec3 dir = new Vec3(flat.f_82479_ * cos - flat.f_82481_ * sin, 0, flat.f_82479_ * sin + flat.f_82481_ * cos);
                    Vec3 candidate = center.m_82549_(dir.m_82490_(2 + rand.m_188500_() * 10))
                            .m_82549_(flat.m_82490_(rand.m_188500_()))
                            .m_82520_(0, -0.5 + rand.m_188500_() * 8, 0);
                    boolean overlap = !player.m_9236_().m_6443_(RelicProjectile.class,
                            new AABB(candidate, candidate).m_82400_(2),
                            other -> other.kind() == RelicProjectile.Kind.BABYLON).isEmpty();
                    if (!overlap) {
                        chosen = candidate;
                        break;
                    }
                }
                projectile.m_146884_(chosen);
                // Babylon projectiles start at rest, facing with the player's rotation.
                projectile.m_20256_(Vec3.f_82478_);
                projectile.rotation(Mth.m_14177_(-player.m_6080_() + 180));
                projectile.pitch(player.m_146909_());
            }
            case LUNAR -> {
                projectile.lock = lock;
                Vec3 base = new Vec3(lock.m_123341_() + 0.5, lock.m_123342_(), lock.m_123343_() + 0.5);
                // The spawn is up to 9 off horizontally and 30 to 66 above the target block
                // centre.
                Vec3 offset = new Vec3((rand.m_188500_() - 0.5) * 18,
                        (24 + (rand.m_188500_() - 0.5) * 18) * 2,
                        (rand.m_188500_() - 0.5) * 18);
                Vec3 spawn = base.m_82549_(offset);
                double maxY = player.m_9236_().m_151558_() + 64;
                // Above the clamp height the spawn is lowered, and the offset is recomputed so the
                // projectile still aims at the block. For example, a base y of 10 with maxY 50
                // gives a vertical offset of 40.
                if (spawn.f_82480_ > maxY) {
                    spawn = new Vec3(spawn.f_82479_, maxY, spawn.f_82481_);
                    offset = spawn.m_82546_(base);
                }
                projectile.m_146884_(spawn);
                // Velocity of length 4 along the negated offset, pointing back down at the locked
                // block.
                projectile.m_20256_(offset.m_82541_().m_82490_(-4));
            }
            default -> {
            }
        }
        // Sounds play only if the spawn succeeded; lunar projectiles have no spawn sound.
        if (player.m_9236_().m_7967_(projectile)) {
            switch (kind) {
                case CRIMSON, ELDRITCH -> Relics.sound(player.m_9236_(), player.m_20182_(),
                        TCSounds.ELDRITCH_ATTACK.get(), 0.6F, 0.8F + rand.m_188501_() * 0.2F);
                case MISSILE -> {
                    Relics.sound(player.m_9236_(), projectile.m_20182_(), BotaniaSounds.missile,
                            0.6F, 0.8F + rand.m_188501_() * 0.2F);
                    // Sends the player and projectile positions for the missile cast visuals.
                    RelicsNetwork.missileCast(player.m_284548_(), player.m_20182_(), projectile.m_20182_());
                }
                case CHAOS -> Relics.sound(player.m_9236_(), projectile.m_20182_(), TCSounds.ICE.get(),
                        0.3F, 0.8F + rand.m_188501_() * 0.1F);
                case BABYLON -> Relics.sound(player.m_9236_(), projectile.m_20182_(), BotaniaSounds.babylonSpawn,
                        1, 1 + rand.m_188501_() * 3);
                case THUNDER -> Relics.sound(player.m_9236_(), projectile.m_20182_(), TCSounds.ZAP.get(),
                        1, 1 + (rand.m_188501_() - rand.m_188501_()) * 0.2F);
                default -> {
                }
            }
        }
        return projectile;
    }

    /**
     * The projectile starts one look vector ahead of the source's box centre and 0.5 higher,
     * moving along the source's look vector at 1.25 times its length.
     */
    public static void soul(ServerPlayer player, LivingEntity source) {
        RelicProjectile projectile = new RelicProjectile(SPELL.get(), player.m_9236_());
        projectile.m_5602_(player);
        projectile.kind(RelicProjectile.Kind.SOUL);
        Vec3 center = source.m_20191_().m_82399_();
        projectile.m_146884_(center.m_82549_(source.m_20154_()).m_82520_(0, 0.5, 0));
        projectile.m_20256_(source.m_20154_().m_82490_(1.25));
        if (player.m_9236_().m_7967_(projectile)) {
            Relics.sound(player.m_9236_(), source.m_20182_(), BotaniaSounds.missile, 2,
                    0.8F + player.m_217043_().m_188501_() * 0.2F);
        }
    }
}
