/*
 * Server-side use logic for relic items: begin handles the first right-click, tick runs every use
 * tick of a held continuous relic, and release, validate, clear and stop end a cast. One-shot
 * relics finish inside begin, toggling stack tags, firing projectiles or teleporting. Continuous
 * relics record a Cast in the shared CASTS map before use starts, and tick reads it back, checking
 * relic, dimension and held stack against it. Effects, vis payment, cooldowns, sounds and
 * particles are delegated to Relics, RelicProjectiles and RelicsNetwork, so each branch here
 * mostly decides when and on whom they run.
 */
package sollanex;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.TCSounds;
import tc4revival.content.ThaumcraftBossEntity;

import vazkii.botania.common.handler.BotaniaSounds;

public final class RelicUse {
  private RelicUse() {
  }

  // Active continuous casts, keyed by the caster's UUID.
  private static final Map<UUID, Cast> CASTS = new HashMap<>();

  public static void clear(LivingEntity entity) {
    CASTS.remove(entity.m_20148_());
  }

  /**
   * If the Void Grimoire is let go with more than one tick left and a cast was recorded, its
   * looping sound is stopped before the cast is dropped. When a cast runs to remaining == 1 the
   * final tick plays its own ending effects, so the sound stop is skipped there.
   */
  public static void release(Relic relic, Level level, LivingEntity entity, int remaining) {
    if (relic == Relic.VOID_GRIMOIRE && remaining > 1 && entity instanceof ServerPlayer player
        && CASTS.containsKey(player.m_20148_()))
      RelicsNetwork.stopVoidSound(player.m_284548_(), player.m_20182_());
    clear(entity);
  }

  /**
   * Drops the cast as soon as any of the three checks on the player fails, including when the item
   * in use is not a RelicItem at all.
   */
  public static void validate(ServerPlayer player) {
    if (!player.m_6084_() || !player.m_6117_() || !(player.m_21211_().m_41720_() instanceof RelicItem))
      clear(player);
  }

  /**
   * The cast has to be read before clear removes it, or the Void Grimoire sound could not be
   * stopped; m_5810_ is called on the player before the entry goes.
   */
  private static void stop(ServerPlayer player) {
    Cast cast = CASTS.get(player.m_20148_());
    if (cast != null && cast.type() == Relic.VOID_GRIMOIRE)
      RelicsNetwork.stopVoidSound(player.m_284548_(), player.m_20182_());
    player.m_5810_();
    clear(player);
  }

