package sollanex;

import java.util.Locale;

/**
 * The relics. Each has its id (registry path and key part), the warp it gives, the settings key of
 * its vis multiplier ("" for none), its Curios slot ("" for items that are not worn) and six base
 * costs in centivis, in the order aer, terra, ignis, aqua, ordo, perditio.
 */
public enum Relic {
	// Worn in a Curios slot.
	MINING_CHARM(0, "", "charm"),
	ADVANCED_MINING_CHARM(1, "", "belt"),
	ANCIENT_AEGIS(2, "", "body"),
	DARK_SUN_RING(3, "", "ring"),
	// Air costs 10 vis of aer and aqua when the wearer runs out of air.
	DEIFIC_AMULET(2, "deificAmuletVisMult", "necklace", 1000, 0, 0, 1000, 0, 0),
	ARCANUM(4, "", "charm"),
	// Pays 3 centivis of each primal per tick of its lifetime.
	DORMANT_ARCANUM(2, "dormantArcanumVisMult", "charm", 3, 3, 3, 3, 3, 3),
	SHINY_STONE(1, "", "belt"),
	// Per point of stored damage.
	OBLIVION_AMULET(5, "oblivionAmuletVisMult", "necklace", 0, 0, 8, 0, 0, 8),
	SUPERPOSITION_RING(4, "", "ring"),
	DISCORD_RING(3, "", "ring"),

	// Held and used.
	DIMENSIONAL_MIRROR(1, "", ""),
	// 25 vis of aer, terra and aqua per clearing.
	WEATHER_STONE(1, "weatherStoneVisMult", "", 2500, 2500, 0, 2500, 0, 0),
	XP_TOME(1, "", ""),
	OBLIVION_STONE(1, "", ""),
	GHASTLY_SKULL(2, "", ""),
	// Per cast.
	TELEPORTATION_TOME(2, "teleportationTomeVisMult", "", 500, 0, 0, 0, 500, 500),
	CRIMSON_SPELL(3, "crimsonSpellVisMult", "", 0, 0, 500, 0, 0, 500),
	ELDRITCH_SPELL(5, "eldritchSpellVisMult", "", 500, 0, 0, 0, 0, 1000),
	THUNDERPEAL(3, "thunderpealVisMult", "", 1000, 0, 500, 0, 0, 0),
	// Per cast, one cast every second tick.
	MISSILE_TOME(3, "missileTomeVisMult", "", 20, 0, 20, 0, 0, 0),
	LUNAR_FLARES(3, "lunarFlaresVisMult", "", 20, 0, 0, 20, 20, 0),
	APOTHEOSIS(4, "apotheosisVisMult", "", 30, 0, 0, 0, 30, 0),
	// Upper bound of the random share paid per cast.
	CHAOS_TOME(6, "chaosTomeVisMult", "", 100, 100, 100, 100, 100, 100),
	// Every fourth tick while souls are reaped.
	SOUL_TOME(5, "soulTomeVisMult", "", 0, 0, 0, 40, 0, 40),
	// Per tick of holding.
	TELEKINESIS_TOME(2, "telekinesisTomeVisMult", "", 30, 0, 0, 0, 15, 0),
	// Recharges instead of paying.
	OBELISK_DRAINER(4, "obeliskDrainerVisMult", "", 0, 0, 0, 0, 0, 0),
	// Per tick of the cast.
	OVERTHROWER(5, "overthrowerVisMult", "", 0, 0, 50, 0, 0, 25),
	VOID_GRIMOIRE(6, "voidGrimoireVisMult", "", 25, 0, 0, 0, 0, 50),
	PARADOX(8, "", ""),
	TERROR_CROWN(3, "", ""),

	// Carried in the inventory.
	OMEGA_CORE(6, "", ""),
	CHAOS_CORE(5, "", ""),
	// Per saved death.
	FATE_TOME(4, "fateTomeVisMult", "", 2000, 2000, 2000, 2000, 2000, 2000),
	FALSE_JUSTICE(4, "", "");

	public final String id;
	public final int warp;
	public final String multiplier;
	public final String slot;
	private final int[] costs;

	Relic(int warp, String multiplier, String slot, int... costs) {
		this.id = name().toLowerCase(Locale.ROOT);
		this.warp = warp;
		this.multiplier = multiplier;
		this.slot = slot;
		// Relics that never pay keep six zeros.
		this.costs = costs.length == 0 ? new int[6] : costs;
	}

	/** The six base costs; a copy, so callers may not change them. */
	public int[] costs() {
		return costs.clone();
	}
}
