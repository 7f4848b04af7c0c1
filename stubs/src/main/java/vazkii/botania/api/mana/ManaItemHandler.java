// Stand-in for Botania: plain replacement so the mod can run here, not the real code.
package vazkii.botania.api.mana;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Mana comes from the ManaItem stacks in the player's inventory. */
public class ManaItemHandler {
	private static final ManaItemHandler INSTANCE = new ManaItemHandler();

	public static ManaItemHandler instance() { return INSTANCE; }

	/** Takes exactly the amount, all or nothing; true when it could be paid. */
	public boolean requestManaExact(ItemStack stack, Player player, int amount, boolean remove) {
		List<ItemStack> items = new ArrayList<>();
		Container inv = player.m_150109_();
		long total = 0;
		for (int i = 0; i < inv.m_6643_(); i++) {
			if (inv.m_8020_(i).m_41720_() instanceof ManaItem m) {
				items.add(inv.m_8020_(i));
				total += m.getMana(inv.m_8020_(i));
			}
		}
		if (total < amount) return false;
		int left = amount;
		for (ItemStack s : items) {
			if (!remove || left <= 0) break;
			int take = Math.min(left, ((ManaItem) s.m_41720_()).getMana(s));
			((ManaItem) s.m_41720_()).addMana(s, -take);
			left -= take;
		}
		return true;
	}
}