  /**
   * Returns success for instant relics and consume for relics that start a continuous cast, so
   * begin decides which branch tick later sees.
   */
  public static InteractionResultHolder<ItemStack> begin(Relic relic, Level level, Player user,
      InteractionHand hand) {
    ItemStack stack = user.m_21120_(hand);
    // On the f_46443_ side only continuous relics start use, and a sneaking Dimensional Mirror is
    // left out because on the other side that click only saves a destination.
    if (level.f_46443_) {
      if (continuous(relic))
        if (relic != Relic.DIMENSIONAL_MIRROR || !user.m_6144_())
          user.m_6672_(hand);
      return InteractionResultHolder.m_19092_(stack, true);
    }
    // Everything after this point needs a living ServerPlayer, and fails the use otherwise.
    if (!(user instanceof ServerPlayer player) || !player.m_6084_() || player.m_5833_())
      return InteractionResultHolder.m_19100_(stack);
    CompoundTag tag = stack.m_41784_();
    RandomSource random = player.m_217043_();
    switch (relic) {
      case DIMENSIONAL_MIRROR:
        // Sneaking with the mirror binds it to the current dimension id and block coordinates,
        // stored as ints; tick later adds .5 to each to land in the block's middle.
        if (player.m_6144_()) {
          CompoundTag destination = new CompoundTag();
          destination.m_128359_("dimension", level.m_46472_().m_135782_().toString());
          destination.m_128405_("x", player.m_20183_().m_123341_());
          destination.m_128405_("y", player.m_20183_().m_123342_());
          destination.m_128405_("z", player.m_20183_().m_123343_());
          tag.m_128365_("destination", destination);
          Relics.sound(level, player.m_20182_(), TCSounds.JAR.get(), 1, 2);
          return InteractionResultHolder.m_19090_(stack);
        }
        // A usable destination is required before falling through to start the continuous cast
        // below.
        if (mirrorLevel(player, stack) == null)
          return InteractionResultHolder.m_19100_(stack);
        break;
      // Sneak flips the "active" flag with an on/off sound; a plain click flips "extract". Both
      // are one-shot toggles on the stack tag.
      case XP_TOME:
        if (player.m_6144_()) {
          boolean active = !tag.m_128471_("active");
          tag.m_128379_("active", active);
          Relics.sound(level, player.m_20182_(), active ? TCSounds.HH_ON.get() : TCSounds.HH_OFF.get(), 1,
              .8F + random.m_188501_() * .2F);
        } else {
          tag.m_128379_("extract", !tag.m_128471_("extract"));
          Relics.sound(level, player.m_20182_(), SoundEvents.f_12275_, 1, .4F + random.m_188501_() * .1F);
        }
        return InteractionResultHolder.m_19090_(stack);
      case OBLIVION_STONE:
        if (player.m_6144_()) {
          boolean off = !tag.m_128471_("disabled");
          tag.m_128379_("disabled", off);
          Relics.sound(level, player.m_20182_(), off ? TCSounds.HH_OFF.get() : TCSounds.HH_ON.get(), 1, 1);
        } else {
          // floorMod keeps any stored value, even a negative one, in 0..2 before stepping; for
          // example a stored -1 becomes 2 and then 0, giving the cycle 0, 1, 2, 0.
          int mode = Math.floorMod(tag.m_128451_("mode"), 3);
          tag.m_128405_("mode", (mode + 1) % 3);
          Relics.sound(level, player.m_20182_(), SoundEvents.f_11871_, 1, .8F + random.m_188501_() * .2F);
        }
        return InteractionResultHolder.m_19090_(stack);
      case GHASTLY_SKULL:
        player.m_21153_(1);
        return InteractionResultHolder.m_19090_(stack);
      case TELEPORTATION_TOME:
        return discord(player) ? InteractionResultHolder.m_19090_(stack) : InteractionResultHolder.m_19100_(stack);
      case CRIMSON_SPELL:
      case ELDRITCH_SPELL:
      case THUNDERPEAL:
        // Cooldown is checked before paying, so a cooling player is not charged; Eldritch Spell
        // then waits 20 ticks and the other two spells 30.
        if (!Relics.cooling(player) && Relics.pay(player, relic)) {
          RelicProjectiles.fire(player, relic, null);
          Relics.cooldown(player, relic == Relic.ELDRITCH_SPELL ? 20 : 30);
          return InteractionResultHolder.m_19090_(stack);
        }
        return InteractionResultHolder.m_19100_(stack);
      default:
        break;
    }
    // Only continuous relics not on cooldown get here; every failed precondition below returns
    // fail without recording a cast.
    if (continuous(relic) && !Relics.cooling(player)) {
      // The Weather Stone only starts while level.m_46471_() holds; tick checks it again before
      // completing.
      if (relic == Relic.WEATHER_STONE && !level.m_46471_())
        return InteractionResultHolder.m_19100_(stack);
      UUID target = null;
      BlockPos block = null;
      // Default hold distance for the Telekinesis Tome when nothing is grabbed yet; a grabbed
      // target replaces it with its current distance.
      double distance = 7.5;
      if (relic == Relic.TELEKINESIS_TOME) {
        // The grab cooldown is an absolute game time written by telekinesisAttack after a fling;
        // until it passes, no grab may start.
        if (player.getPersistentData().m_128454_("sollanex:grab_cooldown") > level.m_46467_())
          return InteractionResultHolder.m_19100_(stack);
        // Telekinesis may start with no target; tick keeps sweeping for one each tick.
        LivingEntity entity = sweepTelekinesisTarget(player, 3);
        if (entity != null && movable(entity, relic)) {
          target = entity.m_20148_();
          distance = player.m_20270_(entity);
        }
      } else if (relic == Relic.OVERTHROWER || relic == Relic.VOID_GRIMOIRE) {
        // The Overthrower is refused in Level.f_46429_, the same level banish sends targets to;
        // the Void Grimoire can be switched off by config.
        if (relic == Relic.OVERTHROWER && level.m_46472_() == Level.f_46429_
            || relic == Relic.VOID_GRIMOIRE && !RelicsConfig.enabled("voidGrimoireEnabled"))
          return InteractionResultHolder.m_19100_(stack);
        // Both need a pointed target within 64 blocks, matching the 4096 squared-distance limit
        // tick enforces.
        LivingEntity entity = Relics.pointed(player, 64);
        if (entity == null || !movable(entity, relic))
          return InteractionResultHolder.m_19100_(stack);
        target = entity.m_20148_();
        distance = player.m_20270_(entity);
      }
      // Scans a 33-block cube around the player for loaded obelisk blocks and keeps the nearest
      // one by squared distance to its block center. The 256 starting bound means only obelisks
      // within 16 blocks count, the same limit tick uses to end the drain.
      if (relic == Relic.OBELISK_DRAINER) {
        double nearest = 256;
        for (BlockPos pos : BlockPos.m_121940_(player.m_20183_().m_7918_(-16, -16, -16),
            player.m_20183_().m_7918_(16, 16, 16)))
          if (level.m_46805_(pos) && obelisk(level, pos)) {
            double dist = player.m_20238_(Vec3.m_82512_(pos));
            if (dist < nearest) {
              nearest = dist;
              block = pos.m_7949_();
            }
          }
        if (block == null)
          return InteractionResultHolder.m_19100_(stack);
      }
      // The cast stores relic, target, dimension, obelisk position, hold distance and start
      // position; tick stops the cast if the player later changes dimension.
      CASTS.put(player.m_20148_(), new Cast(relic, target, level.m_46472_(), block, distance, player.m_20182_()));
      player.m_6672_(hand);
      return InteractionResultHolder.m_19096_(stack);
    }
    // Non-continuous relics with no case above, and continuous ones on cooldown, return pass.
    return InteractionResultHolder.m_19098_(stack);
  }

