/*
 * Defines a crafting recipe that binds item identities to an oblivion stone's string list
 * "filters", along with the per-tick voiding and tooltip code that read that list. matches and
 * result scan the grid the same way: exactly one stone and at most one other stack. A stone alone
 * yields a copy with the list removed, and a stone plus one sample yields a copy with the sample's
 * identity appended. tick turns the list into rank maps through filterRanks, which are shared
 * across calls in a weak-keyed cache, and then clears player inventory slots according to the
 * stone's mode. identity is the common key format used by the recipe, the voiding and the tooltip.
 */
package sollanex;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class OblivionRecipe extends CustomRecipe {
	/**
	 * Deferred register for recipe serializers in the sollanex namespace; TYPE.get() in m_7707_
	 * resolves only after registration has run.
	 */
	public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
			DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "sollanex");
	/**
	 * The recipe carries no data beyond id and category, so the simple serializer only needs the
	 * constructor.
	 */
	public static final RegistryObject<SimpleCraftingRecipeSerializer<OblivionRecipe>> TYPE =
			SERIALIZERS.register("oblivion_binding", () -> new SimpleCraftingRecipeSerializer<>(OblivionRecipe::new));
	/**
	 * Caches each item's registry key as a string so identity avoids repeated registry lookups; an
	 * item with no key is cached as the text "null" by String.valueOf.
	 */
	private static final Map<Item, String> ITEM_IDS = new ConcurrentHashMap<>();
	/**
	 * Rank-map snapshots per filter list; weak keys let an entry drop once the list is no longer
	 * referenced, and the synchronized wrapper guards the shared WeakHashMap.
	 */
	private static final Map<ListTag, FilterSnapshot> FILTER_CACHE =
			Collections.synchronizedMap(new WeakHashMap<>());

	public OblivionRecipe(ResourceLocation id, CraftingBookCategory category) {
		super(id, category);
	}

	/**
	 * Reads the stone's filters as a list of string tags (NBT type 8); a missing entry yields an
	 * empty list.
	 */
	public static ListTag filters(ItemStack stone) {
		return stone.m_41784_().m_128437_("filters", 8);
	}

	public static String identity(ItemStack stack) {
		Item item = stack.m_41720_();
		// A plain item gives its registry key, and a potion item gives key|potion-key, so potions
		// with different effects count as different filters.
		String id = ITEM_IDS.computeIfAbsent(item, key -> String.valueOf(ForgeRegistries.ITEMS.getKey(key)));
		return item instanceof PotionItem ? id + "|" + ForgeRegistries.POTIONS.getKey(PotionUtils.m_43579_(stack)) : id;
	}

	// Maps each filter id to its first position in the list; reused while size and both ends are unchanged.
	private static Map<String, Integer> filterRanks(ListTag list, int cap) {
		// The caller must pass a cap of at least 1, since indexes 0 and cap-1 are read first; tick
		// guarantees this.
		String first = list.m_128778_(0);
		String last = list.m_128778_(cap - 1);
		FilterSnapshot cached = FILTER_CACHE.get(list);
		if (cached != null && cached.size() == cap && cached.first().equals(first) && cached.last().equals(last)) {
			return cached.ranks();
		}
		Map<String, Integer> ranks = new HashMap<>(cap * 2);
		// putIfAbsent keeps the earliest index for duplicate ids, e.g. [a, b, a] with cap 3 gives
		// {a=0, b=1}, so a lower rank always means an earlier filter.
		for (int f = 0; f < cap; f++) ranks.putIfAbsent(list.m_128778_(f), f);
		FILTER_CACHE.put(list, new FilterSnapshot(cap, first, last, ranks));
		return ranks;
	}

	/**
	 * Repeats the checks in matches, so an invalid grid yields an empty stack instead of a result.
	 */
	private ItemStack result(CraftingContainer grid) {
		ItemStack stone = ItemStack.f_41583_;
		ItemStack sample = ItemStack.f_41583_;
		for (int i = 0; i < grid.m_6643_(); i++) {
			ItemStack s = grid.m_8020_(i);
			if (s.m_41619_()) continue;
			if (Relics.is(s, Relic.OBLIVION_STONE)) {
				// A second stone, or below a second sample, makes the grid invalid.
				if (!stone.m_41619_()) return ItemStack.f_41583_;
				stone = s;
			} else {
				if (!sample.m_41619_()) return ItemStack.f_41583_;
				sample = s;
			}
		}
		if (stone.m_41619_()) return ItemStack.f_41583_;
		// A lone stone crafts into a single copy with its filters key removed, which is how the
		// list is reset.
		if (sample.m_41619_()) {
			ItemStack cleared = stone.m_255036_(1);
			cleared.m_41784_().m_128473_("filters");
			return cleared;
		}
		ListTag list = filters(stone).m_6426_();
		String id = identity(sample);
		// Uses the same limit as matches: the config hard cap, never above 4096, so a configured
		// 5000 still stops at 4096 entries.
		if (list.size() >= Math.min(4096, RelicsConfig.integer("oblivionStoneHardCap"))) return ItemStack.f_41583_;
		for (int i = 0; i < list.size(); i++) {
			if (list.m_128778_(i).equals(id)) return ItemStack.f_41583_;
		}
		// Appending only after both checks keeps the list free of duplicates and within the cap;
		// the result is always a single stone.
		list.add(StringTag.m_129297_(id));
		ItemStack result = stone.m_255036_(1);
		result.m_41784_().m_128365_("filters", list);
		return result;
	}

	public boolean matches(CraftingContainer grid, Level level) {
		ItemStack stone = ItemStack.f_41583_;
		ItemStack sample = ItemStack.f_41583_;
		for (int i = 0; i < grid.m_6643_(); i++) {
			ItemStack s = grid.m_8020_(i);
			if (s.m_41619_()) continue;
			if (Relics.is(s, Relic.OBLIVION_STONE)) {
				if (!stone.m_41619_()) return false;
				stone = s;
			} else {
				if (!sample.m_41619_()) return false;
				sample = s;
			}
		}
		if (stone.m_41619_()) return false;
		// A lone stone always matches, as the clearing recipe.
		if (sample.m_41619_()) return true;
		int cap = Math.min(4096, RelicsConfig.integer("oblivionStoneHardCap"));
		CompoundTag tag = stone.m_41783_();
		// With no filters list yet, only the cap decides: a hard cap of 0 or below blocks adding
		// even the first filter.
		if (tag == null || !tag.m_128425_("filters", 9)) return cap > 0;
		ListTag list = tag.m_128437_("filters", 8);
		// Rejects the grid when the list is full or already holds the sample's identity.
		if (list.size() >= cap) return false;
		String id = identity(sample);
		for (int i = 0; i < list.size(); i++) {
			if (list.m_128778_(i).equals(id)) return false;
		}
		return true;
	}

	public ItemStack assemble(CraftingContainer grid, RegistryAccess access) {
		return result(grid);
	}

	public NonNullList<ItemStack> getRemainingItems(CraftingContainer grid) {
		// Starts from all-empty remainders so consumed inputs, the stone included, leave nothing
		// behind; only items that declare a crafting remainder get one.
		NonNullList<ItemStack> remaining = NonNullList.m_122780_(grid.m_6643_(), ItemStack.f_41583_);
		for (int i = 0; i < grid.m_6643_(); i++) {
			if (grid.m_8020_(i).hasCraftingRemainingItem())
				remaining.set(i, grid.m_8020_(i).getCraftingRemainingItem());
		}
		return remaining;
	}

	@Override
	public boolean m_8004_(int width, int height) {
		// Any grid with at least one cell fits, since a lone stone is a valid input.
		return width * height >= 1;
	}

	@Override
	public RecipeSerializer<?> m_7707_() {
		return TYPE.get();
	}

	// Every 10 ticks: mode 0 voids all matching stacks, mode 1 keeps only the largest stack per filter,
	// mode 2 voids one smallest stack of the highest-ranked filter once the inventory is full.
	public static void tick(ItemStack stone, ServerPlayer player) {
		if (player.f_19797_ % 10 != 0) return;
		CompoundTag tag = stone.m_41783_();
		if (tag == null || tag.m_128471_("disabled") || !tag.m_128425_("filters", 9)) return;
		ListTag list = tag.m_128437_("filters", 8);
		// Voiding ranks at most the first 4096 filters and does not consult the config hard cap.
		int cap = Math.min(list.size(), 4096);
		// An empty list returns here, which also keeps filterRanks from reading index 0 of an
		// empty list.
		if (cap <= 0) return;
		NonNullList<ItemStack> inventory = player.m_150109_().f_35974_;
		int invSize = inventory.size();
		// floorMod keeps the mode in 0..2 even for negative stored values, e.g. -1 becomes 2.
		int mode = Math.floorMod(tag.m_128451_("mode"), 3);
		// Mode 2 does nothing while any slot in this list is empty.
		if (mode == 2) {
			for (int i = 0; i < invSize; i++) {
				if (inventory.get(i).m_41619_()) return;
			}
		}
		Map<String, Integer> ranks = filterRanks(list, cap);
		boolean changed = false;
		if (mode == 0) {
			for (int i = 0; i < invSize; i++) {
				ItemStack s = inventory.get(i);
				// Oblivion stones are never voided, even if their identity is listed.
				if (s.m_41619_() || Relics.is(s, Relic.OBLIVION_STONE)) continue;
				if (ranks.containsKey(identity(s))) {
					inventory.set(i, ItemStack.f_41583_);
					changed = true;
				}
			}
		} else if (mode == 2) {
			int bestRank = Integer.MAX_VALUE;
			int smallestSlot = -1;
			int smallestCount = Integer.MAX_VALUE;
			for (int i = 0; i < invSize; i++) {
				ItemStack s = inventory.get(i);
				if (s.m_41619_() || Relics.is(s, Relic.OBLIVION_STONE)) continue;
				Integer rank = ranks.get(identity(s));
				if (rank == null) continue;
				// Lower rank wins; within one rank a smaller count wins, and on equal counts the
				// earlier slot stays chosen. With filters [a, b] and slots b x3, a x10, a x4, the
				// choice moves from slot 0 to slot 1 to slot 2, so the a x4 stack is voided.
				if (rank > bestRank) continue;
				if (rank < bestRank || s.m_41613_() < smallestCount) {
					bestRank = rank;
					smallestSlot = i;
					smallestCount = s.m_41613_();
				}
			}
			if (smallestSlot >= 0) {
				inventory.set(smallestSlot, ItemStack.f_41583_);
				changed = true;
			}
		} else {
			// Allocated lazily, so an inventory with no matching stack skips the second pass
			// entirely.
			int[] slotRanks = null;
			Map<Integer, Integer> largestByRank = null;
			for (int i = 0; i < invSize; i++) {
				ItemStack s = inventory.get(i);
				if (s.m_41619_() || Relics.is(s, Relic.OBLIVION_STONE)) continue;
				Integer rank = ranks.get(identity(s));
				if (rank == null) continue;
				if (slotRanks == null) {
					slotRanks = new int[invSize];
					Arrays.fill(slotRanks, -1);
					largestByRank = new HashMap<>();
				}
				slotRanks[i] = rank;
				Integer prevLargest = largestByRank.get(rank);
				// Strict > keeps the earliest of equally large stacks, e.g. a x5, a x12, a x12 in
				// slots 0, 3 and 7 keep slot 3 and void slots 0 and 7.
				if (prevLargest == null || s.m_41613_() > inventory.get(prevLargest).m_41613_()) {
					largestByRank.put(rank, i);
				}
			}
			if (slotRanks != null) {
				for (int i = 0; i < invSize; i++) {
					int rank = slotRanks[i];
					// -1 marks slots that held no filtered item.
					if (rank < 0) continue;
					if (largestByRank.get(rank) == i) continue;
					inventory.set(i, ItemStack.f_41583_);
					changed = true;
				}
			}
		}
		// The inventory and the player's open menu are notified only when a slot was actually
		// cleared.
		if (changed) {
			player.m_150109_().m_6596_();
			player.f_36096_.m_38946_();
		}
	}

	public static void tooltip(ItemStack stack, List<Component> text) {
		tooltipMode(stack, text);
		tooltipFilters(stack, text);
	}

	public static void tooltipMode(ItemStack stack, List<Component> text) {
		// The mode key suffix uses the same floorMod as tick, so the mode shown matches the mode
		// applied.
		text.add(Component.m_237110_("tooltip.sollanex.void_mode",
				Component.m_237115_("tooltip.sollanex.void_mode." + Math.floorMod(stack.m_41784_().m_128451_("mode"), 3)),
				Component.m_237115_(stack.m_41784_().m_128471_("disabled")
						? "tooltip.sollanex.off" : "tooltip.sollanex.on")).m_130940_(ChatFormatting.GOLD));
	}

	public static void tooltipFilters(ItemStack stack, List<Component> text) {
		text.add(Component.m_237115_("tooltip.sollanex.void_filters_header").m_130940_(ChatFormatting.DARK_PURPLE));
		ListTag list = filters(stack);
		// Shows at most 64 entries, fewer if the soft cap is lower; e.g. 70 filters with a soft
		// cap of 100 show 64 entries and a line for 6 more.
		int cap = Math.min(list.size(), Math.min(64, RelicsConfig.integer("oblivionStoneSoftCap")));
		for (int i = 0; i < cap; i++) {
			// Splits at the first | only, separating the item key from the optional potion key as
			// built by identity.
			String[] parts = list.m_128778_(i).split("\\|", 2);
			ResourceLocation id = ResourceLocation.m_135820_(parts[0]);
			Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
			// Unparsable or unregistered item keys are shown as the raw stored string.
			if (item == null) {
				text.add(Component.m_237113_(" - " + list.m_128778_(i)).m_130940_(ChatFormatting.GOLD));
				continue;
			}
			ItemStack sample = new ItemStack(item);
			if (parts.length == 2) {
				ResourceLocation potion = ResourceLocation.m_135820_(parts[1]);
				// An unknown potion key leaves the sample as the plain item, so only the item's
				// name shows.
				if (potion != null && ForgeRegistries.POTIONS.containsKey(potion))
					PotionUtils.m_43549_(sample, ForgeRegistries.POTIONS.getValue(potion));
			}
			text.add(Component.m_237113_(" - ").m_7220_(sample.m_41786_()).m_130940_(ChatFormatting.GOLD));
		}
		if (cap < list.size()) {
			text.add(Component.m_237110_("tooltip.sollanex.more_filters", list.size() - cap)
					.m_130940_(ChatFormatting.GRAY));
		}
	}

	/**
	 * These Container overloads cast to CraftingContainer and delegate, so passing any other
	 * container type fails with a ClassCastException.
	 */
	public NonNullList m_7457_(Container container) {
		return getRemainingItems((CraftingContainer) container);
	}

	public ItemStack m_5874_(Container container, RegistryAccess access) {
		return assemble((CraftingContainer) container, access);
	}

	public boolean m_5818_(Container container, Level level) {
		return matches((CraftingContainer) container, level);
	}

	/**
	 * Cache entry holding the list size and end strings that validate reuse, plus the rank map
	 * itself.
	 */
	private record FilterSnapshot(int size, String first, String last, Map<String, Integer> ranks) {}
}
