/*
 * Builds a relic's tooltip lines from numbered translation keys
 * "tooltip.sollanex.original.<id>.<n>", counting n up from 1 until I18n.m_118936_ rejects a key.
 * append drives the walk. visible drops lines whose feature is switched off in RelicsConfig. value
 * supplies the gold figure placed between a line and its ".end" key. No line is added when key 1
 * is rejected, and append then reports false.
 */
package sollanex.client;

import sollanex.Relic;
import sollanex.Relics;
import sollanex.RelicsConfig;

import java.math.BigDecimal;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.Level;

/** Appends the numbered lore tooltip lines of a relic, filling in configured values. */
final class OriginalRelicLore {
    private OriginalRelicLore() {}

    /**
     * Lines are added to the caller's list in key order. A hidden line is skipped without ending
     * the walk, so key numbers, not output positions, decide which config value a line shows.
     */
    static boolean append(Relic relic, Level level, List<Component> lines) {
        String prefix = "tooltip.sollanex.original." + relic.id + ".";
        if (!I18n.m_118936_(prefix + "1")) return false;
        for (int line = 1; I18n.m_118936_(prefix + line); line++) {
            if (!visible(relic, line)) continue;
            String key = prefix + line;
            MutableComponent text = Component.m_237115_(key).m_130940_(ChatFormatting.DARK_PURPLE);
            if (I18n.m_118936_(key + ".end"))
                text.m_130946_(" ").m_7220_(Component.m_237113_(value(relic, line, level)).m_130940_(ChatFormatting.GOLD))
                    .m_130946_(" ").m_7220_(Component.m_237115_(key + ".end"));
            else if (relic == Relic.DISCORD_RING && line == 4)
                text.m_130946_(" ").m_7220_(RelicsClient.discordKeyName().m_6881_().m_130940_(ChatFormatting.GOLD));
            lines.add(text);
        }
        return true;
    }

    private static boolean visible(Relic relic, int line) {
        if (relic == Relic.FATE_TOME && line == 5) return RelicsConfig.integer("fateTomeCooldownMAX") > 0;
        if (relic != Relic.DEIFIC_AMULET) return true;
        return switch (line) {
            case 1 -> RelicsConfig.enabled("deificAmuletEffectImmunity") && RelicsConfig.enabled("deificAmuletOnlyNegatesDebuffs");
            case 2 -> RelicsConfig.enabled("deificAmuletEffectImmunity") && !RelicsConfig.enabled("deificAmuletOnlyNegatesDebuffs");
            case 4 -> RelicsConfig.enabled("deificAmuletInvincibility");
            default -> true;
        };
    }

    /**
     * Joins the MIN and MAX integers with an en dash; crimsonSpellDamage with MIN 4 and MAX 9
     * gives "4–9".
     */
    private static String range(String prefix) {
        return RelicsConfig.integer(prefix + "MIN") + "–" + RelicsConfig.integer(prefix + "MAX");
    }

    /**
     * Drops trailing zeros and never uses exponent form: 2.50 gives "2.5", 3.0 gives "3", 1e7
     * gives "10000000".
     */
    private static String number(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * For relics with two valued lines, the line number picks the config key. Fractions are scaled
     * to percent, so miningCharmBoost 0.25 shows "25", and WEATHER_STONE multiplies by 25, so 2
     * shows "50". A null level picks plain eldritchSpellDamage. Relics without a case give "".
     */
    private static String value(Relic relic, int line, Level level) {
        return switch (relic) {
        case LUNAR_FLARES -> number(RelicsConfig.value(line == 3 ? "damageLunarFlareImpact" : "damageLunarFlareDirect"));
        case THUNDERPEAL -> number(RelicsConfig.value(line == 3 ? "damageThunderpealDirect" : "damageThunderpealBolt"));
        case ELDRITCH_SPELL -> number(RelicsConfig.value(level != null && Relics.outer(level)
            ? "eldritchSpellDamageEx" : "eldritchSpellDamage"));
        case CHAOS_TOME -> "1–" + number(RelicsConfig.value("chaosTomeDamageCap"));
        case CRIMSON_SPELL -> range("crimsonSpellDamage");
        case FATE_TOME -> range("fateTomeCooldown");
        case MISSILE_TOME -> range("nuclearFuryDamage");
        case TELEKINESIS_TOME -> range("telekinesisTomeDamage");
        case DARK_SUN_RING -> number(line == 2
            ? RelicsConfig.value("darkSunRingDamageCap")
            : 100.0 * RelicsConfig.value("darkSunRingDeflectChance"));
        case MINING_CHARM -> number(line == 1 ? 100.0 * RelicsConfig.value("miningCharmBoost") : RelicsConfig.value("miningCharmReach"));
        case ADVANCED_MINING_CHARM -> number(line == 1 ? 100.0 * RelicsConfig.value("advancedMiningCharmBoost") : RelicsConfig.value("advancedMiningCharmReach"));
        case WEATHER_STONE -> number(25.0 * RelicsConfig.value("weatherStoneVisMult"));
        case APOTHEOSIS -> number(RelicsConfig.value(line == 4 ? "damageApotheosisDirect" : "damageApotheosisImpact"));
        case ANCIENT_AEGIS -> number(100.0 * RelicsConfig.value("ancientAegisDamageReduction"));
        default -> "";
        };
    }
}