  /**
   * Decides both whether begin starts held use and whether a cast is recorded instead of finishing
   * at once.
   */
  public static boolean continuous(Relic relic) {
    return switch (relic) {
      case DIMENSIONAL_MIRROR, WEATHER_STONE, TELEKINESIS_TOME, OBELISK_DRAINER, SOUL_TOME, OVERTHROWER,
          VOID_GRIMOIRE, MISSILE_TOME, LUNAR_FLARES, APOTHEOSIS, CHAOS_TOME -> true;
      default -> false;
    };
  }

  /**
   * Walks probe points from 1 to 31 blocks along the look vector, starting half a block above the
   * bounding-box center. Each probe is a cube grown by tolerance on every side (3 gives a 6-block
   * cube). The first entity of the first probe that finds a valid one is returned, so closer
   * probes win; null if none match up to 31 blocks.
   */
  private static LivingEntity sweepTelekinesisTarget(ServerPlayer player, double tolerance) {
    Vec3 look = player.m_20154_();
    Vec3 base = player.m_20191_().m_82399_();
    for (int distance = 1; distance < 32; distance++) {
      Vec3 probe = base.m_82549_(look.m_82490_(distance)).m_82520_(0, .5, 0);
      AABB box = new AABB(probe, probe).m_82400_(tolerance);
      List<LivingEntity> list = player.m_9236_().m_6443_(LivingEntity.class, box,
          entity -> Relics.canAffect(player, entity) && movable(entity, Relic.TELEKINESIS_TOME));
      if (!list.isEmpty())
        return list.get(0);
    }
    return null;
  }

  /**
   * The m_6072_ check applies only to the Overthrower; other non-telekinesis relics accept any
   * entity. For the Telekinesis Tome, players need the telekinesisOnPlayers config, and the
   * Wither, the Ender Dragon, Botania's doppleganger and Thaumcraft bosses are always excluded.
   */
  private static boolean movable(LivingEntity entity, Relic relic) {
    if (!entity.m_6072_() && relic == Relic.OVERTHROWER)
      return false;
    if (relic != Relic.TELEKINESIS_TOME)
      return true;
    if (entity instanceof Player && !RelicsConfig.enabled("telekinesisOnPlayers"))
      return false;
    return !(entity instanceof WitherBoss)
        && !(entity instanceof EnderDragon)
        && !ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString().equals("botania:doppleganger")
        && !(entity instanceof ThaumcraftBossEntity);
  }

  /**
   * Matches by registry id string, so no compile-time reference to the obelisk block is needed.
   */
  private static boolean obelisk(Level level, BlockPos pos) {
    return ForgeRegistries.BLOCKS.getKey(level.m_8055_(pos).m_60734_()).toString()
        .equals("thaumcraft:eldritch_obelisk");
  }

