/*
 * Forge event handlers, registered on the mod's event bus, apply relic effects on the server:
 * attack cancels or redirects hits, hurt rescales or stores the amount, death can cancel dying,
 * and tick handlers keep attributes and anti-abuse checks current. Redirected damage goes through
 * transfer, which sets a per-thread flag for the nested damage call. While that flag is set,
 * attack skips itself entirely and hurt skips its redistributing steps, so a moved hit is not
 * moved again. Relic lookup, payment, messages and teleports are delegated to Relics, and tunable
 * numbers come from RelicsConfig by key.
 */
package sollanex;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.EldritchPortalTravel;
import tc4revival.content.TCSounds;

/**
 * Event and combat behavior for the relics.
 *
 * <p>This class owns the server-side callbacks: attack interception, damage modification, death
 * prevention, mining bonuses, attributes and periodic anti-abuse enforcement. Relic detection and
 * payment are shared through {@link Relics}; redirected damage is flagged through a thread-local
 * so redirection hooks do not recurse.</p>
 */
@Mod.EventBusSubscriber(modid = "sollanex")
public final class RelicsEvents {
    /**
     * Per-thread flag, false by default, that is true only while transfer is applying damage,
     * letting handlers tell nested damage from the original hit.
     */
    private static final ThreadLocal<Boolean> TRANSFER = ThreadLocal.withInitial(() -> false);
    /**
     * Fixed modifier ids let attribute find and replace its own reach and knockback modifiers each
     * tick instead of stacking new ones.
     */
    private static final UUID REACH = UUID.fromString("54de0001-668f-40fb-b7fa-5bb96898ac45");
    private static final UUID KNOCKBACK = UUID.fromString("54de0002-668f-40fb-b7fa-5bb96898ac45");
    /**
     * The resolved flag is set even when the id is not registered, so the registry lookup is not
     * repeated after a miss and the type stays null.
     */
    private static volatile boolean dopplegangerResolved;
    private static volatile EntityType<?> dopplegangerType;

    /**
     * Returns null when the entity type is absent, which makes living return early for every
     * entity.
     */
    private static EntityType<?> dopplegangerType() {
        if (!dopplegangerResolved) {
            ResourceLocation id = new ResourceLocation("botania:doppleganger");
            if (ForgeRegistries.ENTITY_TYPES.containsKey(id)) dopplegangerType = ForgeRegistries.ENTITY_TYPES.getValue(id);
            dopplegangerResolved = true;
        }
        return dopplegangerType;
    }

    private RelicsEvents() {
    }

    /** Indicates that internal redirected damage is currently propagating. */
    public static boolean redirected() {
        return TRANSFER.get();
    }

    /** Applies damage while preventing relic hooks from recursively redirecting it again. */
    public static boolean transfer(LivingEntity target, DamageSource source, float amount) {
        // The previous value is restored rather than reset to false, so a transfer nested inside
        // another leaves the outer one still flagged when it returns.
        boolean previous = TRANSFER.get();
        TRANSFER.set(true);
        try {
            return target.m_6469_(source, amount);
        } finally {
            TRANSFER.set(previous);
        }
    }

