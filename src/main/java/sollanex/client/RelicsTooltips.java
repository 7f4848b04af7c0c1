/*
 * Builds the extra tooltip lines for each relic item and appends them to a list the caller passes
 * in. append is the single entry point. It reads the shift and ctrl flags from Screen, picks one
 * view (lore and stats, Oblivion Stone filters, vis costs, or key hints), and always finishes with
 * per-stack status read from the item's NBT. Stat values are read from RelicsConfig each time a
 * tooltip is built, and numbers pass through formatNum to drop trailing zeros. All methods are
 * static and share no state beyond the two constant aspect tables.
 */
package sollanex.client;

import sollanex.ExperienceMath;
import sollanex.OblivionRecipe;
import sollanex.Relic;
import sollanex.Relics;
import sollanex.RelicsConfig;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class RelicsTooltips {

    /**
     * Translation keys for the six aspects, indexed the same way as the cost arrays from
     * Relic.costs() and the fixed Telekinesis cast array, so index 0 is aer and index 5 is
     * perditio.
     */
    private static final String[] ASPECT_KEYS = {
            "tooltip.sollanex.aspect.aer",
            "tooltip.sollanex.aspect.terra",
            "tooltip.sollanex.aspect.ignis",
            "tooltip.sollanex.aspect.aqua",
            "tooltip.sollanex.aspect.ordo",
            "tooltip.sollanex.aspect.perditio"
    };

    /**
     * Colour for each aspect, parallel to ASPECT_KEYS; both arrays must keep six entries in the
     * same order, because addCostLines indexes them with the same i.
     */
    private static final ChatFormatting[] ASPECT_COLORS = {
            ChatFormatting.YELLOW, ChatFormatting.DARK_GREEN, ChatFormatting.RED,
            ChatFormatting.DARK_AQUA, ChatFormatting.GRAY, ChatFormatting.DARK_GRAY
    };

    /**
     * Static-only holder, never instantiated.
     */
    private RelicsTooltips() {}

    /**
     * Appends lines in a fixed order: the Arcanum discount line, then exactly one view chosen by
     * modifier keys, then status. Shift wins over ctrl, so holding both gives the shift view. Ctrl
     * on a relic that is neither the Oblivion Stone nor in the vis list falls through to the hint
     * branch.
     */
    public static void append(Relic relic, ItemStack stack, Level level, List<Component> lines) {
        boolean shift = Screen.m_96638_();
        boolean ctrl = Screen.m_96637_();
        boolean hasVis = hasVisTooltip(relic);

        // Added regardless of which keys are held, so it sits above every view.
        if (relic == Relic.ARCANUM) {
            lines.add(Component.m_237110_("tooltip.sollanex.vis_discount", 35)
                    .m_130940_(ChatFormatting.DARK_PURPLE));
        }

        if (shift) {
            // OriginalRelicLore.append reports whether it wrote lore itself; only when it returns
            // false are the generic description and configured stats added, so the two never both
            // appear.
            if (!OriginalRelicLore.append(relic, level, lines)) {
                lines.add(Component.m_237115_("tooltip.sollanex." + relic.id)
                        .m_130940_(ChatFormatting.DARK_PURPLE));
                appendShiftDetails(relic, level, lines);
            }
        } else if (ctrl && relic == Relic.OBLIVION_STONE) {
            // The Oblivion Stone is tested before hasVis; it is not in the vis list, so this
            // branch is its only ctrl view.
            OblivionRecipe.tooltipFilters(stack, lines);
        } else if (ctrl && hasVis) {
            appendVisCosts(relic, lines);
        } else {
            lines.add(Component.m_237115_("tooltip.sollanex.hold_shift")
                    .m_130940_(ChatFormatting.DARK_PURPLE));
            // The ctrl hint matches what ctrl will show, either vis costs or the Oblivion Stone
            // filter list; other relics get only the shift hint.
            if (hasVis) {
                lines.add(Component.m_237115_("tooltip.sollanex.hold_ctrl")
                        .m_130940_(ChatFormatting.DARK_PURPLE));
            } else if (relic == Relic.OBLIVION_STONE) {
                lines.add(Component.m_237115_("tooltip.sollanex.hold_ctrl_oblivion")
                        .m_130940_(ChatFormatting.DARK_PURPLE));
            }
        }
        // Runs after every branch, so status lines such as cooldown or stored XP stay visible in
        // all views; shift and ctrl are passed on so the Oblivion Stone can hide its mode line.
        appendStatus(relic, stack, shift, ctrl, lines);
    }

    /**
     * Lists the relics whose ctrl view is a vis-cost table. appendVisCosts is reached only for
     * these, so its default branch covers the remaining five: Fate, Crimson, Eldritch,
     * Teleportation and Thunderpeal.
     */
    private static boolean hasVisTooltip(Relic relic) {
        return switch (relic) {
            case FATE_TOME, TELEKINESIS_TOME, MISSILE_TOME, CRIMSON_SPELL, ELDRITCH_SPELL,
                    LUNAR_FLARES, TELEPORTATION_TOME, SOUL_TOME, APOTHEOSIS, CHAOS_TOME,
                    THUNDERPEAL, OVERTHROWER, VOID_GRIMOIRE -> true;
            default -> false;
        };
    }

    /**
     * Adds configured combat and utility figures for the shift view; relics not listed add
     * nothing. Fractions from config become whole percents by multiplying by 100 and truncating,
     * so a deflect chance of 0.255 shows as 25.
     */
    private static void appendShiftDetails(Relic relic, Level level, List<Component> lines) {
        switch (relic) {
            case FATE_TOME ->  {
                int max = RelicsConfig.integer("fateTomeCooldownMAX");
                // A max of zero or below hides the cooldown range entirely.
                if (max > 0) {
                    lines.add(Component.m_237110_("tooltip.sollanex.stat.fate_cooldown_range",
                            RelicsConfig.integer("fateTomeCooldownMIN"), max)
                            .m_130940_(ChatFormatting.GOLD));
                }
            }
            case TELEKINESIS_TOME -> lines.add(Component.m_237110_("tooltip.sollanex.stat.range_damage",
                            (int) RelicsConfig.value("telekinesisTomeDamageMIN"),
                            (int) RelicsConfig.value("telekinesisTomeDamageMAX"))
                    .m_130940_(ChatFormatting.GOLD));
            case MISSILE_TOME -> lines.add(Component.m_237110_("tooltip.sollanex.stat.range_damage",
                            (int) RelicsConfig.value("nuclearFuryDamageMIN"),
                            (int) RelicsConfig.value("nuclearFuryDamageMAX"))
                    .m_130940_(ChatFormatting.GOLD));
            case CRIMSON_SPELL -> lines.add(Component.m_237110_("tooltip.sollanex.stat.range_damage",
                            (int) RelicsConfig.value("crimsonSpellDamageMIN"),
                            (int) RelicsConfig.value("crimsonSpellDamageMAX"))
                    .m_130940_(ChatFormatting.GOLD));
            case ELDRITCH_SPELL ->  {
                // The level argument may be null, so the client's current level is used instead;
                // if that is also null, outer stays false and the base damage key is read.
                Level currentLevel = level != null ? level : Minecraft.m_91087_().f_91073_;
                boolean outer = currentLevel != null && Relics.outer(currentLevel);
                double dmg = RelicsConfig.value(outer ? "eldritchSpellDamageEx" : "eldritchSpellDamage");
                lines.add(Component.m_237110_("tooltip.sollanex.stat.unblockable_damage",
                        formatNum(dmg)).m_130940_(ChatFormatting.GOLD));
            }
            case LUNAR_FLARES -> {
                lines.add(Component.m_237110_("tooltip.sollanex.stat.direct_damage",
                                (int) RelicsConfig.value("damageLunarFlareDirect"))
                        .m_130940_(ChatFormatting.GOLD));
                lines.add(Component.m_237110_("tooltip.sollanex.stat.impact_damage",
                                (int) RelicsConfig.value("damageLunarFlareImpact"))
                        .m_130940_(ChatFormatting.GOLD));
            }
            case APOTHEOSIS -> {
                lines.add(Component.m_237110_("tooltip.sollanex.stat.direct_damage",
                                (int) RelicsConfig.value("damageApotheosisDirect"))
                        .m_130940_(ChatFormatting.GOLD));
                lines.add(Component.m_237110_("tooltip.sollanex.stat.impact_damage",
                                (int) RelicsConfig.value("damageApotheosisImpact"))
                        .m_130940_(ChatFormatting.GOLD));
            }
            // The lower bound is the fixed 1; only the cap comes from config.
            case CHAOS_TOME -> lines.add(Component.m_237110_("tooltip.sollanex.stat.range_damage",
                            1, (int) RelicsConfig.value("chaosTomeDamageCap"))
                    .m_130940_(ChatFormatting.GOLD));
            case THUNDERPEAL -> {
                lines.add(Component.m_237110_("tooltip.sollanex.stat.direct_damage",
                                (int) RelicsConfig.value("damageThunderpealDirect"))
                        .m_130940_(ChatFormatting.GOLD));
                lines.add(Component.m_237110_("tooltip.sollanex.stat.bolt_damage",
                                (int) RelicsConfig.value("damageThunderpealBolt"))
                        .m_130940_(ChatFormatting.GOLD));
            }
            case DARK_SUN_RING -> {
                lines.add(Component.m_237110_("tooltip.sollanex.stat.damage_cap",
                                (int) RelicsConfig.value("darkSunRingDamageCap"))
                        .m_130940_(ChatFormatting.GOLD));
                lines.add(Component.m_237110_("tooltip.sollanex.stat.reflect_chance",
                                (int) (RelicsConfig.value("darkSunRingDeflectChance") * 100.0))
                        .m_130940_(ChatFormatting.GOLD));
            }
            case MINING_CHARM -> {
                lines.add(Component.m_237110_("tooltip.sollanex.stat.mining_speed",
                                (int) (RelicsConfig.value("miningCharmBoost") * 100.0))
                        .m_130940_(ChatFormatting.GOLD));
                lines.add(Component.m_237110_("tooltip.sollanex.stat.block_reach",
                                formatNum(RelicsConfig.value("miningCharmReach")))
                        .m_130940_(ChatFormatting.GOLD));
            }
            case ADVANCED_MINING_CHARM -> {
                lines.add(Component.m_237110_("tooltip.sollanex.stat.mining_speed",
                                (int) (RelicsConfig.value("advancedMiningCharmBoost") * 100.0))
                        .m_130940_(ChatFormatting.GOLD));
                lines.add(Component.m_237110_("tooltip.sollanex.stat.block_reach",
                                formatNum(RelicsConfig.value("advancedMiningCharmReach")))
                        .m_130940_(ChatFormatting.GOLD));
            }
            case ANCIENT_AEGIS -> lines.add(Component.m_237110_("tooltip.sollanex.stat.damage_reduction",
                            (int) (RelicsConfig.value("ancientAegisDamageReduction") * 100.0))
                    .m_130940_(ChatFormatting.GOLD));
            // The cost is 25 scaled by the config multiplier and truncated, so a multiplier of 1.5
            // gives 37.
            case WEATHER_STONE -> lines.add(Component.m_237110_("tooltip.sollanex.stat.weather_cost",
                            (int) (25.0 * RelicsConfig.value("weatherStoneVisMult")))
                    .m_130940_(ChatFormatting.GOLD));
            case DISCORD_RING ->  {
                // The key name is styled gold as an argument inside a light purple line, so the
                // bound key stands out.
                lines.add(Component.m_237110_("tooltip.sollanex.discord_key",
                                RelicsClient.discordKeyName().m_6881_().m_130940_(ChatFormatting.GOLD))
                        .m_130940_(ChatFormatting.LIGHT_PURPLE));
            }
            default -> {}
        }
    }

    /**
     * Picks a heading (per tick, per second or per cast) and a divisor for the raw base costs.
     * Per-second costs divide the multiplied base by 10, the others by 100, so with mult 1.0 a
     * base of 50 shows as 5 per second, or 0.5 per tick or cast. A relic with an empty multiplier
     * key uses 1.0 instead of asking RelicsConfig.
     */
    private static void appendVisCosts(Relic relic, List<Component> lines) {
        double mult = relic.multiplier.isEmpty() ? 1.0 : RelicsConfig.value(relic.multiplier);
        int[] base = relic.costs();
        switch (relic) {
            case OVERTHROWER, VOID_GRIMOIRE -> {
                lines.add(Component.m_237115_("tooltip.sollanex.vis_per_tick")
                        .m_130940_(ChatFormatting.GOLD));
                addCostLines(lines, base, mult / 100.0, false);
            }
            case MISSILE_TOME, LUNAR_FLARES, SOUL_TOME, APOTHEOSIS -> {
                lines.add(Component.m_237115_("tooltip.sollanex.vis_per_second")
                        .m_130940_(ChatFormatting.GOLD));
                addCostLines(lines, base, mult / 10.0, false);
            }
            case TELEKINESIS_TOME -> {
                lines.add(Component.m_237115_("tooltip.sollanex.vis_per_tick")
                        .m_130940_(ChatFormatting.GOLD));
                addCostLines(lines, base, mult / 100.0, false);
                lines.add(Component.m_237115_("tooltip.sollanex.vis_per_cast")
                        .m_130940_(ChatFormatting.GOLD));
                // Telekinesis has a second, fixed cast cost that ignores relic.costs() but uses
                // the same multiplier. With mult 1.0 this shows aer 0.8, ignis 2 and ordo 0.5, and
                // the zero entries are skipped.
                addCostLines(lines, new int[]{80, 0, 200, 0, 50, 0}, mult / 100.0, false);
            }
            case CHAOS_TOME -> {
                lines.add(Component.m_237115_("tooltip.sollanex.vis_per_second")
                        .m_130940_(ChatFormatting.GOLD));
                // The Chaos Tome passes randomRange, so each cost is shown as a span from zero; a
                // base of 50 reads 0-5.
                addCostLines(lines, base, mult / 10.0, true);
            }
            default -> {
                lines.add(Component.m_237115_("tooltip.sollanex.vis_per_cast")
                        .m_130940_(ChatFormatting.GOLD));
                addCostLines(lines, base, mult / 100.0, false);
            }
        }
    }

    /**
     * Writes one indented line per aspect with a positive cost: the aspect name in its colour, " x
     * ", then the scaled amount in white. base must have at least six entries or indexing fails.
     * Zero and negative entries are skipped, so an all-zero array adds nothing under its heading.
     */
    private static void addCostLines(List<Component> lines, int[] base, double scale, boolean randomRange) {
        for (int i = 0; i < 6; i++) {
            if (base[i] <= 0) {
                continue;
            }
            double v = base[i] * scale;
            MutableComponent amount = randomRange
                    ? Component.m_237113_("0-" + formatNum(v)).m_130940_(ChatFormatting.WHITE)
                    : Component.m_237113_(formatNum(v)).m_130940_(ChatFormatting.WHITE);
            lines.add(Component.m_237113_(" ")
                    .m_7220_(Component.m_237115_(ASPECT_KEYS[i]).m_130940_(ASPECT_COLORS[i]))
                    .m_7220_(Component.m_237113_(" x ").m_130940_(ChatFormatting.RESET))
                    .m_7220_(amount));
        }
    }

    /**
     * Adds per-stack state after the main view. The fate cooldown, dormant vis and mirror branches
     * check for the tag first and add nothing when it is absent. The XP Tome and Oblivion Amulet
     * branches read through m_41784_ and always add their lines, with missing keys reading as zero
     * or false.
     */
    private static void appendStatus(Relic relic, ItemStack stack, boolean shift, boolean ctrl, List<Component> lines) {
        switch (relic) {
            case FATE_TOME -> {
                // The stored cooldown is in ticks; dividing by 20 gives seconds with one decimal,
                // so 30 ticks shows as 1.5.
                int cd = stack.m_41782_() ? stack.m_41783_().m_128451_("fate_cooldown") : 0;
                if (cd > 0) {
                    lines.add(Component.m_237110_("tooltip.sollanex.cooldown",
                                    String.format(Locale.ROOT, "%.1f", cd / 20.0))
                            .m_130940_(ChatFormatting.GOLD));
                }
            }
            case PARADOX -> lines.add(Component.m_237110_("tooltip.sollanex.paradox_damage",
                            (int) RelicsConfig.value("paradoxDamageCap"))
                    .m_130940_(ChatFormatting.GOLD));
            case DORMANT_ARCANUM -> {
                if (stack.m_41782_() && stack.m_41783_().m_128441_("lifetime")) {
                    // The int lifetime is doubled before the division by 100.0, so a lifetime of
                    // 150 shows as 3.
                    double vis = stack.m_41783_().m_128451_("lifetime") * 2 / 100.0;
                    lines.add(Component.m_237110_("tooltip.sollanex.dormant_vis", formatNum(vis))
                            .m_130940_(ChatFormatting.GOLD));
                }
            }
            case XP_TOME ->  {
                CompoundTag tag = stack.m_41784_();
                // Negative stored values are clamped to zero before the level is computed, so the
                // tooltip never shows negative experience.
                long stored = Math.max(0L, tag.m_128454_("experience"));
                int levels = ExperienceMath.level(stored);
                // The extract flag matters only while active is set; an inactive tome shows off
                // whatever extract holds.
                MutableComponent mode = tag.m_128471_("active")
                        ? Component.m_237115_(tag.m_128471_("extract") ? "tooltip.sollanex.extract" : "tooltip.sollanex.absorb")
                        : Component.m_237115_("tooltip.sollanex.off");
                lines.add(Component.m_237110_("tooltip.sollanex.xp_mode", mode)
                        .m_130940_(ChatFormatting.LIGHT_PURPLE));
                lines.add(Component.m_237110_("tooltip.sollanex.xp_levels", stored, levels)
                        .m_130940_(ChatFormatting.GOLD));
            }
            case OBLIVION_AMULET -> lines.add(Component.m_237110_("tooltip.sollanex.stored_damage",
                            formatNum(stack.m_41784_().m_128457_("damage")))
                    .m_130940_(ChatFormatting.GOLD));
            case OBLIVION_STONE -> {
                // The mode line is hidden whenever any modifier is held, which covers the shift
                // view as well as the ctrl filter view.
                if (!shift && !ctrl) {
                    OblivionRecipe.tooltipMode(stack, lines);
                }
            }
            case DIMENSIONAL_MIRROR -> {
                if (stack.m_41782_() && stack.m_41783_().m_128441_("destination")) {
                    CompoundTag tag = stack.m_41783_().m_128469_("destination");
                    // The destination compound holds the dimension as a string and the position as
                    // three ints.
                    lines.add(Component.m_237110_("tooltip.sollanex.mirror_loc",
                                    tag.m_128461_("dimension"), tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z"))
                            .m_130940_(ChatFormatting.LIGHT_PURPLE));
                }
            }
            default -> {}
        }
    }

    /**
     * Returns a whole number when the value is within 0.0001 of one; otherwise it rounds to two
     * decimals, then strips trailing zeros and any bare point. For example, 2.99999 gives "3", 1.5
     * gives "1.50" then "1.5", and 10.001 gives "10.00", then "10.", then "10". Locale.ROOT keeps
     * the point as the decimal separator in every user locale.
     */
    private static String formatNum(double value) {
        if (Math.abs(value - Math.rint(value)) < 0.0001) {
            return Long.toString(Math.round(value));
        }
        return String.format(Locale.ROOT, "%.2f", value).replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
