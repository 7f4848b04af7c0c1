/*
 * Applies the ongoing effects of relics, with one entry point for relics carried in the player's
 * inventory and one for relics worn in a Curios slot, each switching on the Relic value. Each
 * relic keeps its running state in the stack's CompoundTag under its own keys (experience,
 * cooldowns, lifetimes, stored damage, last position), so successive calls continue where the
 * previous one stopped. Random effects are rolled once per call against small fixed chances, and
 * chained else-if rolls only reach a later chance when every earlier one failed. Replacing a worn
 * relic goes through the Curios slot named by the SlotContext.
 */
package sollanex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;

public final class RelicPassives {
    private RelicPassives() {
    }

    /**
     * Called for a relic stack held in the inventory; relics without a case here do nothing.
     */
    public static void inventory(Relic relic, ItemStack stack, ServerPlayer player) {
        CompoundTag tag = stack.m_41784_();
        RandomSource random = player.m_217043_();
        switch (relic) {
            case XP_TOME -> {
                // The tome moves experience only while its "active" flag is set, and "extract"
                // picks the direction: true moves stored experience into the player, false drains
                // the player into the tome.
                if (!tag.m_128471_("active")) return;
                // Clamped at zero so a negative stored value never lets extraction add experience.
                long stored = Math.max(0L, tag.m_128454_("experience"));
                // The player's total experience is rebuilt from the base total of their level plus
                // the rounded in-level progress, not read from a stored total.
                long current = ExperienceMath.atLevel(player.f_36078_)
                        + Math.round(player.f_36080_ * player.m_36323_());
                // At most 5 points move per call. Extraction is capped so the player's total stays
                // within int range, and absorbing is capped so the stored long cannot overflow.
                // For example, with current 3, stored 100 and absorbing, amount is min(5, 3) = 3,
                // so next becomes 0 and stored becomes 103.
                int amount = (int) Math.min(5L, tag.m_128471_("extract")
                        ? Math.min(stored, Integer.MAX_VALUE - current)
                        : Math.min(current, Long.MAX_VALUE - stored));
                // A zero or negative amount, from an empty side or a full cap, leaves everything
                // unchanged.
                if (amount <= 0) return;
                long next = current + (tag.m_128471_("extract") ? amount : -amount);
                // The level, the in-level fraction and the total are all derived again from the
                // new total, so the three values agree with each other.
                int level = ExperienceMath.level(next);
                player.f_36078_ = level;
                player.f_36080_ = (float) (next - ExperienceMath.atLevel(level)) / ExperienceMath.toNext(level);
                player.f_36079_ = (int) Math.min(Integer.MAX_VALUE, next);
                player.m_6756_(0);
                // The stack changes by the opposite of the player's change, so the experience is
                // conserved.
                tag.m_128356_("experience", stored + (tag.m_128471_("extract") ? -amount : amount));
                player.m_150109_().m_6596_();
            }
            case OBLIVION_STONE -> OblivionRecipe.tick(stack, player);
            case OMEGA_CORE -> {
                // Every call adds 100 to each primal aspect, with no cost and no chance roll.
                for (Aspect aspect : TCAspects.catalog().primals()) Relics.recharge(player, aspect, 100);
            }
            case CHAOS_CORE -> {
                // The chance of about 0.02% is rolled on each call; the effect is drawn from every
                // registered MobEffect that fails the m_8093_ test.
                if (random.m_188500_() <= 0.000208) {
                    List<MobEffect> effects = ForgeRegistries.MOB_EFFECTS.getValues().stream().filter(effect -> !effect.m_8093_()).toList();
                    if (!effects.isEmpty()) {
                        // The duration is 100 to 2499 and the amplifier is 0 to 2.
                        player.m_7292_(new MobEffectInstance(effects.get(random.m_188503_(effects.size())),
                                100 + random.m_188503_(2400), random.m_188503_(3)));
                    }
                }
            }
            case FATE_TOME -> {
                int cooldown = tag.m_128451_("fate_cooldown");
                // The cooldown falls by one per call until it reaches zero, and the ready notice
                // is sent only on the call that moves it from 1 to 0.
                if (cooldown > 0) {
                    tag.m_128405_("fate_cooldown", cooldown - 1);
                    if (cooldown == 1) Relics.notify(player, "notification.sollanex.fate_ready");
                }
                // The disaster can only happen when the f_35974_ list holds more than one
                // FATE_TOME stack, and even then only on the small per-call roll.
                if (random.m_188500_() <= 0.000016 && player.m_150109_().f_35974_.stream().filter(other -> Relics.is(other, Relic.FATE_TOME)).count() > 1) {
                    fateDisaster(player);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Clears every slot that holds a FATE_TOME first, so the tomes are gone before the damage and
     * explosions follow. It then hits every entity returned by Relics.nearby within 64 plus the
     * player.
     */
    private static void fateDisaster(ServerPlayer player) {
        for (int index = 0; index < player.m_150109_().m_6643_(); index++) {
            if (Relics.is(player.m_150109_().m_8020_(index), Relic.FATE_TOME)) {
                player.m_150109_().m_6836_(index, ItemStack.f_41583_);
            }
        }
        ArrayList<LivingEntity> targets = new ArrayList<>(Relics.nearby(player, 64.0));
        targets.add(player);
        for (LivingEntity target : targets) {
            // Each target takes 40000 "fate" damage attributed to the player and gets its own
            // explosion of strength 16.
            target.m_6469_(Relics.damage(player.m_9236_(), "fate", player), 40000);
            player.m_9236_().m_255391_(player, target.m_20185_(), target.m_20186_(), target.m_20189_(), 16, true,
                    Level.ExplosionInteraction.TNT);
        }
        // A final explosion of strength 100 is centred on the player after the per-target loop.
        player.m_9236_().m_255391_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), 100, true,
                Level.ExplosionInteraction.TNT);
    }

    /**
     * Called for a relic stack worn in the Curios slot described by context; cases that need to
     * swap the item use that context.
     */
    public static void worn(Relic relic, ItemStack stack, ServerPlayer player, SlotContext context) {
        CompoundTag tag = stack.m_41784_();
        RandomSource random = player.m_217043_();
        switch (relic) {
            case DEIFIC_AMULET -> {
                if (RelicsConfig.enabled("deificAmuletEffectImmunity")) {
                    // Iterates over a copy because removing effects from the live collection while
                    // looping over it would throw ConcurrentModificationException. With the
                    // debuff-only option on, effects passing the m_19486_ test are kept.
                    for (MobEffectInstance effect : new ArrayList<>(player.m_21220_())) {
                        if (!RelicsConfig.enabled("deificAmuletOnlyNegatesDebuffs") || !effect.m_19544_().m_19486_()) {
                            player.m_21195_(effect.m_19544_());
                        }
                    }
                }
                player.m_20095_();
                // m_20301_(300) runs only when m_20146_() has reached zero and Relics.pay succeeds
                // with the configured multiplier.
                if (player.m_20146_() <= 0
                        && Relics.pay(player, RelicsConfig.value("deificAmuletVisMult"), 1000, 0, 0, 1000, 0, 0)) {
                    player.m_20301_(300);
                }
                int cooldown = tag.m_128451_("immunity_cooldown");
                // After a trigger, the cooldown of 32 is already decremented to 31 on the same
                // call, so the next trigger is possible 32 calls later.
                if (RelicsConfig.enabled("deificAmuletInvincibility") && cooldown == 0 && player.f_19802_ > 10) {
                    player.f_19802_ = 40;
                    cooldown = 32;
                }
                if (cooldown > 0) tag.m_128405_("immunity_cooldown", cooldown - 1);
            }
            case ARCANUM -> {
                // The first roll scales with arcanumGenRate. The teleport and dormant rolls draw
                // fresh numbers and are only reached when the earlier rolls fail.
                if (random.m_188500_() <= 0.025 * RelicsConfig.value("arcanumGenRate")) {
                    Relics.recharge(player, Relics.randomPrimal(player), 100);
                } else if (random.m_188500_() <= 0.000208) {
                    Relics.randomTeleport(player, 32);
                } else if (random.m_188500_() <= 0.000027) {
                    ItemStack dormant = new ItemStack(SollaNex.item(Relic.DORMANT_ARCANUM));
                    // The lifetime is 1200 to 7199 scaled by dormantArcanumVisMult and clamped to
                    // Integer.MAX_VALUE before the int cast.
                    dormant.m_41784_().m_128405_("lifetime", (int) Math.min(Integer.MAX_VALUE,
                            (1200 + random.m_188503_(6000)) * RelicsConfig.value("dormantArcanumVisMult")));
                    replace(context, dormant);
                }
            }
            case DORMANT_ARCANUM -> {
                // A stack without a lifetime starts at 1200.
                if (!tag.m_128441_("lifetime")) tag.m_128405_("lifetime", 1200);
                int life = tag.m_128451_("lifetime");
                if (life <= 0) {
                    replace(context, new ItemStack(SollaNex.item(Relic.ARCANUM)));
                } else if (Relics.pay(player, 1, 3, 3, 3, 3, 3, 3)) {
                    tag.m_128405_("lifetime", life - 1);
                }
            }
            case SHINY_STONE -> {
                // Forced to at least 1 so the modulo below never divides by zero.
                int check = Math.max(1, RelicsConfig.integer("shinyStoneCheckrate"));
                if (player.f_19797_ % check == 0) {
                    // Counts as still only if a previous position was recorded and all three
                    // coordinates moved less than 0.000001.
                    boolean still = tag.m_128441_("last_x")
                            && Math.abs(tag.m_128459_("last_x") - player.m_20185_()) < 0.000001
                            && Math.abs(tag.m_128459_("last_y") - player.m_20186_()) < 0.000001
                            && Math.abs(tag.m_128459_("last_z") - player.m_20189_()) < 0.000001;
                    int prevStill = tag.m_128451_("still");
                    // Stillness grows by the check rate on each check and is capped at 400; any
                    // movement resets it to 0.
                    tag.m_128405_("still", still ? Math.min(400, prevStill + check) : 0);
                    tag.m_128347_("last_x", player.m_20185_());
                    tag.m_128347_("last_y", player.m_20186_());
                    tag.m_128347_("last_z", player.m_20189_());
                    if (still) {
                        // The longer the player stays still, the more streams are shown.
                        int streams = prevStill >= 200 ? 4 : prevStill >= 80 ? 3 : prevStill >= 40 ? 2 : 1;
                        RelicsNetwork.shinyStreams(player.m_284548_(), player.m_20182_(), player.m_19879_(), streams);
                    }
                }
                int still = tag.m_128451_("still");
                int interval = still >= 200 ? 1 : still >= 80 ? 2 : still >= 40 ? 5 : 10;
                // Scaled by the check rate over 4 and kept at 1 or more. For example, a check rate
                // of 20 with stillness 80 gives round(2 * 20 / 4.0) = 10.
                interval = Math.max(1, (int) Math.round(interval * check / 4.0));
                // Zero stillness means the m_5634_ call never happens, however the interval falls.
                if (still > 0 && player.f_19797_ % interval == 0) {
                    player.m_5634_(1);
                }
            }
            case DARK_SUN_RING -> {
                if (player.m_6060_()) player.m_20095_();
            }
            case ANCIENT_AEGIS -> {
                if (player.f_19797_ % 20 == 0) player.m_5634_(1);
            }
            case OBLIVION_AMULET -> {
                // Holds damage that is released back onto the wearer later in random portions.
                float stored = tag.m_128457_("damage");
                if (random.m_188500_() <= 0.0008 && stored > 0) {
                    float amount = stored * random.m_188501_();
                    // A portion above 100 is re-rolled to below 100 nine times out of ten, so
                    // large releases are rare.
                    if (amount > 100 && random.m_188500_() <= 0.9) amount = random.m_188501_() * 100;
                    tag.m_128350_("damage", stored - amount);
                    // The damage has no attributed entity, and only the released part is removed
                    // from the stored total.
                    player.m_6469_(Relics.damage(player.m_9236_(), "oblivion", null), amount);
                } else if (random.m_188500_() <= 0.0004) {
                    List<MobEffect> effects = List.of(MobEffects.f_19599_, MobEffects.f_19610_,
                            MobEffects.f_19613_, MobEffects.f_19615_);
                    // One of the four listed effects, lasting 100 to 2099 with amplifier 0 to 2.
                    player.m_7292_(new MobEffectInstance(effects.get(random.m_188503_(4)),
                            100 + random.m_188503_(2000), random.m_188503_(3)));
                }
            }
            case SUPERPOSITION_RING -> {
                // Rolled only when f_19797_ is a multiple of 600, then at a 2.5% chance.
                if (player.f_19797_ % 600 == 0 && random.m_188500_() <= 0.025) {
                    List<ServerPlayer> others = Relics.wearers(player, relic);
                    if (!others.isEmpty()) Relics.swap(player, others.get(random.m_188503_(others.size())));
                }
            }
            default -> {
            }
        }
    }

    /**
     * Writes the replacement into the same Curios slot the worn relic came from. Nothing happens
     * if the entity has no Curios inventory, the slot identifier has no handler, or the index is
     * beyond the handler's slot count.
     */
    private static void replace(SlotContext context, ItemStack replacement) {
        CuriosApi.getCuriosInventory(context.entity())
                .ifPresent(inv -> inv.getStacksHandler(context.identifier())
                        .ifPresent(handler -> {
                            if (context.index() < handler.getSlots()) {
                                handler.getStacks().setStackInSlot(context.index(), replacement);
                            }
                        }));
    }
}