    /**
     * Carrying means Relics.inventory returns a non-empty stack; several relics below use this
     * test instead of Relics.wearing.
     */
    private static boolean carry(Player player, Relic relic) {
        return !Relics.inventory(player, relic).m_41619_();
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void attack(LivingAttackEvent event) {
        // Client-side levels, damage already being redirected and events cancelled earlier are
        // ignored; HIGHEST priority lets this run ahead of normal listeners.
        if (event.getEntity().m_9236_().f_46443_ || TRANSFER.get() || event.isCanceled()) return;
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();
        Entity directAttacker = source.m_7639_();
        // Attacker-side Chaos Core redirects the hit target but keeps the original cause.
        if (directAttacker instanceof ServerPlayer attacker
                && carry(attacker, Relic.CHAOS_CORE) && attacker.m_217043_().m_188500_() < 0.45) {
            // When nothing is nearby, the hit proceeds unchanged and the defender checks below
            // still run.
            List<LivingEntity> nearby = Relics.nearby(target, 16);
            if (!nearby.isEmpty()) {
                // A small self-risk roll can reflect damage to the attacker.
                LivingEntity selected = attacker.m_217043_().m_188500_() < 0.15 ? attacker
                    : nearby.get(attacker.m_217043_().m_188503_(nearby.size()));
                // A redirect to another entity requires Relics.canAffect; otherwise the original
                // hit is left alone.
                if (selected == attacker || Relics.canAffect(attacker, selected)) {
                    // The amount is scaled by a random float in [0,1) times two, so 10 damage with
                    // a roll of 0.3 becomes 6, and any result from 0 to just under 20 is possible.
                    transfer(selected, source,
                        event.getAmount() * attacker.m_217043_().m_188501_() * 2.0F);
                    // Cancelling stops the original target from taking the hit, and returning
                    // skips the defender relics.
                    event.setCanceled(true);
                    return;
                }
            }
        }
        // The remaining protective relics only trigger on real player targets.
        if (!(target instanceof ServerPlayer defender)) return;
        RandomSource random = defender.m_217043_();
        // Chaos Core: randomized damage redirection to a nearby entity.
        if (carry(defender, Relic.CHAOS_CORE) && random.m_188500_() < 0.42) {
            List<LivingEntity> nearby = Relics.nearby(defender, 16);
            if (!nearby.isEmpty()) {
                // The defender branch picks uniformly from nearby with no canAffect check and uses
                // the same 0-to-2 times scaling.
                transfer(nearby.get(random.m_188503_(nearby.size())), source,
                    event.getAmount() * random.m_188501_() * 2.0F);
                event.setCanceled(true);
                return;
            }
        }
        // Arcanum: chance to dodge non-absolute damage by teleporting away.
        if (Relics.wearing(defender, Relic.ARCANUM) && !Relics.absolute(source)
            && random.m_188500_() < RelicsConfig.value("nebulousCoreDodgeChance")
            && Relics.randomTeleport(defender, 16)) {
            // The dodge only counts when randomTeleport reports success; otherwise the hit
            // continues to the ring checks. A successful dodge grants 20 ticks of invulnerability.
            defender.f_19802_ = 20;
            event.setCanceled(true);
            return;
        }
        if (Relics.wearing(defender, Relic.DARK_SUN_RING)) {
            // Damage with this tag is canceled and converted into healing.
            if (source.m_269533_(DamageTypeTags.f_268745_)) {
                // With the heal limit enabled, healing happens only while the invulnerability
                // timer is zero and then restarts it at 20 ticks, so rapid hits heal once per
                // cooldown. With it disabled, every such hit heals its full amount. Either way the
                // damage is cancelled.
                if (!RelicsConfig.enabled("darkSunRingHealLimit") || defender.f_19802_ == 0) {
                    defender.m_5634_(event.getAmount());
                    if (RelicsConfig.enabled("darkSunRingHealLimit")) defender.f_19802_ = 20;
                }
                event.setCanceled(true);
            } else if (directAttacker instanceof LivingEntity attacker
                && Relics.canAffect(defender, attacker) && random.m_188500_()
                    <= RelicsConfig.value("darkSunRingDeflectChance") && defender.f_19802_ == 0) {
                // A successful reflection shares the invulnerability cooldown with healing.
                defender.f_19802_ = 20;
                // The attacker receives the original amount unscaled, through transfer so its own
                // relic hooks do not redirect it again.
                transfer(attacker, source, event.getAmount());
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {
        // Unlike attack, this handler still runs during a transfer. Only the TRANSFER-guarded
        // steps are skipped, so redirected damage still meets the ring cap, the Aegis reduction
        // and Oblivion storage.
        if (event.getEntity().m_9236_().f_46443_ || event.isCanceled()) return;
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();
        float amount = event.getAmount();
        // Absolute sources bypass False Justice, the ring cap, the Aegis reduction and Oblivion
        // storage, but not Chaos Core scaling, Aegis sharing or Superposition.
        boolean absolute = Relics.absolute(source);
        // False Justice: replaces the hit with true damage when either side carries it.
        if (!TRANSFER.get() && !absolute && RelicsConfig.enabled("falseJusticeEnabled")
            && ((target instanceof Player playerTarget && carry(playerTarget, Relic.FALSE_JUSTICE))
                || (source.m_7639_() instanceof Player playerAttacker && carry(playerAttacker, Relic.FALSE_JUSTICE)))) {
            // The hit is replaced by a true_damage source from Relics.damage with the same causing
            // entity and twice the amount, so 5 becomes 10. Because the transfer flag is set for
            // it, this branch does not fire again on the replacement.
            event.setCanceled(true);
            target.f_19802_ = 0;
            // The original amount is re-applied doubled as true damage.
            transfer(target, Relics.damage(target.m_9236_(), "true_damage", source.m_7639_()), amount * 2.0F);
            return;
        }
        if (!(target instanceof ServerPlayer player)) return;
        // Chaos Core randomizes (and may amplify) incoming damage for carriers.
        if (!TRANSFER.get() && carry(player, Relic.CHAOS_CORE)) {
            // Scales by a random float in [0,2): 8 damage with a roll of 0.75 becomes 12, and with
            // 0.1 becomes 1.6.
            amount *= player.m_217043_().m_188501_() * 2f;
        }
        // Dark Sun Ring blocks damage above the cap and otherwise may amplify it.
        if (!absolute && Relics.wearing(player, Relic.DARK_SUN_RING)) {
            // Excess damage is denied outright.
            if (amount > RelicsConfig.value("darkSunRingDamageCap")) {
                // The cap is compared after Chaos Core scaling, so a scaled-up hit can be blocked
                // even when the raw amount was under it.
                Relics.notify(player, "notification.sollanex.overdamage_block");
                event.setCanceled(true);
                return;
            } else if (player.m_217043_().m_188500_()
                <= 0.25) {
                // One roll in four multiplies by 1 plus a random float, raising the hit by up to
                // 100%: 6 with a roll of 0.5 becomes 9.
                amount *= 1.0F + player.m_217043_().m_188501_();
            }
        }
        // The first other living Ancient Aegis wearer within 32 blocks in the same level
        // takes 40% of the damage.
        if (!TRANSFER.get() && !Relics.wearing(player, Relic.ANCIENT_AEGIS)) {
            // The 1024 limit is 32 squared, compared against a squared distance. Aegis wearers
            // themselves are not protected this way. The donor's share goes through transfer, so
            // 10 damage sends 4 to the donor and leaves 6.
            Optional<ServerPlayer> donor = player.m_284548_().m_6907_().stream()
                .filter(other -> other != player && other.m_6084_()
                    && other.m_20280_(player) <= 1024.0
                    && Relics.wearing(other, Relic.ANCIENT_AEGIS))
                .findFirst();
            if (donor.isPresent()) {
                transfer(donor.get(), source, amount * 0.4F);
                amount *= 0.6F;
            }
        }
        if (!absolute && Relics.wearing(player, Relic.ANCIENT_AEGIS)) {
            // The configured reduction is capped at 1, so 0.3 leaves 70% of the hit and any value
            // of 1 or more leaves nothing.
            amount *= 1.0F - (float) Math.min(1.0D, RelicsConfig.value("ancientAegisDamageReduction"));
        }
        // Superposition splits a random share of the damage among the other ring wearers.
        if (!TRANSFER.get() && Relics.wearing(player, Relic.SUPERPOSITION_RING)) {
            List<ServerPlayer> wearers = Relics.wearers(player, Relic.SUPERPOSITION_RING);
            if (!wearers.isEmpty()) {
                // The shared fraction is 0.12 plus up to 0.62, so 12% to just under 74%. With 10
                // damage and a roll of 0.5, 4.3 is shared, two wearers take 2.15 each, and the
                // player keeps 5.7.
                float shared = amount * (0.12F + player.m_217043_().m_188501_() * 0.62F);
                for (ServerPlayer wearer : wearers) transfer(wearer, source, shared / wearers.size());
                amount -= shared;
            }
        }
        // Oblivion Amulet stores the damage instead if its vis cost can be paid.
        ItemStack oblivion = Relics.worn(player, Relic.OBLIVION_AMULET);
        // Non-finite and non-positive amounts are excluded, so the vis cost and the stored total
        // stay finite.
        if (!absolute && !oblivion.m_41619_() && Float.isFinite(amount) && amount > 0.0F) {
            // The cost is eight vis per point of damage times the configured multiplier, clamped
            // to int range: 5 damage at multiplier 1 costs 40. The same figure fills two argument
            // slots of pay.
            int vis = (int) Math.min(Integer.MAX_VALUE,
                amount * 8.0F * RelicsConfig.value("oblivionAmuletVisMult"));
            if (Relics.pay(player, 1.0, 0, 0, vis, 0, 0, vis)) {
                // The stored total accumulates in the amulet's tag under "damage" and is held at
                // half of Float.MAX_VALUE, so repeated additions cannot overflow to infinity.
                oblivion.m_41784_().m_128350_("damage", Math.min(Float.MAX_VALUE / 2F,
                    oblivion.m_41784_().m_128457_("damage") + amount));
                event.setCanceled(true);
                return;
            }
        }
        // Clamped at zero so a negative amount is never passed on.
        event.setAmount(Math.max(0.0F, amount));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void death(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Relic-use state is cleared on every player death before either saving relic is checked,
        // so it is cleared even when the death is then cancelled.
        RelicUse.clear(player);
        if (carry(player, Relic.OMEGA_CORE)) {
            event.setCanceled(true);
            // The Omega Core cancels death with no payment or cooldown and leaves the player at 1
            // health.
            player.m_21153_(1.0F);
            return;
        }
        ItemStack tome = Relics.inventory(player, Relic.FATE_TOME);
        // The tome must be carried, off cooldown and paid for through Relics.pay; any failure lets
        // the death go ahead.
        if (tome.m_41619_() || tome.m_41784_().m_128451_("fate_cooldown") > 0
            || !Relics.pay(player, Relic.FATE_TOME)) return;
        int minimum = Math.min(100000, RelicsConfig.integer("fateTomeCooldownMIN"));
        int maximum = Math.min(100000, RelicsConfig.integer("fateTomeCooldownMAX"));
        // The cooldown in seconds is the smaller bound plus a random number spanning the gap,
        // times 20 ticks. Bounds of 60 and 120 give 60 to 120 seconds, or 1200 to 2400 ticks. A
        // maximum of 0 disables the cooldown, and both bounds are capped at 100000.
        tome.m_41784_().m_128405_("fate_cooldown", maximum == 0 ? 0 : (Math.min(minimum,
            maximum) + player.m_217043_().m_188503_(Math.max(1, Math.abs(maximum - minimum) + 1))) * 20);
        event.setCanceled(true);
        // Health is restored to full, then one of two effect sets is rolled, with a 75% chance for
        // the first.
        player.m_21153_(player.m_21233_());
        if (player.m_217043_().m_188500_() <= 0.75) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 2));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 500, 1));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 1000));
        } else {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 600, 2));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 300, 1));
        }
        Relics.burst(player.m_9236_(), player.m_20182_().m_82520_(0, 1, 0), 1.5F);
        Relics.sound(player.m_9236_(), player.m_20185_() + 0.5, player.m_20186_() + 1.5,
            player.m_20189_() + 0.5, TCSounds.RUNIC_SHIELD_CHARGE.get(), 1, 1);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void mining(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        float multiplier = 1.0F;
        // Boosts add, so wearing both charms multiplies speed by 1 plus both values. LOWEST
        // priority applies the multiplier after other listeners have set the speed.
        if (Relics.wearing(player, Relic.MINING_CHARM)) {
            multiplier += RelicsConfig.value("miningCharmBoost");
        }
        if (Relics.wearing(player, Relic.ADVANCED_MINING_CHARM)) {
            multiplier += RelicsConfig.value("advancedMiningCharmBoost");
        }
        event.setNewSpeed(event.getNewSpeed() * multiplier);
    }

    /**
     * Keeps at most one additive modifier with the given id on the attribute, at the given amount.
     */
    private static void attribute(Player player, Attribute attribute, UUID id, double value) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) return;
        AttributeModifier existing = instance.m_22111_(id);
        // Tick synchronization must not churn attribute modifiers every server tick.
        if (existing != null && existing.m_22218_() == value) return;
        // Remove a stale modifier with the same id before applying the new amount.
        if (existing != null) instance.m_22120_(id);
        // A zero value leaves the modifier removed, which is how taking a relic off drops its
        // bonus.
        if (value != 0.0) {
            instance.m_22118_(
                new AttributeModifier(id, "Forgotten Relics", value, AttributeModifier.Operation.ADDITION));
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        double reach = (Relics.wearing(player, Relic.MINING_CHARM)
                ? RelicsConfig.value("miningCharmReach") : 0.0)
            + (Relics.wearing(player, Relic.ADVANCED_MINING_CHARM)
                ? RelicsConfig.value("advancedMiningCharmReach") : 0.0);
        // Recomputed at the end of each tick, so adding or removing a charm changes reach by the
        // next tick; attribute skips the work when the amount is unchanged.
        attribute(player, ForgeMod.BLOCK_REACH.get(), REACH, reach);
        attribute(player, Attributes.f_22278_, KNOCKBACK,
            Relics.wearing(player, Relic.ANCIENT_AEGIS) ? 1.0 : 0.0);
        RelicUse.validate(player);
        ForgottenKnowledge.tick(player);
        // Outer Lands anti-abuse: at the configured rate, players with no block within 24 blocks
        // above or below are sent back to the overworld.
        if (RelicsConfig.enabled("outerLandsAntiAbuseEnabled") && Relics.outer(player.m_9236_())
            && player.f_19797_ % Math.max(1, RelicsConfig.integer("outerLandsCheckrate")) == 0) {
            // A player counts as safe only if both rays hit a collidable block, with fluids
            // ignored. With a checkrate of 20, the test runs when the tick counter is a multiple
            // of 20; values below 1 are treated as 1.
            Vec3 eye = player.m_146892_();
            BlockHitResult up = player.m_9236_().m_45547_(new ClipContext(eye, eye.m_82520_(0, 24, 0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            BlockHitResult down = player.m_9236_().m_45547_(new ClipContext(eye, eye.m_82520_(0, -24, 0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            // The portal transfer is tried first; only when it returns false is the player
            // teleported to the position the overworld returns from m_220360_.
            if ((up.m_6662_() == HitResult.Type.MISS || down.m_6662_() == HitResult.Type.MISS)
                && !EldritchPortalTravel.transfer(player, player.f_8924_.m_129783_())) {
                BlockPos safe = player.f_8924_.m_129783_().m_220360_();
                Relics.teleport(player, player.f_8924_.m_129783_(), Vec3.m_82539_(safe), true);
            }
        }
    }

    @SubscribeEvent
    public static void living(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Entities are checked once every 20 ticks, only after their first 100 ticks, and only on
        // the server.
        if (entity.f_19797_ <= 100 || entity.f_19797_ % 20 != 0
            || !(entity.m_9236_() instanceof ServerLevel level)) return;
        EntityType<?> guardian = dopplegangerType();
        if (guardian == null || entity.m_6095_() != guardian) return;
        double radius = Math.min(64.0, RelicsConfig.value("guardianAntiAbuseRadius"));
        // The radius is capped at 64, and zero or less disables the check. Removal proceeds only
        // when level.m_46855_ returns true for the bounding box grown by the radius.
        if (radius <= 0.0 || !level.m_46855_(entity.m_20191_().m_82400_(radius))) return;
        Vec3 position = entity.m_20191_().m_82399_();
        RelicsNetwork.voidFinish(level, position);
        Relics.sound(level, position, TCSounds.CRAFT_FAIL.get(), 4, 0.9F + level.f_46441_.m_188501_() * 0.1F);
        // A negative notification radius messages every player on the server, zero messages
        // nobody, and a positive value messages players in this level within that many blocks,
        // compared by squared distance.
        double notify = RelicsConfig.value("guardianNotificationRadius");
        for (ServerPlayer nearby :
            notify < 0 ? level.m_7654_().m_6846_().m_11314_() : level.m_6907_()) {
            if (notify < 0 || (notify > 0 && nearby.m_20280_(entity) <= notify * notify))
                nearby.m_5661_(
                    Component.m_237115_("message.sollanex.guardian_vanish"), false);
        }
        entity.m_146870_();
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Relic-use state is also dropped on logout and, below, on dimension change, as in the
        // death handler.
        RelicUse.clear(event.getEntity());
    }

    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        RelicUse.clear(event.getEntity());
    }
}
