// Stand-in for Botania: plain replacement so the mod can run here, not the real code.
package vazkii.botania.common.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import vazkii.botania.api.mana.ManaItem;

/** Host: botania:mana_tablet, mana kept in the "mana" tag. */
public class ManaTabletItem extends Item implements ManaItem {
	public static final int MAX_MANA = 500000;

	public ManaTabletItem(Properties properties) { super(properties); }

	public int getMana(ItemStack stack) { return stack.m_41782_() ? stack.m_41783_().m_128451_("mana") : 0; }

	public void addMana(ItemStack stack, int mana) {
		stack.m_41784_().m_128405_("mana", Math.max(0, Math.min(MAX_MANA, getMana(stack) + mana)));
	}
}