  /**
   * Returns null when no destination is saved, when the stored id does not parse, or when the
   * destination is in another dimension and either interdimensional travel is disabled or the
   * player stands in Level.f_46430_. Otherwise it returns the server's level for that key.
   */
  private static ServerLevel mirrorLevel(ServerPlayer player, ItemStack stack) {
    if (!stack.m_41784_().m_128441_("destination"))
      return null;
    ResourceLocation id = ResourceLocation
        .m_135820_(stack.m_41784_().m_128469_("destination").m_128461_("dimension"));
    if (id == null)
      return null;
    ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, id);
    if (dimension != player.m_9236_().m_46472_()
        && (!RelicsConfig.enabled("interdimensionalMirror") || player.m_9236_().m_46472_() == Level.f_46430_))
      return null;
    return player.f_8924_.m_129880_(dimension);
  }

  /**
   * Runs once per use tick; remaining counts down, so elapsed starts at 0 and remaining == 1 marks
   * the final tick, where completion effects fire.
   */
  public static void tick(Relic relic, ItemStack stack, ServerPlayer player, int remaining) {
    int elapsed = stack.m_41779_() - remaining;
    Cast cast = CASTS.get(player.m_20148_());
    // Any mismatch with the recorded cast, such as a different relic, a dimension change or a
    // swapped stack, ends use.
    if (cast == null || cast.type() != relic || cast.dimension() != player.m_9236_().m_46472_()
        || player.m_21211_() != stack) {
      stop(player);
      return;
    }
    LivingEntity target = cast.target() == null ? null
        : player.m_284548_().m_8791_(cast.target()) instanceof LivingEntity living ? living : null;
    // Targeted casts other than telekinesis end when the target is gone, no longer affectable or
    // beyond 64 blocks (4096 squared). Telekinesis instead re-acquires a target below.
    if (cast.target() != null && relic != Relic.TELEKINESIS_TOME
        && (target == null || !Relics.canAffect(player, target) || player.m_20280_(target) > 4096)) {
      stop(player);
      return;
    }
    RandomSource random = player.m_217043_();
    switch (relic) {
      case DIMENSIONAL_MIRROR:
        player.m_284548_().m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 1,
            player.m_20189_(), 4, .5, .5, .5, 1.5);
        // Teleports on the last tick only; the destination is resolved again then, so config or
        // dimension changes during the channel are respected.
        if (remaining == 1) {
          ServerLevel destination = mirrorLevel(player, stack);
          CompoundTag saved = stack.m_41784_().m_128469_("destination");
          if (destination != null && Relics.teleport(player, destination,
              new Vec3(saved.m_128451_("x") + .5, saved.m_128451_("y") + .5, saved.m_128451_("z") + .5), true))
            destination.m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + .5,
                player.m_20189_(), 64, .75, .75, .75, 1.5);
        }
        break;
      case WEATHER_STONE:
        // Completes only if level.m_46471_() still holds and the vis is paid. It passes m_8606_ a
        // random duration from 24000 to 999999 ticks, then sets a 100-tick cooldown.
        if (remaining == 1 && player.m_9236_().m_46471_()
            && Relics.pay(player, RelicsConfig.value("weatherStoneVisMult"), 2500, 2500, 0, 2500, 0, 0)) {
          player.m_284548_().m_8606_(24000 + random.m_188503_(976000), 0, false, false);
          Relics.cooldown(player, 100);
          RelicsNetwork.weatherClear(player.m_284548_(), player.m_20191_().m_82399_());
          Relics.sound(player.m_9236_(), player.m_20182_(), BotaniaSounds.altarCraft, 1,
              .8F + random.m_188501_() * .2F);
        }
        break;
      case TELEKINESIS_TOME:
        // A fling from telekinesisAttack during the hold starts the grab cooldown, which ends this
        // cast on its next tick.
        if (player.getPersistentData().m_128454_("sollanex:grab_cooldown") > player.m_9236_().m_46467_()) {
          stop(player);
          return;
        }
        // If the held target is lost, unaffectable, not movable or beyond 32 blocks (1024
        // squared), a new sweep runs. Finding nothing clears the stored target but keeps the cast
        // alive without charging vis.
        if (target == null || !Relics.canAffect(player, target) || !movable(target, relic)
            || player.m_20280_(target) > 1024) {
          target = sweepTelekinesisTarget(player, 3);
          if (target == null) {
            if (cast.target() != null)
              CASTS.put(player.m_20148_(), new Cast(relic, null, cast.dimension(), null, 7.5, cast.anchor()));
            return;
          }
          cast = new Cast(relic, target.m_20148_(), cast.dimension(), null, player.m_20270_(target),
              cast.anchor());
          CASTS.put(player.m_20148_(), cast);
        }
        // Vis is paid only on ticks that actually hold a target.
        if (!Relics.pay(player, relic)) {
          stop(player);
          return;
        }
        // Sneaking keeps the grab distance; otherwise the target is pulled to a fixed distance.
        double holdDist = player.m_6144_() ? cast.distance() : 7.5;
        // When not sneaking, the stored distance is kept current so that sneaking later freezes
        // the target at its present range.
        if (!player.m_6144_())
          CASTS.put(player.m_20148_(), new Cast(relic, target.m_20148_(), cast.dimension(), null,
              player.m_20270_(target), cast.anchor()));
        Vec3 point = player.m_146892_().m_82549_(player.m_20154_().m_82490_(holdDist));
        Vec3 diff = point.m_82546_(target.m_20191_().m_82399_());
        double dist = diff.m_82553_();
        // Pull strength depends on the gap to the hold point: 1/3 within 1.5 blocks, .66666 up to
        // 8 blocks, then growing linearly. For example, a gap of 16 gives .66666 * 16 / 8 = 1.333.
        float power = dist < 1.5 ? .333333F : (float) (dist >= 8.0 ? .66666 * dist / 8 : .66666);
        // Beyond 1 block the direction is normalized so speed equals power; closer in, the raw gap
        // is scaled by 1/3, easing the target in. The 3 cap is only reached by gaps of about 36
        // blocks.
        if (dist > 1)
          diff = diff.m_82490_(1 / dist);
        Vec3 motion = diff.m_82490_(power);
        if (motion.m_82553_() > 3)
          motion = motion.m_82541_().m_82490_(3);
        Relics.motion(target, motion);
        // Resetting f_19789_ each tick, together with the short effect below, keeps a carried
        // target from building up fall distance.
        target.f_19789_ = 0;
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 4, 3, true, false));
        RelicsNetwork.telekinesis(player.m_284548_(), target.m_20191_().m_82399_(), 1);
        break;
      case OBELISK_DRAINER:
        // The drain ends if the obelisk block is gone or the player moves more than 16 blocks (256
        // squared) from its center.
        if (cast.block() == null || !obelisk(player.m_9236_(), cast.block())
            || player.m_20238_(Vec3.m_82512_(cast.block())) > 256) {
          stop(player);
          return;
        }
        BlockPos obeliskPos = cast.block();
        // Every 30 ticks after the first, the player takes a token .01 damage, gets 4 passed to
        // m_5634_ and 2 and 1 to the m_36324_ object's m_38707_. A random primal is recharged by
        // (7.5 to 30) * 100 * the config multiplier, i.e. 750 to 3000 at multiplier 1.
        if (elapsed > 0 && elapsed % 30 == 0) {
          player.m_6469_(player.m_269291_().m_269425_(), .01F);
          player.m_5634_(4);
          player.m_36324_().m_38707_(2, 1);
          Relics.recharge(player, Relics.randomPrimal(player),
              (int) ((7.5 + random.m_188500_() * 22.5) * 100 * RelicsConfig.value("obeliskDrainerVisMult")));
          Vec3 start = new Vec3(obeliskPos.m_123341_() + .5, obeliskPos.m_123342_() + 2.75, obeliskPos.m_123343_() + .5);
          Vec3 end = player.m_20191_().m_82399_();
          double d = Math.max(.5, start.m_82554_(end));
          // Short beams wobble more: at d = 2 the wobble is 8 / 2 = 4, while past 3 blocks it is
          // (2 to 6) / d. d is floored at .5 to avoid dividing by zero.
          float wobble = (float) (d <= 3 ? 8 / d : (2 + random.m_188500_() * 4) / d);
          for (int i = 0; i < 4; i++)
            RelicsNetwork.lightning(player.m_284548_(), start, end, 20, wobble, (int) (d * 1.6F), 0, .075F);
          Relics.sound(player.m_9236_(), player.m_20182_(), TCSounds.ZAP.get(), 1, .8F);
        }
        // About 17.5% of ticks add a decorative arc around the obelisk top, bending to a random
        // side.
        if (random.m_188500_() <= .175) {
          float depth = random.m_188499_() ? .4F : -.4F;
          Vec3 a = new Vec3(obeliskPos.m_123341_() + .5, obeliskPos.m_123342_() + 2.5 + (random.m_188500_() - .5) * 2,
              obeliskPos.m_123343_() + .5);
          Vec3 b = new Vec3(obeliskPos.m_123341_() + .5 + (random.m_188500_() - .5) * 4,
              obeliskPos.m_123342_() + 2.5 + (random.m_188500_() - .5) * 4,
              obeliskPos.m_123343_() + .5 + (random.m_188500_() - .5) * 4);
          RelicsNetwork.arcLightning(player.m_284548_(), a, b, 1, .6F, 1, depth);
        }
        RelicsNetwork.obeliskDrain(player.m_284548_(), Vec3.m_82528_(obeliskPos), player.m_19879_());
        break;
      case SOUL_TOME:
        // Horizontal velocity is cancelled each tick, pinning the caster in place while vertical
        // motion is kept.
        Relics.motion(player, new Vec3(0, player.m_20184_().f_82480_, 0));
        // The first 20 ticks are a wind-up. After that, each nearby entity within 3 blocks (9
        // squared) costs its own payment and takes 20 to 100 lightning damage plus a knockback of
        // 3 away from the caster and 1 upward.
        if (elapsed > 20) {
          List<LivingEntity> targets = Relics.nearby(player, 20);
          for (LivingEntity entity : targets) {
            if (player.m_20280_(entity) <= 9
                && Relics.pay(player, RelicsConfig.value("soulTomeVisMult"), 0, 0, 150, 0, 0, 120)) {
              entity.m_6469_(Relics.damage(player.m_9236_(), "lightning", player),
                  20 + random.m_188501_() * 80);
              Relics.motion(entity, entity.m_20182_().m_82546_(player.m_20182_())
                  .m_82541_().m_82490_(3).m_82520_(0, 1, 0));
              Vec3 from = player.m_20182_().m_82520_(0, 1, 0);
              Vec3 to = entity.m_20191_().m_82399_();
              double d = Math.max(.5, from.m_82554_(to));
              float wobble = (float) (8 / d);
              for (int i = 0; i < 4; i++)
                RelicsNetwork.lightning(player.m_284548_(), from, to, 40, wobble, (int) (d * 6), 0, .075F);
              Relics.sound(player.m_9236_(), player.m_20182_(), TCSounds.ZAP.get(), 1, .8F);
            }
          }
          // Every fourth tick one random nearby entity takes a soul hit equal to m_21233_()
          // divided by the config divisor, clamped to 1..20. For example, 40 / 10 gives 4 and 300
          // / 10 is capped at 20. The divisor is floored at .001 so zero cannot divide.
          if (elapsed % 4 == 0 && Relics.pay(player, relic) && !targets.isEmpty()) {
            LivingEntity entity = targets.get(random.m_188503_(targets.size()));
            float damage = (float) Math.max(1,
                Math.min(20, entity.m_21233_() / Math.max(.001, RelicsConfig.value("soulTomeDivisor"))));
            if (entity.m_6469_(Relics.damage(player.m_9236_(), "soul", player), damage))
              RelicProjectiles.soul(player, entity);
          }
        }
        break;
      case OVERTHROWER:
      case VOID_GRIMOIRE:
        // Both relics drain vis every tick; failing to pay cancels the channel before any effect.
        if (!Relics.pay(player, relic)) {
          stop(player);
          return;
        }
        Vec3 targetCenter = target.m_20191_().m_82399_();
        if (relic == Relic.VOID_GRIMOIRE && elapsed == 0)
          Relics.sound(player.m_9236_(), targetCenter, RelicSounds.VOID.get(), 4, .75F);
        if (relic == Relic.OVERTHROWER && elapsed > 0 && elapsed % 10 == 0) {
          Relics.sound(player.m_9236_(), player.m_20182_(), TCSounds.FIRE_LOOP.get(), .33F, 2);
          Relics.sound(player.m_9236_(), target.m_20182_(), TCSounds.FIRE_LOOP.get(), .33F, 2);
        }
        // The Void Grimoire applies amplifier 100 and lifts the target slightly each tick,
        // resetting f_19789_; the Overthrower uses amplifier 2.
        target.m_7292_(
            new MobEffectInstance(MobEffects.f_19597_, 30, relic == Relic.VOID_GRIMOIRE ? 100 : 2));
        if (relic == Relic.VOID_GRIMOIRE) {
          Relics.motion(target, new Vec3(0, .03, 0));
          target.f_19789_ = 0;
          RelicsNetwork.voidCast(player.m_284548_(), targetCenter);
        } else
          RelicsNetwork.banishCast(player.m_284548_(), targetCenter, 5);
        if (remaining == 1) {
          // The origin level and feet position are captured before banish moves the target, so the
          // three lightning bolts, the burst and the fire land where the target stood. They do so
          // whether or not banish succeeded, since its result is not checked.
          if (relic == Relic.OVERTHROWER) {
            ServerLevel origLevel = player.m_284548_();
            Vec3 origFeet = target.m_20182_();
            banish(player, target);
            for (int i = 0; i < 3; i++) {
              LightningBolt bolt = EntityType.f_20465_.m_20615_(origLevel);
              if (bolt != null) {
                bolt.m_6027_(origFeet.f_82479_, origFeet.f_82480_, origFeet.f_82481_);
                bolt.m_20874_(true);
                origLevel.m_7967_(bolt);
              }
            }
            RelicsNetwork.infernalBurst(origLevel, targetCenter, 128);
            // Fire is only placed when the origin level's game rule GameRules.f_46132_ is true.
            if (origLevel.m_46469_().m_46207_(GameRules.f_46132_))
              igniteAround(origLevel, origFeet, random);
          } else {
            RelicsNetwork.voidFinish(player.m_284548_(), targetCenter);
            Relics.sound(player.m_9236_(), target.m_20182_(), TCSounds.CRAFT_FAIL.get(), 4,
                .8F + random.m_188501_() * .2F);
            // Drop the target far below the bottom of the caster's world.
            boolean moved = Relics.teleport(target, player.m_284548_(),
                new Vec3(random.m_188503_(20001) - 10000, player.m_9236_().m_141937_() - 128,
                    random.m_188503_(20001) - 10000),
                false);
            if (moved && target instanceof ServerPlayer victim)
              broadcast(player.f_8924_, Component.m_237110_("message.sollanex.overthrown_void",
                  player.m_5446_(), victim.m_5446_()));
            // Only the Void Grimoire sets a 30-tick cooldown here; the Overthrower sets none.
            Relics.cooldown(player, 30);
          }
        }
        break;
      case MISSILE_TOME:
      case LUNAR_FLARES:
      case APOTHEOSIS:
      case CHAOS_TOME:
        // Fires on even elapsed ticks after the first, i.e. ticks 2, 4, 6 and so on, so the rate
        // is one shot per two ticks.
        if (elapsed == 0 || elapsed % 2 != 0)
          return;
        BlockPos lock = null;
        // Lunar Flares needs a block within 128 blocks to aim at; on a miss the tick is skipped
        // without charging or stopping.
        if (relic == Relic.LUNAR_FLARES) {
          HitResult hit = player.m_19907_(128, 0, false);
          if (!(hit instanceof BlockHitResult block) || hit.m_6662_() == HitResult.Type.MISS)
            return;
          lock = block.m_82425_();
        }
        // The Chaos Tome pays a random 0..100 of each of the six vis amounts, scaled by its
        // multiplier; the others pay their fixed relic cost. Failing payment ends the cast.
        boolean paid = relic == Relic.CHAOS_TOME
            ? Relics.pay(player, RelicsConfig.value(relic.multiplier), random.m_188503_(101), random.m_188503_(101),
                random.m_188503_(101), random.m_188503_(101), random.m_188503_(101), random.m_188503_(101))
            : Relics.pay(player, relic);
        if (paid) {
          RelicProjectiles.fire(player, relic, lock);
          // Lunar Flares plays its sound every other shot, on elapsed multiples of 4.
          if (relic == Relic.LUNAR_FLARES && elapsed % 4 == 0)
            Relics.sound(player.m_9236_(), player.m_20182_(), RelicSounds.STARFALL.get(), 2,
                1 + random.m_188501_() * .5F);
        } else
          stop(player);
        break;
      default:
        break;
    }
  }

  /**
   * Makes 12 attempts at x and z offsets of -3..3 around the center. Each attempt walks down from
   * 4 above while m_46859_ holds, stopping at 4 below, and places fire on top of the first block
   * where m_46859_ fails, if the spot passes the loaded, m_46859_ and BaseFireBlock checks.
   */
  private static void igniteAround(ServerLevel level, Vec3 center, RandomSource random) {
    int bx = Mth.m_14107_(center.f_82479_);
    int by = Mth.m_14107_(center.f_82480_);
    int bz = Mth.m_14107_(center.f_82481_);
    for (int attempt = 0; attempt < 12; attempt++) {
      int xx = bx + random.m_188503_(4) - random.m_188503_(4);
      int zz = bz + random.m_188503_(4) - random.m_188503_(4);
      int yy = by + 4;
      while (yy > by - 4 && level.m_46859_(new BlockPos(xx, yy, zz)))
        yy--;
      BlockPos firePos = new BlockPos(xx, yy + 1, zz);
      BlockPos below = new BlockPos(xx, yy, zz);
      if (level.m_46805_(firePos) && level.m_46859_(firePos) && !level.m_46859_(below)
          && BaseFireBlock.m_49255_(level, firePos, Direction.UP))
        level.m_7731_(firePos, BaseFireBlock.m_49245_(level, firePos), 3);
    }
  }

  /**
   * Tries 9 random columns within ±10000 of the origin in Level.f_46429_, scanning each from y 124
   * down. The first position whose block below passes m_280555_ and where the target fits is used.
   * If every column fails, the caster gets an action-bar message and false is returned; a target
   * failing m_6072_ or a missing level also give false.
   */
  private static boolean banish(ServerPlayer caster, LivingEntity target) {
    ServerLevel nether = caster.f_8924_.m_129880_(Level.f_46429_);
    if (nether == null || !target.m_6072_())
      return false;
    for (int i = 0; i < 9; i++) {
      int x = caster.m_217043_().m_188503_(20001) - 10000;
      int z = caster.m_217043_().m_188503_(20001) - 10000;
      for (int y = 124; y > nether.m_141937_(); y--) {
        BlockPos pos = new BlockPos(x, y, z);
        if (nether.m_8055_(pos.m_7495_()).m_280555_()
            && Relics.valid(target, nether, Vec3.m_82539_(pos))) {
          boolean moved = Relics.teleport(target, nether, Vec3.m_82539_(pos), true);
          // Only player victims are announced to the whole server.
          if (moved && target instanceof ServerPlayer victim)
            broadcast(caster.f_8924_, Component.m_237110_("message.sollanex.overthrown_nether",
                caster.m_5446_(), victim.m_5446_()));
          return moved;
        }
      }
    }
    caster.m_5661_(Component.m_237115_("message.sollanex.banish_failed"), true);
    return false;
  }

  /**
   * Sends to every player in the server's player list, in chat rather than the action bar.
   */
  private static void broadcast(MinecraftServer server, Component message) {
    for (ServerPlayer player : server.m_6846_().m_11314_())
      player.m_5661_(message, false);
  }

  /**
   * Three modes, tried in order: sneaking blinks 16 blocks along the look vector; otherwise a
   * pointed entity within 128 blocks is swapped with; otherwise the player moves onto a spot above
   * the looked-at block. Each mode checks the destination before paying, so a failed check costs
   * nothing, and a success sets a 20-tick cooldown. Fails in Relics.outer levels, on cooldown, or
   * without the tome in the inventory.
   */
  public static boolean discord(ServerPlayer player) {
    if (Relics.outer(player.m_9236_()) || Relics.cooling(player)
        || Relics.inventory(player, Relic.TELEPORTATION_TOME).m_41619_())
      return false;
    Vec3 origin = player.m_20191_().m_82399_();
    if (player.m_6144_()) {
      Vec3 dest = player.m_20182_().m_82549_(player.m_20154_().m_82490_(16));
      if (!Relics.valid(player, player.m_284548_(), dest) || !Relics.pay(player, Relic.TELEPORTATION_TOME))
        return false;
      if (Relics.teleport(player, player.m_284548_(), dest, true)) {
        RelicsNetwork.portalTrace(player.m_284548_(), origin, player.m_20191_().m_82399_());
        Relics.cooldown(player, 20);
        return true;
      }
      return false;
    }
    LivingEntity other = Relics.pointed(player, 128);
    if (other != null) {
      // Both directions must be valid, the player at the other's position and the other at the
      // player's, before the swap is paid for.
      if (!Relics.valid(player, player.m_284548_(), other.m_20182_())
          || !Relics.valid(other, player.m_284548_(), player.m_20182_())
          || !Relics.pay(player, Relic.TELEPORTATION_TOME))
        return false;
      // The other's center is read before the swap so the trace runs from the player's old spot to
      // the other's old spot.
      Vec3 otherCenter = other.m_20191_().m_82399_();
      if (Relics.swap(player, other)) {
        RelicsNetwork.portalTrace(player.m_284548_(), origin, otherCenter);
        Relics.cooldown(player, 20);
        return true;
      }
      return false;
    }
    HitResult hit = player.m_19907_(128, 0, false);
    if (!(hit instanceof BlockHitResult block) || hit.m_6662_() == HitResult.Type.MISS)
      return false;
    // Search upwards from the hit block for the first spot with ground below it.
    for (int up = 1; up <= 32; up++) {
      BlockPos pos = block.m_82425_().m_6630_(up);
      Vec3 dest = Vec3.m_82539_(pos);
      if (player.m_9236_().m_8055_(pos.m_7495_()).m_280555_()
          && Relics.valid(player, player.m_284548_(), dest)) {
        if (!Relics.pay(player, Relic.TELEPORTATION_TOME))
          return false;
        if (Relics.teleport(player, player.m_284548_(), dest, true)) {
          RelicsNetwork.portalTrace(player.m_284548_(), origin, player.m_20191_().m_82399_());
          Relics.cooldown(player, 20);
          return true;
        }
        return false;
      }
    }
    return false;
  }

  /**
   * Triggered by an attack with the tome in the main hand. It strikes the grabbed target if a
   * telekinesis cast holds one, otherwise the first target a sweep finds, in either case within 16
   * blocks (256 squared).
   */
  public static void telekinesisAttack(ServerPlayer player) {
    if (Relics.cooling(player) || !Relics.is(player.m_21205_(), Relic.TELEKINESIS_TOME))
      return;
    Cast cast = CASTS.get(player.m_20148_());
    Entity found = cast != null && cast.type() == Relic.TELEKINESIS_TOME && cast.target() != null
        ? player.m_284548_().m_8791_(cast.target())
        : sweepTelekinesisTarget(player, 3);
    if (!(found instanceof LivingEntity target) || !Relics.canAffect(player, target)
        || player.m_20280_(target) > 256)
      return;
    RandomSource random = player.m_217043_();
    if (Relics.pay(player, RelicsConfig.value("telekinesisTomeVisMult"), 80, 0, 200, 0, 50, 0)) {
      float min = (float) RelicsConfig.value("telekinesisTomeDamageMIN");
      float max = (float) RelicsConfig.value("telekinesisTomeDamageMAX");
      // Works whichever of the two config bounds is larger: min 10 and max 4 give 4 plus a random
      // 0..6.
      target.m_6469_(Relics.damage(player.m_9236_(), "lightning", player),
          Math.min(min, max) + random.m_188501_() * Math.abs(max - min));
      Vec3 from = player.m_20182_().m_82520_(0, 1, 0);
      Vec3 to = target.m_20191_().m_82399_();
      double d = Math.max(.5, from.m_82554_(to));
      // The beam gets wider with distance: at 10 blocks, 100 / 2000 adds .05 to the .225 base.
      float width = (float) (.225 + player.m_20280_(target) / 2000);
      for (int i = 0; i < 4; i++) {
        float wobble = (float) ((2 + random.m_188500_() * 4) / d);
        RelicsNetwork.lightning(player.m_284548_(), from, to, 20, wobble, (int) (d * 1.2F), 0, width);
      }
      Relics.sound(player.m_9236_(), player.m_20182_(), TCSounds.ZAP.get(), 1, .8F);
    }
    // Sneaking also flings the target along the look vector (3 horizontal, 1.5 vertical, per unit
    // component). It then writes a grab cooldown of 40 ticks past current game time, which begin
    // and tick both honor, and ends the current cast.
    if (player.m_6144_() && movable(target, Relic.TELEKINESIS_TOME)
        && Relics.pay(player, RelicsConfig.value("telekinesisTomeVisMult"), 150, 0, 0, 0, 80, 0)) {
      Vec3 look = player.m_20154_().m_82541_();
      Relics.motion(target, new Vec3(look.f_82479_ * 3, look.f_82480_ * 1.5, look.f_82481_ * 3));
      player.getPersistentData().m_128356_("sollanex:grab_cooldown", player.m_9236_().m_46467_() + 40L);
      stop(player);
    }
    // The 10-tick cooldown is set whenever a target was found, even if neither payment went
    // through.
    Relics.cooldown(player, 10);
  }

  /**
   * Immutable snapshot of a continuous cast; tick replaces it with a new instance whenever the
   * telekinesis target or hold distance changes.
   */
  private record Cast(Relic type, UUID target, ResourceKey<Level> dimension, BlockPos block, double distance,
      Vec3 anchor) {
  }
}
