// Stand-in for Curios: plain replacement so the mod can run here, not the real code.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.Resources;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;
import vazkii.botania.common.item.equipment.bauble.BaubleItem;

/** Players only. Slot types = the tags data/curios/tags/items/<slot>.json on the classpath: 1 slot each, "ring" 2. */
public class CuriosApi {
	private static final Map<LivingEntity, Handler> INVENTORIES = new WeakHashMap<>();
	private static Map<String, List<String>> tags;

	public static synchronized LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
		// Non-players get an empty optional in this stub, whereas Curios returns the capability
		// for any entity that has its curios inventory attached.
		if (!(entity instanceof Player)) return LazyOptional.empty();
		Handler handler = INVENTORIES.computeIfAbsent(entity, Handler::new);
		return LazyOptional.of(() -> handler);
	}

	/** Host: called by LivingEntity each tick; worn BaubleItems get onWornTick. */
	public static void tick(LivingEntity entity) {
		Handler handler;
		synchronized (CuriosApi.class) { handler = INVENTORIES.get(entity); }
		if (handler != null) for (SlotResult r : handler.findCurios(s -> s.m_41720_() instanceof BaubleItem))
			((BaubleItem) r.stack().m_41720_()).onWornTick(r.stack(), entity);
	}

	/** Host: slot id -> the item ids its tag lists ("curio" lists items fit for any slot). */
	public static synchronized Map<String, List<String>> slotTags() {
		// Here the slot types come from the curios item tags, whereas Curios defines its slots
		// through its own slot data files and uses those tags only to decide which items may go in
		// a slot.
		if (tags == null) {
			tags = new LinkedHashMap<>();
			for (Map.Entry<ResourceLocation, JsonObject> e : Resources.json("data", "tags/items").entrySet()) {
				if (!e.getKey().m_135827_().equals("curios")) continue;
				List<String> values = new ArrayList<>();
				if (e.getValue().has("values")) for (JsonElement v : e.getValue().getAsJsonArray("values"))
					values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString());
				tags.put(e.getKey().m_135815_(), values);
			}
		}
		return tags;
	}

	private static boolean fits(String slot, ItemStack stack) {
		String id = String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
		return slotTags().getOrDefault(slot, List.of()).contains(id) || slotTags().getOrDefault("curio", List.of()).contains(id);
	}

	private record Stacks(NonNullList<ItemStack> list) implements IDynamicStackHandler, ICurioStacksHandler {
		public int getSlots() { return list.size(); }
		public ItemStack getStackInSlot(int slot) { return list.get(slot); }
		public void setStackInSlot(int slot, ItemStack stack) { list.set(slot, stack); }
		public IDynamicStackHandler getStacks() { return this; }
	}

	private static final class Handler implements ICuriosItemHandler {
		private final LivingEntity wearer;
		private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

		Handler(LivingEntity wearer) {
			this.wearer = wearer;
			for (String id : slotTags().keySet())
				if (!id.equals("curio")) curios.put(id, new Stacks(NonNullList.m_122780_(id.equals("ring") ? 2 : 1, ItemStack.f_41583_)));
		}

		public Optional<ICurioStacksHandler> getStacksHandler(String id) { return Optional.ofNullable(curios.get(id)); }

		public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
			List<SlotResult> found = new ArrayList<>();
			curios.forEach((id, slots) -> {
				for (int i = 0; i < slots.getSlots(); i++) {
					ItemStack stack = slots.getStacks().getStackInSlot(i);
					// Each result here is marked not cosmetic and visible, whereas Curios fills
					// both flags from the actual slot.
					if (!stack.m_41619_() && filter.test(stack)) found.add(new SlotResult(new SlotContext(id, wearer, i, false, true), stack));
				}
			});
			return found;
		}

		public boolean equip(String id, ItemStack stack) {
			ICurioStacksHandler slots = curios.get(id);
			if (slots == null || stack.m_41619_() || !fits(id, stack)) return false;
			for (int i = 0; i < slots.getSlots(); i++) {
				if (slots.getStacks().getStackInSlot(i).m_41619_()) {
					slots.getStacks().setStackInSlot(i, stack);
					return true;
				}
			}
			return false;
		}

		public ItemStack unequip(String id, int index) {
			ICurioStacksHandler slots = curios.get(id);
			if (slots == null || index < 0 || index >= slots.getSlots()) return ItemStack.f_41583_;
			ItemStack old = slots.getStacks().getStackInSlot(index);
			slots.getStacks().setStackInSlot(index, ItemStack.f_41583_);
			return old;
		}
	}
}
