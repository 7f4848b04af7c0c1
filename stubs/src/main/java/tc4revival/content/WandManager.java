// Stand-in for Thaumcraft port: plain replacement so the mod can run here, not the real code.
package tc4revival.content;

import java.util.Map;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.Aspect;
import thaumcraft.api.IVisDiscountGear;
import top.theillusivec4.curios.api.CuriosApi;

public class WandManager {
	/** The first wand in the player's inventory, or EMPTY. */
	public static ItemStack wand(Player player) {
		Container inv = player.m_150109_();
		for (int i = 0; i < inv.m_6643_(); i++) if (inv.m_8020_(i).m_41720_() instanceof WandItem) return inv.m_8020_(i);
		return ItemStack.f_41583_;
	}

	/** Percent (0..100) off that aspect's cost from armor and held items (every EquipmentSlot) and worn curios. */
	public static int discount(Player player, Aspect aspect) {
		thaumcraft.api.aspects.Aspect legacy = thaumcraft.api.aspects.Aspect.getAspect(aspect.tag());
		int[] sum = { 0 };
		for (EquipmentSlot slot : EquipmentSlot.values())
			if (player.m_6844_(slot).m_41720_() instanceof IVisDiscountGear g) sum[0] += g.getVisDiscount(player.m_6844_(slot), player, legacy);
		CuriosApi.getCuriosInventory(player).ifPresent(h -> h.findCurios(s -> s.m_41720_() instanceof IVisDiscountGear)
				.forEach(r -> sum[0] += ((IVisDiscountGear) r.stack().m_41720_()).getVisDiscount(r.stack(), player, legacy)));
		return Math.max(0, Math.min(100, sum[0]));
	}

	/** Takes every (discounted) centivis amount from the first wand, all or nothing. */
	public static boolean consume(Player player, Map<Aspect, Integer> centivis) {
		ItemStack wand = wand(player);
		if (wand.m_41619_()) return false;
		Map<Aspect, Integer> cost = new java.util.HashMap<>();
		centivis.forEach((a, n) -> cost.merge(a, (int) (Math.max(0, n) * (long) (100 - discount(player, a)) / 100), Integer::sum));
		if (cost.entrySet().stream().anyMatch(e -> WandItem.vis(wand, e.getKey()) < e.getValue())) return false;
		cost.forEach((a, n) -> WandItem.setVis(wand, a, WandItem.vis(wand, a) - n));
		return true;
	}

	/** Adds up to the capacity to the first wand; returns what was added. */
	public static int recharge(Player player, Aspect aspect, int centivis) {
		ItemStack wand = wand(player);
		if (wand.m_41619_()) return 0;
		int added = Math.max(0, Math.min(centivis, WandItem.capacity(wand) - WandItem.vis(wand, aspect)));
		WandItem.setVis(wand, aspect, WandItem.vis(wand, aspect) + added);
		return added;
	}
}
